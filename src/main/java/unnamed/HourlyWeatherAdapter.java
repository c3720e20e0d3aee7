/*
 * Binds hourly forecast entries to rows, capped at 24 rows. getView reuses a row through the
 * holder in its tag. It sets a time label in the stored time zone: the current clock for the first
 * row and the entry's forecast time for the others. It also sets the capitalized weather type, the
 * temperature with a C or F suffix chosen by HomeFragment.isCelsius, and a background drawable
 * picked by the entry's icon code, with a fallback when no drawable matches. Each bind also logs
 * the raw and Celsius temperature for its position.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.models.hourly.List;
import lorlevik.weather.horoscope.models.hourly.Weather;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;

public class HourlyWeatherAdapter extends BaseAdapter {
    ArrayList<List> hourlyItems = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    Typeface iconTypeface;

    public HourlyWeatherAdapter(Context activity, ArrayList<List> hourlyItems) {
        this.context = activity;
        this.hourlyItems = hourlyItems;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/weathericonsfont.ttf");
    }

    // shows 24 hourly rows, or fewer when the list is shorter
    @Override
    public int getCount() {
        // With 40 entries, only indexes 0 to 23 are ever bound; with 10, all 10 are shown.
        return Math.min(24, hourlyItems.size());
    }

    @Override
    public Object getItem(int position) {
        // Positions run 0 to getCount() - 1.
        return hourlyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        HourlyViewHolder holder;

        if (convertView == null) {

            vi = inflater.inflate(R.layout.row_hourly_list, null);
            holder = new HourlyViewHolder();

            holder.timeView = (CustomTextView) vi.findViewById(R.id.tv_time);
            holder.weatherText = (CustomTextView) vi.findViewById(R.id.tv_weather);
            holder.weatherIcon = (TextView) vi.findViewById(R.id.my_weather_icon);
            holder.icon = (ImageView) vi.findViewById(R.id.iv_icon);
            holder.weatherType = (CustomTextView) vi.findViewById(R.id.tv_weather_type);
            // The icon font is applied once, when the row is inflated.
            holder.weatherIcon.setTypeface(iconTypeface);
            vi.setTag(holder);

        } else
            holder = (HourlyViewHolder) vi.getTag();


        // getDt() is in seconds; it is scaled by 1000 only when formatted below.
        long seconds = hourlyItems.get(position).getDt();
        Log.e("TAG" , "..getView:  >> " + position + "   >> " +hourlyItems.get(position).getMain().getTemp()
               +" >> " + TemperatureConverter.toCelsius(hourlyItems.get(position).getMain().getTemp()).intValue() );

        // This is the same "timezooneid" preference key the daily adapter uses, with an empty
        // default.
        String timezone = PreferenceStore.getString(context, "timezooneid", "");
        // the first row shows the current time, the rest the forecast time
        if (position == 0) {

            Calendar calendar = Calendar.getInstance();
            holder.timeView.setText(DateFormatter.format(calendar.getTimeInMillis(), "hh:mm aa", timezone));
        } else {
            // The seconds are scaled to milliseconds, e.g. 3600 becomes 3600000, and "hh:mm aa"
            // gives a 12-hour time with an AM/PM marker.
            holder.timeView.setText(DateFormatter.format(seconds * 1000, "hh:mm aa", timezone));
        }
        holder.weatherType.setText(TextFormatter.capitalize(hourlyItems.get(position).getWeather().get(0).getMain()));
        // intValue cuts the converted temperature toward zero before the unit suffix is added.
        if(HomeFragment.isCelsius)
            holder.weatherText.setText(TemperatureConverter.toCelsius(hourlyItems.get(position).getMain().getTemp()).intValue()+ " \u00B0"+ "C");

        else
            holder.weatherText.setText(TemperatureConverter.toFahrenheit(hourlyItems.get(position).getMain().getTemp()).intValue()+ " \u00B0"+ "F");
        // The background is chosen from the first weather entry's icon code.
        setWeatherBackground(context, hourlyItems.get(position).getWeather().get(0).getIcon(), holder.icon);

        return vi;
    }

    /**
     * setBackground needs API level 16, which the TargetApi annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setWeatherBackground(Context context, String icon, ImageView imageView) {
        // getIdentifier looks up a drawable named "bg_" plus the icon code and returns 0 when none
        // exists. For example, icon "10n" looks for bg_10n and falls back to bg_01d if it is
        // missing.
        int drawableResourceId = context.getResources().getIdentifier("bg_" + icon, "drawable", context.getPackageName());
        if (drawableResourceId ==0){
            imageView.setBackgroundResource(R.drawable.bg_01d);
        }else{
            Drawable drawable = context.getResources().getDrawable(drawableResourceId);
            imageView.setBackground(drawable);
        }

    }


    static class HourlyViewHolder {
        CustomTextView timeView, weatherText, weatherType;
        TextView weatherIcon;
        ImageView icon;
    }
}
