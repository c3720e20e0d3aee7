/*
 * Binds daily forecast entries to list rows, one row per entry. getView reuses a recycled row by
 * reading the view holder kept in its tag, or inflates a new row and caches its views. It then
 * fills the row from the entry: a weekday and month/day label built from the entry's time in
 * seconds and a stored time zone id, the capitalized main weather type, a max/min temperature pair
 * in the unit selected by HomeFragment.isCelsius, and an icon glyph drawn with a weather-icons
 * font loaded in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.DailyWeatherModels;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import java.util.ArrayList;

public class DailyWeatherAdapter extends BaseAdapter {
    ArrayList<DailyWeatherModels.List> items = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    Typeface iconTypeface;

    public DailyWeatherAdapter(Context activity, ArrayList<DailyWeatherModels.List> items) {
        this.context = activity;
        // The caller's list replaces the empty default, and getCount and getView read it directly.
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/weathericonsfont.ttf");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        DailyViewHolder holder;

        if (convertView == null) {

            vi = inflater.inflate(R.layout.row_daily_weather_list, null);
            holder = new DailyViewHolder();

            holder.dayText = (CustomTextView) vi.findViewById(R.id.tv_day);
            holder.weatherType = (CustomTextView) vi.findViewById(R.id.tv_weather_type);
            holder.maxTemp = (CustomTextView) vi.findViewById(R.id.tv_weather_max);
            holder.weatherIcon = (TextView) vi.findViewById(R.id.my_weather_icon);
            // The icon font is set only when a row is inflated, and recycled rows keep it.
            holder.weatherIcon.setTypeface(iconTypeface);

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            vi.setTag(holder);

        } else
            holder = (DailyViewHolder) vi.getTag();

        // dt is in seconds
        long seconds = Long.parseLong(items.get(position).getDt());
        // dt is multiplied by 1000 to get milliseconds, e.g. 1700000000 becomes 1700000000000. The
        // time zone id is read under the key "timezooneid", with an empty string as the default.
        holder.dayText.setText("" + DateFormatter.format(seconds * 1000, "EEEE (MM/dd)", PreferenceStore.getString(context, "timezooneid", "")));
        // Only the first weather entry is shown, so each item needs at least one.
        holder.weatherType.setText(TextFormatter.capitalize(items.get(position).getWeather().get(0).getMain()));

        // The text is max then min, each cut to an int by intValue, e.g. 21.8 and 14.2 give
        // "21°/14°".
        if (HomeFragment.isCelsius)
            holder.maxTemp.setText(TemperatureConverter.toCelsius(items.get(position).getTemp().getMax()).intValue()
                    + "\u00B0" + "/" + TemperatureConverter.toCelsius(items.get(position).getTemp().getMin()).intValue() + "\u00B0");

        else

            holder.maxTemp.setText(TemperatureConverter.toFahrenheit(items.get(position).getTemp().getMax()).intValue()+ "\u00B0"+ "/" +
                   TemperatureConverter.toFahrenheit(items.get(position).getTemp().getMin()).intValue() + "\u00B0");

        WeatherUtils.setWeatherIcon(holder.weatherIcon,items.get(position).getWeather().get(0).getIcon());

        return vi;
    }

    static class DailyViewHolder {
        CustomTextView dayText, weatherType, maxTemp;
        TextView weatherIcon;
    }
}
