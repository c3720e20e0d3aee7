/*
 * Shows a bundled HTML page in a WebView with JavaScript enabled, but only if a connection was
 * reported when the view was created; otherwise a toast appears and nothing loads. loadPage shows
 * a loading dialog and installs a client that hides the dialog when the page finishes. That client
 * reports load errors in a toast and an alert dialog, and keeps followed links inside the same
 * WebView.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import lorlevik.weather.horoscope.R;
import lorlevik.weather.horoscope.ex.ConnectionDetector;

public class RadarFragment extends Fragment{
	WebView webView;
	LoadingDialog progressDialog;
	ConnectionDetector connectionDetector;
	Boolean connected=false;
	Context context;
	private void initViews(View  view) {
		 webView = (WebView) view.findViewById(R.id.webview);
		loadPage("file:///android_asset/wind.html");
		
	}
	
	private void loadPage(String url) {
		 webView.getSettings().setJavaScriptEnabled(true); 
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// Created once per loadPage call and shared by every error callback, so a later error
		// rewrites and reshows the same dialog.
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		 showProgress(12);
		 webView.setWebViewClient(new WebViewClient() {
			 @Override
			  public void onPageFinished(WebView view, String url) {
			   Log.i("TAG", "Finished loading URL: " +url);
			   hideProgress();
			  }
			  @Override
			  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
				    Log.e("TAG", "Error: " + description);
				    Toast.makeText(getActivity(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
				    alertDialog.setTitle("Error");
				    alertDialog.setMessage(description);
				    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				        return;
				      }
				    });
				    alertDialog.show();
				  }
			  
			  
			  
			  // Returning true after loading the URL here keeps navigation inside this WebView
			  // instead of handing it to another app.
			  @Override
			  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			  Log.i("TAG", "Processing webview url click...");
			  view.loadUrl(url);
			  return true;
			  }
			  });

			    webView.loadUrl(url);
		  }
	
	
	 public void hideProgress() {

			if (progressDialog != null)
				progressDialog.dismiss();

		}
	 /**
	  * Each call creates a new dialog and replaces the field, so hideProgress dismisses only the
	  * most recent one.
	  */
	 public void showProgress(int mProgressStyle) {
			 progressDialog=LoadingDialog.create(getActivity(), "Please Wait...", true,false, null);
			 progressDialog.show();
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_radar, container, false);
		context=getActivity();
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
