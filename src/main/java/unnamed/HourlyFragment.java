/*
 * Shows an hourly temperature list built from a multi-hour forecast. When a connection is reported
 * at view creation, HourlyLoadTask shows a loading dialog and fetches the forecast for
 * MainActivity's static latitude and longitude through FileOperation on a background thread. It
 * then parses the reply into HourlyWeatherModel on the main thread and expands each pair of
 * neighbouring entries into three rows. It writes the city name to MainActivity's static fields
 * and title, and appends a current-weather row built from cached JSON before handing the list to
 * HourlyWeatherAdapter.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.ConnectionDetector;
import lorlevik.weather.horoscope.ex.FileOperation;
import lorlevik.weather.horoscope.ex.HourlyWeatherModel;
import lorlevik.weather.horoscope.ex.SingleWeatherModel;
import lorlevik.weather.horoscope.models.hourly.List;
import lorlevik.weather.horoscope.models.hourly.Main;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;

import java.util.ArrayList;

public class HourlyFragment extends Fragment {
	ListView listView;
	FileOperation fileOperation;
	ConnectionDetector connectionDetector;
	Context context;
	Boolean connected=false;
	LoadingDialog progressDialog;
	HourlyWeatherAdapter adapter;
	
		private void initViews(View  view) {
			 listView = (ListView) view.findViewById(R.id.hourly_list);
			
			 // Started once per view creation; the task owns the progress dialog and fills
			 // listView when it is done.
			 new HourlyLoadTask().execute();
		}
		 public void hideProgress() {
				if (progressDialog != null)
					progressDialog.dismiss();
			}
		public void showProgress(int mProgressStyle) {
				 progressDialog=LoadingDialog.create(getActivity(), "Please Wait...", true,false, null);
				 progressDialog.show();
			}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_hourly_temperature, container, false);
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
	
	class HourlyLoadTask extends AsyncTask<String, Void, String> {
		private HourlyLoadTask() {
		}

		@Override
		protected void onPreExecute() {
			// shows loading indicators
			showProgress(12);
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchForecast(params);
		}

		@Override
		protected void onPostExecute(String strJson) {
			handleResponse(strJson);
		}

		/**
		 * Runs on the background thread. The string returned by fileOperation.finish() is what
		 * handleResponse parses, so a null or non-JSON result ends in the catch there.
		 */
		protected String fetchForecast(String... params) {
			
			fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast?lat="+MainActivity.latitude+"&lon="+MainActivity.longitude+"&appid=YOUR_OPENWEATHERMAP_APP_ID");
			return fileOperation.finish();
			
		}
		protected void handleResponse(String repdata) {
			Log.e("TAG", "onPostExecute: "+repdata);
			try {
				HourlyWeatherModel weatherFullModel = new Gson().fromJson(repdata, HourlyWeatherModel.class);
				// The status code is compared as a string. Any other value is shown in a toast,
				// and the list gets no adapter.
				if (weatherFullModel.getCod().equalsIgnoreCase("200")) {	
					List mList;
					ArrayList<List> mListNew;
					
					ArrayList<List> mListOld;
					
					mListNew=new ArrayList<List>();
					 mListOld=new ArrayList<List>();
					mListOld.addAll(weatherFullModel.getList());
					 
					// This is the first forecast entry. An empty list makes this get throw, which
					// ends in the catch.
					mList=mListOld.get(0);
					 
					
					
					// For N entries the loop emits 3(N-1) rows. Each entry i below the last adds
					// itself plus two synthetic rows, while the last entry is only read as the
					// second of a pair and is not added itself, so 40 entries give 117 rows.
					for (int i = 0; i < mListOld.size(); i++) {
						if( i+1 < mListOld.size())
						{
							
								List mListFirst= new List();
								List mListSecond2= new List();
								
								List mListOne=mListOld.get(i);
								List mListSecond= mListOld.get(i+1);
								
								
								// dt is in seconds, so adding 3600 and 7200 places the synthetic
								// rows one and two hours after entry i.
								long x=mListOne.getDt();
								Log.e("TAG", "onPostExecute>>>L: "+mListOne);
								// The synthetic rows take weather, clouds, wind, rain and sys from
								// their source entry by reference; their main block is later
								// replaced by one that carries only a temperature.
								mListFirst.setMain(mListOne.getMain());
								mListFirst.setWeather(mListOne.getWeather());
								mListFirst.setClouds(mListOne.getClouds());
								mListFirst.setWind(mListOne.getWind());
								mListFirst.setRain(mListOne.getRain());
								mListFirst.setSys(mListOne.getSys());
								
								mListSecond2.setMain(mListSecond.getMain());
								mListSecond2.setWeather(mListSecond.getWeather());
								mListSecond2.setClouds(mListSecond.getClouds());
								mListSecond2.setWind(mListSecond.getWind());
								mListSecond2.setRain(mListSecond.getRain());
								mListSecond2.setSys(mListSecond.getSys());
								
								// interpolated temperatures for the two hours between the 3-hour forecast points
								float temp1 = Float.valueOf(mListOne.getMain().getTemp());
								float temp2 = Float.valueOf(mListSecond.getMain().getTemp());
								// The weights 2.66/4 and 1.34/4 sum to one, so the first hour is
								// roughly two-thirds the earlier value and the second hour the
								// reverse. With 280 and 284, tmp1 is 281.34 and tmp2 is 282.66.
								double tmp1=((2.66*temp1)/4)+((1.34*temp2)/4);
								Log.e("TAG", "temp166:>> "+temp1+" >> "+temp2+"  >> "+tmp1);
								
								double tmp2=((1.34*temp1)/4)+((2.66*temp2)/4);
								Log.e("TAG", "temp244:>> "+temp1+" >> "+temp2+"  >> "+tmp2);
								
								Main main = new Main();
								main.setTemp(String.valueOf( tmp1));
								Main main2 = new Main();
								main2.setTemp(String.valueOf( tmp2));
								mListFirst.setMain(main);
								mListFirst.setDt(x+3600);
								mListNew.add(mListOne);
								mListNew.add(mListFirst);
								// The second synthetic row copies its fields from entry i+1, but
								// its time comes from entry i plus two hours.
								mListSecond2.setDt(x+(2*3600));
								
								mListSecond2.setMain(main2);
								mListNew.add(mListSecond2);
								
								Log.e("TAG", "mListNew1: "+"New "+ mListFirst.toString());
								Log.e("TAG", "mListNew2:"+"NEw "+ mListSecond2.toString());
							
						}else {
							continue;
						}
						
					}
					// Writes MainActivity's static city name and title view, which the activity
					// shares.
					MainActivity.cityName=weatherFullModel.getCity().getName();
					MainActivity.titleView.setText(getResources().getString(R.string.tital_hourly)+"\n"+MainActivity.cityName);
					// The current row is added after all forecast rows rather than first, and it
					// is left out when nothing usable is cached.
					List mListCurrent =buildCurrentWeather(mList);
					if (mListCurrent != null) {
						mListNew.add(mListCurrent);
					}
					adapter=new HourlyWeatherAdapter(getActivity(), mListNew);
					listView.setAdapter(adapter);

				}else {
					 Toast.makeText(context, " >> "+weatherFullModel.getCod(), Toast.LENGTH_SHORT).show();
				}
				// Reached from both status branches; the catch below also dismisses the dialog on
				// a parse error or an empty list.
				hideProgress();
			} catch (Exception e) {
				hideProgress();
				e.printStackTrace();
			}
		
		}
		
	}
	
    /**
     * Builds a new current entry from the JSON cached under "cureent_weather_json", with its main
     * block and weather and the current time in seconds. Returns null when nothing is cached or
     * the cached code is not "200".
     */
    private List buildCurrentWeather(List list) {
		// The key must match the one used by whatever writes the cached current-weather JSON.
		String strJson=PreferenceStore.getString(getActivity(), "cureent_weather_json", "");
		if (strJson!=null && Utils.isValid(strJson)) {
			SingleWeatherModel weatherFullModel = new Gson().fromJson(strJson, SingleWeatherModel.class);

			if (weatherFullModel.getCod().equalsIgnoreCase("200")) {
				List currentweather =new List();
				Main main=new Main();
				main.setHumidity(weatherFullModel.getMain().getHumidity());
				main.setPressure(weatherFullModel.getMain().getPressure());
				main.setTemp(weatherFullModel.getMain().getTemp());
				main.setTemp_max(weatherFullModel.getMain().getTemp_max());
				main.setTemp_min(weatherFullModel.getMain().getTemp_min());
				// Seconds, to match the dt scale of the forecast rows.
				long  ms=System.currentTimeMillis()/1000;
				currentweather.setMain(main);
				currentweather.setWeather(weatherFullModel.getWeather());
				currentweather.setDt(ms);
				
				return currentweather;
			}else {
				return null;
			}
		
		}
		return null;
	}

}
