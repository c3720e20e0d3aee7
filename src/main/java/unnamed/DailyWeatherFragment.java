/*
 * Shows a 16-day forecast list for the coordinates held in MainActivity. onCreateView checks
 * connectivity once and either starts ForecastTask or shows a not-connected toast. The task shows
 * a loading dialog on the main thread and runs the HTTP GET through FileOperation in the
 * background. Back on the main thread, it parses the JSON with Gson, updates MainActivity's city
 * name and title, and binds a DailyWeatherAdapter to the list. The dialog is dismissed on the
 * success, error-code and exception paths.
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
import lorlevik.weather.horoscope.ex.DailyWeatherModels;
import lorlevik.weather.horoscope.ex.FileOperation;
import lorlevik.weather.horoscope.ui.activityes.MainActivity;

import java.util.ArrayList;

public class DailyWeatherFragment extends Fragment {

    ListView listView;
    ConnectionDetector connectionDetector;
    Boolean connected = false;
    Context activity;
    FileOperation fileOperation;
    DailyWeatherAdapter adapter;
    LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_temperature, container, false);
        activity = getActivity();
        fileOperation = new FileOperation(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        // Connectivity is checked only here, so no load is tried again if the device connects
        // later.
        connected = connectionDetector.isConnectingToInternet();
        if (connected)
            loadForecast(view);
        else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void loadForecast(View view) {
        // listView is assigned only here, before the task starts, and handleResult depends on it
        // being set.
        listView = (ListView) view.findViewById(R.id.daily_list);
        // The empty String array is passed as the varargs array itself, so the String[] cast in
        // doInBackground holds. fetchForecast ignores it.
        new ForecastTask().execute(new String[0]);

    }

    class ForecastTask extends AsyncTask {
        private ForecastTask() {}

        private String fetchForecast(String... params) {
            // The query asks for 16 daily entries at MainActivity's current latitude and
            // longitude.
            fileOperation.UploadModuleInitializeGET("http://api.openweathermap.org/data/2.5/forecast/daily?lat=" +
                    MainActivity.latitude + "&lon=" + MainActivity.longitude + "&cnt=16&appid=YOUR_API_KEY");
            // Whatever finish returns becomes the task result and is passed to handleResult.
            return fileOperation.finish();
        }

        private void handleResult(String result) {
            Log.e("TAG", "onPostExecute: " + result);
            try {
                // Any exception from parsing or from reading the fields below lands in the catch,
                // which only hides the dialog and prints the trace.
                DailyWeatherModels weatherin = new Gson().fromJson(result, DailyWeatherModels.class);
                // The response code is compared as the string "200"; any other code is shown in a
                // toast.
                if (weatherin.getCod().equalsIgnoreCase("200")) {
                    ArrayList<DailyWeatherModels.List> item = new ArrayList<>();
                    // The entries are copied into a fresh list that the new adapter then owns.
                    item.addAll(weatherin.getList());
                    MainActivity.cityName = weatherin.getCity().getName();
                    // The title is the daily label, a newline, then the city name from the
                    // response.
                    MainActivity.titleView.setText(getResources().getString(R.string.tital_daily) + "\n" + MainActivity.cityName);

                    adapter = new DailyWeatherAdapter(getActivity(), item);
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(activity, " >> " + weatherin.getCod(), Toast.LENGTH_SHORT).show();
                }
                hideProgress();
            } catch (Exception e) {
                hideProgress();
                e.printStackTrace();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchForecast((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread before doInBackground, so the dialog appears
            // before the request starts.
            showProgress(12);
        }
    }
    public void hideProgress() {
        // The null check covers a call made before any dialog was created.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
    public void showProgress(int size) {

        // Each call creates a new dialog and replaces the stored reference.
        this.progressDialog = LoadingDialog.create(getActivity(), "Please Wait...", true, false, null);
        this.progressDialog.show();
    }
}
