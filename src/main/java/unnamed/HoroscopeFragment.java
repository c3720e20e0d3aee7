/*
 * Shows a horoscope reading for a zodiac sign picked from a horizontal list and a day picked from
 * a spinner. Views are wired only if a connection was reported when the view was created;
 * otherwise a toast appears and every view field stays null. Tapping a sign or changing the day
 * updates the shared selectedSign and dayPath and calls loadHoroscope. loadHoroscope sends an
 * asynchronous request built from those two values, and its response handler shows a loading
 * dialog while the request runs, then puts the reading from the JSON reply into the description
 * and reveals the sign image.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.ConnectionDetector;
import lorlevik.weather.horoscope.ex.FileOperation;
import lorlevik.weather.horoscope.ex.HoroscopeModel;
import lorlevik.weather.horoscope.wegets.CustomTextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Arrays;

public class HoroscopeFragment extends Fragment implements OnItemClickListener{

	  CustomTextView descriptionView, nameView;
	  Spinner spinner;
	  RecyclerView recyclerView;
	  HoroscopeAdapter adapter;
	  RecyclerView.LayoutManager layoutManager;
	  ArrayList<String> signNames;
	Boolean connected=false;
	  String selectedSign="";
	   /**
	    * Day segment added after the sign in the request path; it starts at today and is rewritten
	    * by the spinner listener.
	    */
	   String dayPath="/today";
	  ImageView imageView;
	  /**
	   * Parallel to signNames: one position indexes both the name and its drawable, so the string
	   * array must list the twelve signs in this order.
	   */
	  int[] signImages;
	  LoadingDialog progressDialog;
	  FileOperation fileOperation;
	     ConnectionDetector connectionDetector;
	  Context context;
	  private void initViews(View  view) {
		 String[] signsData  =getResources().getStringArray(R.array.horoscopearray);
		 descriptionView = (CustomTextView)view.findViewById(R.id.tv_discription);
		 imageView = (ImageView) view.findViewById(R.id.img_horoscope);
		 nameView = (CustomTextView)view.findViewById(R.id.tv_name);
		 signNames = new ArrayList<String>(Arrays.asList(signsData));
		 signImages = new int[]{R.drawable.ich_aries, R.drawable.ich_taurus, R.drawable.ich_gemini, R.drawable.ich_cancer, 
		      R.drawable.ich_leo, R.drawable.ich_virgo, R.drawable.ich_libra, R.drawable.ich_scorpio, R.drawable.ich_sagittarius, 
		      R.drawable.ich_capricorn, R.drawable.ich_aquarius, R.drawable.ich_pisces};
		
		 spinner = (Spinner)view.findViewById(R.id.spinner_type);
	     ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,R.layout.spinner_item, getResources().getStringArray(R.array.array_type));
		 dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		 spinner.setAdapter(dataAdapter);

		 recyclerView = (RecyclerView) view.findViewById(R.id.list_horoscope_list);
		 recyclerView.setHasFixedSize(true);
		 layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		 recyclerView.setLayoutManager(layoutManager);
		 adapter = new HoroscopeAdapter(context, signNames);
	  	 recyclerView.setAdapter(adapter);
	  	 adapter.setListener(this);
		 
		 // The first sign is preselected; its name is lower-cased because it becomes a segment of
		 // the request path.
		 selectedSign=signNames.get(0).toLowerCase();
		 nameView.setText(signNames.get(0).toString());
		 descriptionView.setText("");
	     // The image stays hidden until a reply arrives, when onSuccess makes it visible.
	     imageView.setVisibility(View.GONE);
		 imageView.setImageResource(signImages[0]);
		 // A Spinner reports its initial selection once laid out, so this listener also starts the
		 // first load. Positions 0, 1 and 2 map to today, tomorrow and yesterday, and any other
		 // position keeps the previous path. When dayPath is empty the path is only set and no
		 // request is sent.
		 spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		        @Override
		        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) 
		        {
		           if (!dayPath.isEmpty()) {
		        		if (position==0) {
		        			dayPath ="/today";
						}else if (position==1) {
		        			dayPath ="/tomorrow";
						}else if (position==2) {
							dayPath ="/yesterday";
						} 
		        		loadHoroscope(selectedSign);
					}else {
		        		if (position==0) {
		        			dayPath ="/today";
						}else if (position==1) {
		        			dayPath ="/tomorrow";
						}else if (position==2) {
							dayPath ="/yesterday";
						} 
					}
		        }

		        @Override
		        public void onNothingSelected(final AdapterView<?> parent) {

		        }
		    });  
	  
	  
	  }
	  
	 /**
	  * Appends sign and then dayPath to the base path, so "aries" with "/tomorrow" gives a path
	  * ending in aries/tomorrow; the reply comes back through HoroscopeResponseHandler.
	  */
	 private void loadHoroscope(String sign) {
		
		 AsyncHttpClient httpClient = new AsyncHttpClient();
		 // The timeout is 60000 ms, so a stalled request can keep the dialog up for a minute
		 // before onFailure and onFinish hide it.
		 httpClient.setTimeout(60000);
		 httpClient.setURLEncodingEnabled(true);
		 httpClient.get("http://theastrologer-api.herokuapp.com/api/horoscope/"+sign+dayPath, new HoroscopeResponseHandler());
		 Log.e("TAG", "TempSignUpUser:  "+"http://theastrologer-api.herokuapp.com/api/horoscope/"+sign+dayPath );
	 }
	 
	 class HoroscopeResponseHandler extends AsyncHttpResponseHandler{
		  private HoroscopeResponseHandler() {
		  }

		  @Override
		  public void onStart() {
			  // called before request is started
			  showProgress(12);
		   super.onStart();
		  }

		  @Override
		  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		   String response = new String(responseBody);
		   Log.e("TAG", "....."+response);
		   try {
			   // The body is decoded with the platform default charset and parsed into
			   // HoroscopeModel; a parse error or a missing reading is caught, which leaves the
			   // description empty and the image hidden.
			   HoroscopeModel model = new Gson().fromJson(response, 
			    HoroscopeModel.class);
			  
			    // Html.fromHtml followed by toString keeps only the text of the reading and drops
			    // its markup.
			    descriptionView.setText(Html.fromHtml(model.getHoroscope().toString()).toString());
			    imageView.setVisibility(View.VISIBLE);
			    hideProgress();
			   } catch (Exception e) {
				hideProgress();
			   e.printStackTrace();
			   }
		   hideProgress();
		  }

		  @Override
		  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		  hideProgress();
		  }

		  /**
		   * onFinish runs after both success and failure, so the dialog is dismissed on every
		   * outcome.
		   */
		  @Override
		  public void onFinish() {
		   super.onFinish();
		   hideProgress();
		  }
		 }
	 
	 

	 public void hideProgress() {
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	 public void showProgress(int mProgressStyle) {
			 progressDialog=LoadingDialog.create(getActivity(), "Please Wait...", true,false, null);
			 progressDialog.show();
		}
	/**
	 * HoroscopeAdapter calls this with the tapped position. The request starts before the views
	 * are reset, and the position must be below 12 to index signImages.
	 */
	@Override
	public void onItemClick(View view, int position) {
		selectedSign=signNames.get(position).toLowerCase();
		loadHoroscope(selectedSign);
		nameView.setText(signNames.get(position).toString());
		 descriptionView.setText("");
	     imageView.setVisibility(View.GONE);
		 imageView.setImageResource(signImages[position]);
		 
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_horoscope, container, false);
		 context=getActivity();
		 fileOperation = new FileOperation(getActivity());	
	     connectionDetector = new ConnectionDetector(getActivity());
		 connected = connectionDetector.isConnectingToInternet();
		 if (connected) {
			 initViews(view);
		}else {
			Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
		}
		return view;
	}
	 
}
