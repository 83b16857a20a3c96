/*
 * Launch screen that measures the display, checks connectivity, loads the remote feed's parameters
 * and league list on a background task, then opens the tablet or phone main screen. Other classes
 * share its static fields (metrics, width, height, inflater, screenInches, r); GalleryLoader reads
 * width and height to scale images. Loading starts only once a connection check passes, either at
 * once or from the retry button.
 */
package tr.bradara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Controller extends Activity {
	Context context = this;
	// For decide the tablet or Phone
	static double screenInches;
	double x, y;
	//

	static DisplayMetrics metrics;
	int dpiValue;

	static String AdUrl = "";

	static int width = 0;
	static int height = 0;

	static String config;
	static String Flurry;

	static LayoutInflater inflater = null;
	static Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!BuildConfig.DEBUG) {
			Crashlytics.start(this);
		}

		// Remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Remove Notification bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.controller);

		r = getResources();

		// For decide which device
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
		y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
		// Diagonal in inches from physical width and height; e.g. 1200x1920 pixels at 320 dpi
		// gives 3.75 and 6 inches, sqrt(14.06 + 36) ≈ 7.08, which onPostExecute treats as a
		// tablet.
		screenInches = Math.sqrt(x + y);

		// Screen dpi value
		dpiValue = metrics.densityDpi;

		// Take screen width and hi. Hi bigger value than Width is important for
		// Gallery
		if (width > height) {
			// Entered only when width already exceeds height from an earlier value; on a first
			// launch both are 0, so the else branch stores the pixel sizes unchanged.
			height = metrics.widthPixels;
			width = metrics.heightPixels;
		} else {
			width = metrics.widthPixels;
			height = metrics.heightPixels;
		}

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// For enabling operations which need to so long in UI thread
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// permitAll lifts the thread policy checks, so blocking work on the UI thread is not
			// rejected by StrictMode.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Check network connection
		if (stuff.haveNetworkConnection(context) == false) {

			// Make Pop-ups for give info to user
			final Dialog popup = new Dialog(context);
			// Not cancelable: the user must either quit or retry.
			popup.setContentView(R.layout.popupalert);
			popup.setCancelable(false);

			// Onclick event for quit from app
			popup.findViewById(R.id.connectErr).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((Activity) context).finish();
							System.exit(0);
						}
					});

			// try again button onclick operation
			popup.findViewById(R.id.tryAgain).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Swaps the message and buttons for a spinner while the connection is
							// rechecked.
							popup.findViewById(R.id.connectErr).setVisibility(
									View.GONE);
							popup.findViewById(R.id.tryAgain).setVisibility(
									View.GONE);
							popup.findViewById(R.id.textMessage).setVisibility(
									View.GONE);
							popup.findViewById(R.id.progress).setVisibility(
									View.VISIBLE);

							if (stuff.haveNetworkConnection(context)) {

								// On success the dialog closes and the same load as the connected
								// path starts.
								popup.cancel();
								new AsynController().execute("");

							} else {
								// Still offline: restores the buttons and hides the spinner so the
								// user can retry again.
								popup.findViewById(R.id.connectErr)
										.setVisibility(View.VISIBLE);
								popup.findViewById(R.id.tryAgain)
										.setVisibility(View.VISIBLE);
								popup.findViewById(R.id.textMessage)
										.setVisibility(View.VISIBLE);
								popup.findViewById(R.id.progress)
										.setVisibility(View.GONE);
							}

						}
					});

			popup.show();
		}

		else {
			new AsynController().execute("");
		}
	} // End of OnCreate

	/**
	 * Re-reads the size without the swap done in onCreate, so width and height follow the new
	 * orientation for later GalleryLoader decodes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.controller);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	public class AsynController extends
			AsyncTask<String, List<JSONObject>, String> {
		Intent intentPhone;
		Intent intentTablet;
		
		JSONObject jParamObje;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			intentPhone = new Intent(context, MobileMain.class);
			intentTablet = new Intent(context, TabletMain.class);
			
			// Fresh lists each run, so a retry never appends to leagues from an earlier load;
			// doInBackground fills them by index.
			Arrays.leugeNames = new ArrayList<String>();
			Arrays.leugeIDs = new ArrayList<String>();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				// Any JSONException from the feed or league list ends the load early; lists filled
				// so far and Contents values already set keep what they got.
				String data = stuff
						.loadDatas("http://mobileapi.example/Feed/?appRef=AndroidFeedBradaraV1&contentType=json&version=1.0");
				JSONObject jObje = new JSONObject(data);
				jParamObje = jObje.getJSONObject("AndroidFeed")
						.getJSONObject("Parameters");

				// Take size of head line
				Contents.sizeOfHeadLine = Integer.parseInt(jParamObje
						.getJSONObject("Headlines")
						.getString("-Size"));

				JSONObject jAppSportFeed = jParamObje.getJSONObject(
						"LiveScore");
				Contents.liveScore = jAppSportFeed.getString("LiveMatchListUrl");
				Contents.fixtureUrl = jAppSportFeed.getString("FixtureUrl");
				Contents.StandingUrl = jAppSportFeed.getString("StandingUrl");
				Contents.tvPrograms = jAppSportFeed.getString("TVProgramUrl");
				
				
				// The league list is a JSON array of objects; each adds its LeagueId and
				// Description at the same index of the two lists.
				String leagueData = stuff.loadDatas(jAppSportFeed.getString("LeagueListUrl"));
				JSONArray jArrL = new JSONArray(leagueData);
				JSONObject jObj;
				for(int i=0; i< jArrL.length(); i++)
				{
					jObj = jArrL.getJSONObject(i);
					Arrays.leugeIDs.add(jObj.getString("LeagueId"));
					Arrays.leugeNames.add(jObj.getString("Description"));
				} 

				// An empty string signals success and an exception message signals failure;
				// onPostExecute does not look at either.
				return "";
			} catch (JSONException e) {
				e.printStackTrace();
				return e.getMessage();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// Navigation happens whether or not the load succeeded.
			super.onPostExecute(result);
			// Flurry Analytics
			FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
			FlurryAgent.setLogEnabled(true);

			// Here decide the device ( Phone or Tablet) and start the
			// Activity about device
			if (screenInches >= 7) {
				// 7 inches or more opens TabletMain, less opens MobileMain; finish removes this
				// launch screen in both branches.
				startActivity(intentTablet);
				finish();
				overridePendingTransition(R.drawable.grow_fade_in,
						R.drawable.fade_out);
			} else {
				startActivity(intentPhone);
				finish();
				overridePendingTransition(R.drawable.grow_fade_in,
						R.drawable.fade_out);
			}

		}
	} // End of AsyncClass

} // End of Class
