/*
 * Settings screen for location, notification, lock screen, temperature unit and wind unit. The two
 * switches read PreferenceStore booleans "isNotification" and "isLockScreen" (default true) when
 * the views are bound and flip them on tap. Unit choices live in the static fields
 * HomeFragment.isCelsius and WindSpeedUnit.selected; radio-button dialogs change them and then
 * refresh the row labels. Turning notifications off cancels notification 1111. Turning them on
 * parses the cached current-weather JSON with Gson and, when its cod is "200", rebuilds an ongoing
 * notification under the same id.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.SingleWeatherModel;
import lorlevik.weather.horoscope.ui.activityes.Location;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;
import lorlevik.weather.horoscope.wegets.CustomTextView;

/**
 * A single click listener serves every tappable view and branches on the view id in onClick.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    CustomTextView locationText, notificationText, lockScreenText, temperatureText, windText;
    RelativeLayout notificationLayout, lockScreenLayout;
    ImageView lockScreenSwitch, notificationSwitch;
    Context context;
    /**
     * Assigned only on the pre-Honeycomb path of showNotification; the other path builds a local
     * Notification instead.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Inputs to TemperatureConverter in showNotification, taken from the stored weather before the
     * notification is rebuilt.
     */
    String currentTemp = "0", maxTemp = "0", minTemp = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Kept as a Context, but showNotification takes its own context parameter that hides this
        // field.
        context = getActivity();
        bindViews(rootView);
        return rootView;
    }

    private void updateTemperatureText() {
        // The label reflects the static flag as it is now, so it must be called again after the
        // dialog changes the flag.
        if (HomeFragment.isCelsius) {
            temperatureText.setText("Temperature: °C");
        } else {
            temperatureText.setText("Temperature: °F");
        }
    }


    private void bindViews(View v) {
        locationText = (CustomTextView) v.findViewById(R.id.tv_location);
        notificationText = (CustomTextView) v.findViewById(R.id.tv_notification);
        lockScreenText = (CustomTextView) v.findViewById(R.id.tv_lock_screen);
        temperatureText = (CustomTextView) v.findViewById(R.id.tv_temperature);
        windText = (CustomTextView) v.findViewById(R.id.tv_wind);

        notificationLayout = (RelativeLayout) v.findViewById(R.id.rel_notification);
        lockScreenLayout = (RelativeLayout) v.findViewById(R.id.rel_lock_screen);
        lockScreenSwitch = (ImageView) v.findViewById(R.id.iv_lock_screen_onoff);
        notificationSwitch = (ImageView) v.findViewById(R.id.iv_notification_onoff);


        locationText.setOnClickListener(this);
        notificationText.setOnClickListener(this);
        lockScreenText.setOnClickListener(this);
        temperatureText.setOnClickListener(this);
        windText.setOnClickListener(this);


        notificationLayout.setOnClickListener(this);

        lockScreenLayout.setOnClickListener(this);
        lockScreenSwitch.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);

        // With the default true, a fresh install shows both switches on before any value has been
        // stored.
        if (PreferenceStore.getBoolean(getActivity(), "isNotification", true)) {
            notificationSwitch.setImageResource(R.drawable.ic_switch_on);
        } else {
            notificationSwitch.setImageResource(R.drawable.ic_switch_off);
        }
        if (PreferenceStore.getBoolean(getActivity(), "isLockScreen", true)) {
            lockScreenSwitch.setImageResource(R.drawable.ic_switch_on);
        } else {
            lockScreenSwitch.setImageResource(R.drawable.ic_switch_off);
        }
        // Sets the unit labels from the current static values once the views exist.
        updateTemperatureText();
        updateWindText();
    }

    private void updateWindText() {

        // 0 is km/h, 1 is mph and 2 is m/s. Any other value is reset to 0 and the km/h label is
        // shown.
        if (WindSpeedUnit.selected == 0) {
            this.windText.setText("Wind: km/h");

        } else if (WindSpeedUnit.selected == 1) {
            this.windText.setText("Wind: mph");

        } else if (WindSpeedUnit.selected == 2) {
            this.windText.setText("Wind: m/s");
        } else {
            WindSpeedUnit.selected = 0;
            Log.e("TAG", "onClick: null");
            this.windText.setText("Wind km/h");
        }
    }

    private void showTemperatureDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // Android needs requestWindowFeature before setContentView, so the title is removed first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_converter);
        Window window = dialog.getWindow();
        // Full width and a transparent window background let the dialog layout's own shape and
        // margins show.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        final RadioGroup radioGroup = (RadioGroup) dialog
                .findViewById(R.id.radioGroup);
        final RadioButton rbCelsius = (RadioButton) dialog
                .findViewById(R.id.rb_c_type);
        final RadioButton rbFahrenheit = (RadioButton) dialog
                .findViewById(R.id.rb_f_type);
        final CustomTextView saveButton = (CustomTextView) dialog.findViewById(R.id.tv_save);

        // A touch outside does not close the dialog; picking a unit does.
        dialog.setCanceledOnTouchOutside(false);
        // The current unit is checked before the change listener is attached, so pre-checking does
        // not trigger a save or close the dialog.
        if(HomeFragment.isCelsius) {
            HomeFragment.isCelsius = true;
            rbCelsius.setChecked(true);
        }else {
            HomeFragment.isCelsius = false;
            rbFahrenheit.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                Log.e("TAG", "onCheckedChanged:i " + i );
                // The choice is applied and the dialog closed as soon as a button is checked;
                // there is no separate save step.
                if (rbCelsius.isChecked()) {
                    HomeFragment.isCelsius = true;
                    dialog.dismiss();
                    Log.e("TAG", "onClick:  rbC");
                } else if (rbFahrenheit.isChecked()) {
                    HomeFragment.isCelsius = false;
                    dialog.dismiss();
                    Log.e("TAG", "onClick: rbF");
                } else {
                    Log.e("TAG", "onClick: null");
                }
                // The label is refreshed even in the branch where neither button is checked.
                updateTemperatureText();
            }
        });
        dialog.show();
    }

    private void showWindDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_windspeed_units);
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        final RadioGroup radioGroup = (RadioGroup) dialog
                .findViewById(R.id.radioGroup);
        final RadioButton rbKmh = (RadioButton) dialog
                .findViewById(R.id.rb_wkm_type);
        final RadioButton rbMps = (RadioButton) dialog
                .findViewById(R.id.rb_wmps_type);
        final RadioButton rbMs = (RadioButton) dialog
                .findViewById(R.id.rb_wms_type);
        final CustomTextView saveButton = (CustomTextView) dialog.findViewById(R.id.tv_save);

        dialog.setCanceledOnTouchOutside(false);
        // Any value other than 0 or 1 pre-checks the m/s button.
        if(WindSpeedUnit.selected==0) {
            rbKmh.setChecked(true);
        }else if(WindSpeedUnit.selected==1) {
            rbMps.setChecked(true);
        }else {
            rbMs.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                Log.e("TAG", "onCheckedChanged:i " + i );
                // As in the temperature dialog, a tap applies the unit and closes at once; 0, 1
                // and 2 match the labels in updateWindText.
                if (rbKmh.isChecked()) {
                    WindSpeedUnit.selected = 0;
                    dialog.dismiss();
                    Log.e("TAG", "onClick:  rbkm");
                } else if (rbMps.isChecked()) {
                    WindSpeedUnit.selected = 1;
                    dialog.dismiss();
                    Log.e("TAG", "onClick: rbkps");
                } else if (rbMs.isChecked()) {
                    WindSpeedUnit.selected = 2;
                    dialog.dismiss();
                    Log.e("TAG", "onClick: rbms");
                } else {
                    Log.e("TAG", "onClick: null");
                }
                // Refreshes the row label from the newly stored unit.
                updateWindText();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The notification row and the temperature label both open the temperature dialog; the
        // notification switch and its label toggle notifications instead.
        switch (v.getId()) {
            case R.id.tv_location:
                // Request code 202 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), Location.class), 202);
                break;
            case R.id.rel_notification:
                showTemperatureDialog();
                break;
            case R.id.rel_lock_screen:
            case R.id.iv_lock_screen_onoff:
            case R.id.tv_lock_screen:
                // Toggles by reading the stored value, writing its opposite and showing the
                // matching switch image.
                if (PreferenceStore.getBoolean(getActivity(), "isLockScreen", true)) {
                    PreferenceStore.setBoolean(getActivity(), "isLockScreen", false);
                    lockScreenSwitch.setImageResource(R.drawable.ic_switch_off);
                } else {
                    PreferenceStore.setBoolean(getActivity(), "isLockScreen", true);
                    lockScreenSwitch.setImageResource(R.drawable.ic_switch_on);
                }
                break;
            case R.id.iv_notification_onoff:
            case R.id.tv_notification:
                if (PreferenceStore.getBoolean(getActivity(), "isNotification", true)) {
                    PreferenceStore.setBoolean(getActivity(), "isNotification", false);
                    notificationSwitch.setImageResource(R.drawable.ic_switch_off);
                    // 1111 is the id showNotification posts under, so this removes the weather
                    // notification.
                    NotificationManager mNotifyMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotifyMgr.cancel(1111);
                } else {
                    PreferenceStore.setBoolean(getActivity(), "isNotification", true);
                    notificationSwitch.setImageResource(R.drawable.ic_switch_on);
                    // An empty stored string makes Gson return null, so with no cached weather the
                    // switch turns on but no notification is posted.
                    SingleWeatherModel todayWeather = new Gson().fromJson(PreferenceStore.getString(getActivity(), "cureent_weather_json", ""), SingleWeatherModel.class);
                    if (todayWeather != null) {
                        if (todayWeather.getCod().equalsIgnoreCase("200")) {
                            // The raw temperature strings are stored in fields because
                            // showNotification reads them from there, not from the model.
                            currentTemp = todayWeather.getMain().getTemp();
                            maxTemp = todayWeather.getMain().getTemp_max();
                            minTemp = todayWeather.getMain().getTemp_min();
                            showNotification(getActivity(), todayWeather);
                        }
                    }
                }
                break;
            case R.id.tv_temperature:
                showTemperatureDialog();
                break;
            case R.id.tv_wind:
                showWindDialog();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int getWeatherIconId(Context context, String weatherIcon) {
        // Resolves a drawable named "lg_" plus the icon code, e.g. icon "x" becomes "lg_x";
        // getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("lg_" + weatherIcon, "drawable", context.getPackageName());
    }

    public void showNotification(Context context, SingleWeatherModel todayWeather) {
        // The get(0) calls throw IndexOutOfBoundsException when the weather list is empty; the
        // catch drops the notification without posting anything.
        try {
            // Before Honeycomb a plain text notification is posted without the custom RemoteViews
            // layout.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(TextFormatter.capitalize(todayWeather.getName()))
                        .setContentText(TextFormatter.capitalize(todayWeather.getWeather().get(0).getDescription()))
                        .setOngoing(true);
                Intent notificationIntent = new Intent(context, MainActivity.class);
                // The task stack adds MainActivity's declared parents, so Back from the opened
                // screen follows that hierarchy.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(MainActivity.class);
                stackBuilder.addNextIntent(notificationIntent);
                notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1111, notificationBuilder.build());
            } else {
                // From Honeycomb on, the notification uses the custom layout, filled through
                // RemoteViews setters.
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                contentView.setImageViewResource(R.id.iv_weathericon, this.getWeatherIconId(getActivity(), todayWeather.getWeather().get(0).getIcon()));
                Intent notificationIntent = new Intent(context, MainActivity.class);

                // NEW_TASK together with CLEAR_TASK makes a tap open MainActivity in a fresh task,
                // clearing whatever the task held.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                String weatherTemp = "", weatherText = "";
                if (HomeFragment.isCelsius) {
                    // intValue drops the fraction, so a converted 21.7 shows as "21°C". The second
                    // line reads like "24Max   18Min", with three spaces between the parts.
                    weatherTemp = TemperatureConverter.toCelsius(currentTemp).intValue() + "°C";
                    weatherText = TemperatureConverter.toCelsius(maxTemp).intValue() + "Max" + "   "
                            + TemperatureConverter.toCelsius(minTemp).intValue() + "Min";
                } else {
                    weatherTemp = TemperatureConverter.toFahrenheit(currentTemp).intValue() + "°F";
                    weatherText = TemperatureConverter.toFahrenheit(maxTemp).intValue() + "Max" + "   "
                            + TemperatureConverter.toFahrenheit(minTemp).intValue() + "Min";

                }

                // The builder supplies the small icon, title, text, priority and tap intent; the
                // custom view is attached after build.
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(TextFormatter.capitalize(todayWeather.getName()))
                        .setContentText(weatherTemp + " " + weatherText)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(intent)
                        .build();
                // The RemoteViews object is assigned before its texts are set; the same object is
                // filled in afterwards, and all of that happens before notify.
                notification.contentView = contentView;

                contentView.setTextViewText(R.id.tv_weather,
                        weatherTemp);

                contentView.setTextViewText(R.id.tv_weatherminmax,
                        weatherText);

                contentView.setTextViewText(R.id.tv_city_name,
                        todayWeather.getName());


                contentView.setTextViewText(R.id.tv_weather_type,
                        TextFormatter.capitalize(todayWeather.getWeather().get(0).getDescription()));
                // The ongoing flag keeps the notification from being swiped away.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                // Reusing id 1111 replaces any earlier weather notification instead of adding
                // another one.
                notificationmanager.notify(1111, notification);

            }
        }catch (IndexOutOfBoundsException e){}
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for request 202 relaunches MainActivity so it reloads with the chosen
        // location.
        if (requestCode == 202) {
            Log.e("TAG", "onActivityResult: " + requestCode + " > " + resultCode);
startActivity(new Intent(getActivity(),MainActivity.class));
        }
    }
}
