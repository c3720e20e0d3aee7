/*
 * Builds an AnalyticsFactory on the Robolectric application and checks how it shares objects. A
 * builder points back to its factory. Each createTracker call gives a new Tracker that keeps the
 * builder passed in. provideDefault returns one object whatever builder it gets.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFactoryTest {

    @Test
    public void buildsNewPartsAndSharesTheDefaults() {
        AnalyticsFactory factory = new AnalyticsFactory(RuntimeEnvironment.getApplication());
        AnalyticsBuilder builder = factory.newBuilder();
        assertSame(factory, builder.getFactory());
        Tracker first = factory.createTracker(builder);
        Tracker second = factory.createTracker(builder);
        assertNotSame(first, second);
        assertSame(builder, first.builder);
        assertSame(builder, second.builder);
        // A fresh builder still yields the same default.
        assertSame(factory.provideDefault(builder), factory.provideDefault(factory.newBuilder()));
    }

    @Test(expected = NullPointerException.class)
    public void rejectsNullContext() {
        new AnalyticsFactory(null);
    }
}
