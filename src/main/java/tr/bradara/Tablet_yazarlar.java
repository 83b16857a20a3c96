/*
 * Builds the columnists page inside TabletMain's main layout. setYazarlar clears the layout, hides
 * the menu button and inflates a scroll view with two sections of two columns each. It then starts
 * two independent tasks. AsyncYazarlarDatas fills the daily columns from one teaser endpoint, and
 * AsyncYazarlarAllDatas fills the others columns from an all-teasers endpoint. Both tasks parse
 * the same fields and build the same 80 dp thumbnail cards, alternating left and right. Each card
 * stores its article URL as a tag, and a tap passes that URL to Tablet_detay_Yazarlar.setDetaylar.
 * Each task switches the progress indicator on in onPreExecute and off in onPostExecute.
 */
package tr.bradara;

import android.os.AsyncTask;
import android.view.View;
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

public class Tablet_yazarlar {

	/**
	 * The two column pairs. setYazarlar assigns them before the tasks start, and each task clears
	 * only its own pair.
	 */
	static LinearLayout dailyLeft, dailyRight, othersLeft, othersRight;

	public static void setYazarlar() {

		TabletMain.mainLayout.removeAllViews();
		TabletMain.isMain = false;
		// Unlike the web-TV page, this page hides the menu button.
		TabletMain.menuButton.setVisibility(View.GONE);

		ScrollView vi = (ScrollView) Controller.inflater.inflate(
				R.layout.tablet_yazarlarpage, null);
		TabletMain.mainLayout.addView(vi);

		dailyLeft = (LinearLayout) vi.findViewById(R.id.dailyLeft);
		dailyRight = (LinearLayout) vi.findViewById(R.id.dailyRight);

		othersLeft = (LinearLayout) vi.findViewById(R.id.othersLeft);
		othersRight = (LinearLayout) vi.findViewById(R.id.othersRight);

		// The empty-string argument is never read, because both doInBackground methods ignore
		// params.
		new AsyncYazarlarDatas().execute("");
		new AsyncYazarlarAllDatas().execute("");

	}

	public static class AsyncYazarlarDatas extends
			AsyncTask<String, List<JSONObject>, Integer> {

		/**
		 * Parallel lists indexed by article. id supplies only the count in onPostExecute, and URL
		 * feeds the click tag.
		 */
		ArrayList<String> id;
		ArrayList<String> name;
		ArrayList<String> title;
		ArrayList<String> imgUrl;
		ArrayList<String> URL;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			id = new ArrayList<String>();
			name = new ArrayList<String>();
			title = new ArrayList<String>();
			imgUrl = new ArrayList<String>();
			URL = new ArrayList<String>();

			dailyLeft.removeAllViews();
			dailyRight.removeAllViews();

			TabletMain.progressON();

		}

		@Override
		protected Integer doInBackground(String... params) {

			// The request URL is fixed and does not depend on params.
			String DailyData = stuff
					.loadDatas("http://mobileapi.example/Columnists/ColumnistsArticleTeasers/?appRef=YOUR_APP_REF&categoryRef=Bradara&contentType=json");


			try {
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

			return null;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			for (int i = 0; i < id.size(); i++) {
				RelativeLayout vi = (RelativeLayout) Controller.inflater
						.inflate(R.layout.t_c_yazarlar, null);

				ImageView imageView = (ImageView) vi
						.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				// The thumbnail is a square 80 dp on a side, because the width copies the height.
				imageParams.height = stuff.dpi(80);
				imageParams.width = imageParams.height;

				ProgressBar pBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);
				TabletMain.il.DisplayImage(TabletMain.activity,
						imgUrl.get(i), imageView, pBar);

				TextView tvName = (TextView) vi.findViewById(R.id.name);
				tvName.setText(name.get(i));
				TextView tvTitle = (TextView) vi.findViewById(R.id.title);
				tvTitle.setText(title.get(i));
				vi.findViewById(R.id.date).setVisibility(View.GONE);

				// The listener reads the URL from the clicked view's tag, so the single click
				// handler needs no index.
				vi.setTag(URL.get(i));

				// A 7 dp spacer follows each card. A new View is made for every card because a
				// view can have only one parent.
				View v = new View(TabletMain.context);
				v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						stuff.dpi(7)));

				// Even indices go left and odd go right; for 5 articles, left holds 0, 2, 4 and
				// right holds 1, 3.
				if (i % 2 == 0) {
					dailyLeft.addView(vi);
					dailyLeft.addView(v);
				} else {
					dailyRight.addView(vi);
					dailyRight.addView(v);
				}

				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Tablet_detay_Yazarlar.setDetaylar(v.getTag().toString());
					}
				});

			}
			TabletMain.progressOFF();
		}

	}

	/**
	 * Works like AsyncYazarlarDatas but reads the all-teasers endpoint and fills othersLeft and
	 * othersRight.
	 */
	public static class AsyncYazarlarAllDatas extends
			AsyncTask<String, List<JSONObject>, Integer> {

		ArrayList<String> id;
		ArrayList<String> name;
		ArrayList<String> title;
		ArrayList<String> imgUrl;
		ArrayList<String> URL;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			id = new ArrayList<String>();
			name = new ArrayList<String>();
			title = new ArrayList<String>();
			imgUrl = new ArrayList<String>();
			URL = new ArrayList<String>();

			othersLeft.removeAllViews();
			othersRight.removeAllViews();

			// Both tasks call progressON, and each turns it off in its own onPostExecute.
			TabletMain.progressON();

		}

		@Override
		protected Integer doInBackground(String... params) {

			String AllData = stuff
					.loadDatas("http://mobileapi.example/Columnists/ColumnistsArticleAllTeasers/?appRef=YOUR_APP_REF&categoryRef=Bradara&contentType=json");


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
				RelativeLayout vi = (RelativeLayout) Controller.inflater
						.inflate(R.layout.t_c_yazarlar, null);

				ImageView imageView = (ImageView) vi
						.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				imageParams.height = stuff.dpi(80);
				imageParams.width = imageParams.height;

				ProgressBar pBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);
				TabletMain.il.DisplayImage(TabletMain.activity,
						imgUrl.get(i), imageView, pBar);

				TextView tvName = (TextView) vi.findViewById(R.id.name);
				tvName.setText(name.get(i));
				TextView tvTitle = (TextView) vi.findViewById(R.id.title);
				tvTitle.setText(title.get(i));
				vi.findViewById(R.id.date).setVisibility(View.GONE);

				vi.setTag(URL.get(i));

				View v = new View(TabletMain.context);
				v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						stuff.dpi(7)));

				if (i % 2 == 0) {
					othersLeft.addView(vi);
					othersLeft.addView(v);
				} else {
					othersRight.addView(vi);
					othersRight.addView(v);
				}

				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Tablet_detay_Yazarlar.setDetaylar(v.getTag().toString());
					}
				});
			}
			TabletMain.progressOFF();
		}

	}

}
