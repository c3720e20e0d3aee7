/*
 * Creates the analytics components, each built from an AnalyticsBuilder, and holds the application
 * context it was given. newBuilder hands out a builder tied to this factory. Every create and get
 * method builds a fresh object from the builder it receives, except provideDefault, which returns
 * the result of Defaults.getInstance().
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsFactory {

	/**
	 * Holds the application context, not the context passed in, so the factory does not keep a
	 * reference to a shorter-lived context such as an activity.
	 */
	final Context appContext;

	/**
	 * The caller's context and its application context both go through Checks.checkNotNull before
	 * the field is set.
	 */
	public AnalyticsFactory(Context context) {
		Checks.checkNotNull(context);
		Context applicationContext = context.getApplicationContext();
		Checks.checkNotNull(applicationContext);
		appContext = applicationContext;
	}

	DefaultConfig provideDefault(AnalyticsBuilder builder) {
		return Defaults.getInstance();
	}

	/**
	 * Each create method returns a new instance on every call, so two calls with the same builder
	 * give two distinct objects.
	 */
	Tracker createTracker(AnalyticsBuilder builder) {
		return new Tracker(builder);
	}

	Dispatcher createDispatcher(AnalyticsBuilder builder) {
		return new Dispatcher(builder);
	}

	Receiver createReceiver(AnalyticsBuilder builder) {
		return new Receiver(builder);
	}

	Scheduler createScheduler(AnalyticsBuilder builder) {
		return new Scheduler(builder);
	}

	Store createStore(AnalyticsBuilder builder) {
		return new Store(builder);
	}

	Reporter createReporter(AnalyticsBuilder builder) {
		return new Reporter(builder);
	}

	Validator createValidator(AnalyticsBuilder builder) {
		return new Validator(builder);
	}

	Sender createSender(AnalyticsBuilder builder) {
		return new Sender(builder);
	}

	Collector createCollector(AnalyticsBuilder builder) {
		return new Collector(builder);
	}

	Parser createParser(AnalyticsBuilder builder) {
		return new Parser(builder);
	}

	Cache createCache(AnalyticsBuilder builder) {
		return new Cache(builder);
	}

	Logger createLogger(AnalyticsBuilder builder) {
		return new Logger(builder);
	}

	Monitor createMonitor(AnalyticsBuilder builder) {
		return new Monitor(builder);
	}

	/**
	 * Each call returns a new builder that holds this factory.
	 */
	public AnalyticsBuilder newBuilder() {
		return new AnalyticsBuilder(this);
	}

	Router createRouter(AnalyticsBuilder builder) {
		return new Router(builder);
	}

	Sanitizer createSanitizer(AnalyticsBuilder builder) {
		return new Sanitizer(builder);
	}

	Encoder createEncoder(AnalyticsBuilder builder) {
		return new Encoder(builder);
	}

	Filter createFilter(AnalyticsBuilder builder) {
		return new Filter(builder);
	}

	Provider createProvider(AnalyticsBuilder builder) {
		return new Provider(builder);
	}

	Resolver createResolver(AnalyticsBuilder builder) {
		return new Resolver(builder);
	}

	/**
	 * Despite the get prefix, this and getFirebaseAnalytics construct a new object on each call.
	 */
	AppMeasurement getAppMeasurement(AnalyticsBuilder builder) {
		return new AppMeasurement(builder);
	}

	FirebaseAnalytics getFirebaseAnalytics(AnalyticsBuilder builder) {
		return new FirebaseAnalytics(builder);
	}
}
