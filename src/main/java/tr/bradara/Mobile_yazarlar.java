/*
 * Shows a columnists page: setYazarlar clears the main layout, inflates the page and starts two
 * AsyncTasks that run at the same time. Each task downloads a JSON array from its own endpoint in
 * doInBackground and collects five parallel lists. Then, on the UI thread, it adds one clickable
 * row per entry to its own container. The shared static LoaderCount counts finished tasks, so the
 * progress indicator turned on in setYazarlar is switched off only after both tasks have posted.
 * Tapping a row opens the detail screen with that row's URL.
 */
package tr.bradara;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mobile_yazarlar {
	
	/**
	 * Containers for the two task outputs, looked up in setYazarlar; both tasks use them in
	 * onPreExecute, so setYazarlar must run before either task starts.
	 */
	static LinearLayout dailyLin;
	static LinearLayout othersLin;
	/**
	 * Number of the two tasks that have reached onPostExecute since the last setYazarlar call; the
	 * progress indicator goes off when it reaches 2.
	 */
	static int LoaderCount=0;
	
	public static void setYazarlar(){
		
		MobileMain.mainLayout.removeAllViews();
		MobileMain.isMain = false;
		MobileMain.menuButton.setVisibility(View.GONE);
		ScrollView vi = (ScrollView) Controller.inflater.inflate(R.layout.mobile_yazarlarpage, null);
		MobileMain.mainLayout.addView(vi);
		
		dailyLin = (LinearLayout) vi.findViewById(R.id.dailyLin);
		othersLin = (LinearLayout) vi.findViewById(R.id.othersLin);
		// Reset on every visit: without it a second visit would count 3 and 4, never equal 2
		// again, and the progress indicator would stay on.
		LoaderCount = 0;
		
		MobileMain.progressON();
		// The string argument is not read by doInBackground; both tasks are started back to back
		// and may finish in either order.
		new AsyncYazarlarDatas().execute(new String[] { "" });
		new AsyncYazarlarAllDatas().execute(new String[]{""});
  }
	
	
	/**
	 * Loads the article teasers endpoint and fills dailyLin with one row per columnist entry.
	 */
	public static class AsyncYazarlarDatas extends AsyncTask<String, List<JSONObject>, Integer> {
		
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The five lists are parallel: index i in each one belongs to the same JSON entry.
			id=new ArrayList<String>(); 
			URL = new ArrayList<String>();
			name=new ArrayList<String>(); 
			title=new ArrayList<String>();
			imgUrl=new ArrayList<String>();
			
			// Clearing first keeps a rerun from appending a second copy of the rows.
			dailyLin.removeAllViews();
			
		}
		
		ArrayList<String> id;
		ArrayList<String> name;
		ArrayList<String> title;
		ArrayList<String> imgUrl;
		ArrayList<String> URL;

		@Override
		protected Integer doInBackground(String... params) {

			String DailyData= stuff.loadDatas("http://mobileapi.tmgrup.com.tr/Columnists/ColumnistsArticleTeasers/?appRef=AndroidFeedBradaraV1&categoryRef=Bradara&contentType=json");

			try {
				// A parse failure or a missing key stops the loop but keeps the entries already
				// added, e.g. if entry 4 of 10 lacks "Title", rows 0 to 2 are still shown.
				JSONArray jArr = new JSONArray(DailyData);

				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObje = jArr.getJSONObject(i);

					// every field is read first, so an entry that lacks one adds to no list
					String sId = jObje.getString("ID");
					String sName = jObje.getString("Columnist");
					String sTitle = jObje.getString("Title");
					String sImgUrl = jObje.getString("ThumbImageURL");
					String sURL = jObje.getString("URL");
					id.add(sId);
					name.add(sName);
					title.add(sTitle);
					imgUrl.add(sImgUrl);
					URL.add(sURL);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is always null, and onPostExecute does not read it.
			return null;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// Builds row i from position i of every list, so the lists must stay the same length.
			for (int i = 0; i < id.size(); i++) {
				
				RelativeLayout vi=(RelativeLayout) Controller.inflater.inflate(R.layout.m_c_yazarlar, null);
				ImageView imageView = (ImageView)vi.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
				imageParams.height = stuff.dpi(70);
				// Width is set to the same stuff.dpi(70) value as height, giving a square
				// thumbnail.
				imageParams.width = imageParams.height;
				ProgressBar pBar = (ProgressBar)vi.findViewById(R.id.progressBar1);
				MobileMain.il.DisplayImage(MobileMain.activity,imgUrl.get(i), imageView, pBar);
				TextView tvName= (TextView) vi.findViewById(R.id.name);
				tvName.setText(name.get(i));
				TextView tvTitle = (TextView) vi.findViewById(R.id.title);
				tvTitle.setText(title.get(i));
				// The row layout has a date field that this page hides.
				vi.findViewById(R.id.date).setVisibility(View.GONE);
				vi.setId(i);
				// The tag holds the article URL that the click listener reads back.
				vi.setTag(URL.get(i));
				// A full-width separator, stuff.dpi(2) tall, is added after each row.
				View v = new View(MobileMain.context);
				v.setLayoutParams (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stuff.dpi(2))); // 2 is height
				dailyLin.addView(vi);
				dailyLin.addView(v);
				vi.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Mobile_detayyazarlar.setDetaylar(v.getTag().toString());
					}
				});
			}
			
			// Whichever task posts second raises the count to 2 and turns the progress indicator
			// off.
			LoaderCount++;
			if(LoaderCount==2){
				MobileMain.progressOFF();				
			}
		}

	}
	
	/**
	 * Same flow as AsyncYazarlarDatas, but it uses the all-teasers endpoint, fills othersLin and
	 * does not set row ids.
	 */
	static public class AsyncYazarlarAllDatas extends AsyncTask<String, List<JSONObject>, Integer> {
		
	    ArrayList<String> id;
		ArrayList<String> name;
		ArrayList<String> title;
		ArrayList<String> imgUrl;
		ArrayList<String> URL;
		
		protected void onPreExecute() {
			super.onPreExecute();
			
			id=new ArrayList<String>(); 
			name=new ArrayList<String>(); 
			title=new ArrayList<String>();
			imgUrl=new ArrayList<String>();
			URL = new ArrayList<String>();
			
			othersLin.removeAllViews();
			
		}

		@Override
		protected Integer doInBackground(String... params) {

			String AllData= stuff.loadDatas("http://mobileapi.tmgrup.com.tr/Columnists/ColumnistsArticleAllTeasers/?appRef=AndroidFeedBradaraV1&categoryRef=Bradara&contentType=json");

			try {
				JSONArray jArr = new JSONArray(AllData);

				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObje = jArr.getJSONObject(i);

					// every field is read first, so an entry that lacks one adds to no list
					String sId = jObje.getString("ID");
					String sName = jObje.getString("Columnist");
					String sTitle = jObje.getString("Title");
					String sImgUrl = jObje.getString("ThumbImageURL");
					String sURL = jObje.getString("URL");
					id.add(sId);
					name.add(sName);
					title.add(sTitle);
					imgUrl.add(sImgUrl);
					URL.add(sURL);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			for (int i = 0; i < id.size(); i++) {
				
				RelativeLayout vi=(RelativeLayout) Controller.inflater.inflate(R.layout.m_c_yazarlar, null);
				ImageView imageView = (ImageView)vi.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
				imageParams.height = stuff.dpi(70);
				imageParams.width = imageParams.height;
				ProgressBar pBar = (ProgressBar)vi.findViewById(R.id.progressBar1);
				MobileMain.il.DisplayImage(MobileMain.activity,imgUrl.get(i), imageView, pBar);
				TextView tvName= (TextView) vi.findViewById(R.id.name);
				tvName.setText(name.get(i));
				TextView tvTitle = (TextView) vi.findViewById(R.id.title);
				tvTitle.setText(title.get(i));
				vi.findViewById(R.id.date).setVisibility(View.GONE);
				vi.setTag(URL.get(i));
				View v = new View(MobileMain.context);
				v.setLayoutParams (new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stuff.dpi(2))); // 2 is height
				othersLin.addView(vi);
				othersLin.addView(v);
				vi.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Mobile_detayyazarlar.setDetaylar(v.getTag().toString());
					}
				});
			}
			
			// Uses the same static counter as the other task, so the order in which they finish
			// does not matter.
			LoaderCount++;
			if(LoaderCount==2){
				MobileMain.progressOFF();
			}
		}

	}

}
