/*
 * Feeds a RecyclerView with one row per entry in signNames, pairing each position with the icon at
 * the same index in zodiacIcons. Clicks go to an optional OnItemClickListener. At positions 1, 3,
 * 5, 7, 9 and 11, a loaded interstitial is shown first, and the click is passed on after it
 * closes, when a fresh ad is also requested.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import java.util.List;

public class HoroscopeAdapter  extends RecyclerView.Adapter {


    private Context context;
    /**
     * Replaced on every initAds call, so each shown ad is followed by a newly loaded one.
     */
    InterstitialAd adManager;
    private List<String> signNames;
    /**
     * Optional; each click path checks it for null, so clicks before setListener are dropped.
     */
    private OnItemClickListener listener;
    public HoroscopeAdapter(Context c, List<String> signNames) {
        this.signNames = signNames;
        this.context = c;
        initAds();
    }


    /**
     * Twelve icons in fixed order. bindHolder indexes this array by position, so signNames must
     * have at most twelve entries, in the same order.
     */
    int[] zodiacIcons ={R.drawable.ich_aries,R.drawable.ich_taurus,R.drawable.ich_gemini,R.drawable.ich_cancer
            , R.drawable.ich_leo ,R.drawable.ich_virgo,
    R.drawable.ich_libra,R.drawable.ich_scorpio,R.drawable.ich_sagittarius,
    R.drawable.ich_capricorn,R.drawable.ich_aquarius,R.drawable.ich_pisces};

    @Override
    public HoroscopeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((HoroscopeViewHolder)viewHolder,i);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return this.signNames == null ? 0 : signNames.size();
    }

    public HoroscopeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_horoscope,parent,false);
        return new HoroscopeViewHolder(view);
    }

    /**
     * Position i shows the name at i and zodiacIcons[i], so both lists must keep the same order.
     */
    public void bindHolder(HoroscopeViewHolder holder, int position) {
        holder.nameText.setText(this.signNames.get(position));
        holder.iconView.setImageResource(zodiacIcons[position]);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class HoroscopeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomTextView nameText;
        public ImageView iconView;



        public HoroscopeViewHolder(View itemView) {
            super(itemView);
            nameText=(CustomTextView) itemView.findViewById(R.id.tv_name);
            iconView=(ImageView)itemView.findViewById(R.id.img_horoscope);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Odd positions show a loaded interstitial before the click is passed on
            if(getAdapterPosition()==1||getAdapterPosition()==3||getAdapterPosition()==5||
                   getAdapterPosition()==7 || getAdapterPosition()==9 ||
                    getAdapterPosition()==11){
                // If the ad has not finished loading, the click is passed on at once without an
                // ad.
                if (adManager.isLoaded()) {
                    adManager.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            initAds();
                            // The listener and position are read when the ad closes, not when the
                            // row was tapped.
                            if (listener != null)
                                listener.onItemClick(v, getAdapterPosition());
                        }
                    });
                    adManager.show();
                } else {
                    if (listener != null)
                        listener.onItemClick(v, getAdapterPosition());
                }

            }
                else{
                    if (listener != null)
                    listener.onItemClick(v, getAdapterPosition());

                }
        }
    }

    /**
     * Uses the adapter's context, so loading starts as soon as the adapter is constructed.
     */
    private void initAds() {
        adManager = new InterstitialAd(context);
        adManager.setAdUnitId(context.getString(R.string.admob_full));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("7C148131BCF3CD5622929C350DC49AFA")
                .build();
        adManager.loadAd(adRequest);
    }
}
