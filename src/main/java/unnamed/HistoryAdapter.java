/*
 * Lists saved city names, each row with a delete icon. Tapping delete reloads the stored history
 * from preferences under "history_data" and removes the entry at the row's position from both the
 * stored list and the adapter's own list. It then writes the stored list back and redraws. The
 * same index must name the same city in both lists, so their orders must match.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.HistoryData;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {

    ArrayList<HistoryData> history = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    Typeface iconTypeface;

    /**
     * The given list replaces the empty default, and every count, item and delete uses it.
     */
    public HistoryAdapter(Context ctx, ArrayList<HistoryData> history) {
        this.context = ctx;
        this.history = history;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/weathericonsfont.ttf");
    }

    @Override
    public int getCount() {
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        HistoryViewHolder holder;

        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_history_city, null);
            holder = new HistoryViewHolder();

            holder.cityNameView = (CustomTextView) vi.findViewById(R.id.tv_city_name);
            holder.deleteIcon = (ImageView) vi.findViewById(R.id.iv_delate);
            // The holder in the tag lets recycled rows skip findViewById.
            vi.setTag(holder);

        } else
            holder = (HistoryViewHolder) vi.getTag();


        holder.cityNameView.setText(TextFormatter.capitalize(history.get(position).cityName));

        // Each bind installs a new listener, so a recycled row deletes at the position it
        // currently shows.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("TAG" ,"onClick: " );
                // The history is read fresh from preferences at click time, not taken from the
                // adapter's copy.
                ArrayList<HistoryData> history = loadHistory();
                Log.e("TAG" ,"onClick: " +history.size() + " >> " +  position );
                // remove the entry from both the stored history and the shown list
                history.remove(position);
                HistoryAdapter.this.history.remove(position);
                // The shortened stored list is saved, and notifyDataSetChanged redraws from the
                // shortened adapter list.
                saveHistory(history);
                notifyDataSetChanged();
            }
        });
        return vi;
    }

    static class HistoryViewHolder {

        CustomTextView cityNameView;
        ImageView deleteIcon;
    }

    private void saveHistory(ArrayList<HistoryData> lh) {

        PreferenceStore.storeHistory(context, lh);
    }

    private ArrayList<HistoryData> loadHistory() {

        ArrayList<HistoryData> history = new ArrayList<>();
        String hist = PreferenceStore.getString(context, "history_data", "");
        // A missing entry yields the empty default string, which gives an empty list without
        // parsing.
        if (!hist.equals("") && !hist.isEmpty()) {
            history = PreferenceStore.parseHistory(hist);
        }
        return history;
    }


}
