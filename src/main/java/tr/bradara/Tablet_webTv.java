/*
 * Builds a web-TV page inside TabletMain's main layout and fills it in the background. setWebTv
 * clears the layout and inflates a scroll view with three column layouts, which it keeps in static
 * fields. It then starts two independent tasks. One fetches the video categories and hands them to
 * TabletMain's menu builder. The other fetches a clip index, requests teasers for up to its first
 * 20 IDs, and deals one card per clip across the three columns; tapping a card opens Videos with
 * that clip's URL.
 */
package tr.bradara;

import android.content.Intent;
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

public class Tablet_webTv {

	/**
	 * The three card columns. setWebTv assigns them, so it must run before AsyncWebTvDatas, whose
	 * onPreExecute and onPostExecute touch them.
	 */
	static LinearLayout lin1, lin2, lin3;

	public static void setWebTv() {

		TabletMain.mainLayout.removeAllViews();
		TabletMain.isMain = false;
		TabletMain.menuButton.setVisibility(View.VISIBLE);

		ScrollView vi = (ScrollView) Controller.inflater.inflate(
				R.layout.tablet_gallerypage, null);
		TabletMain.mainLayout.addView(vi);

		lin1 = (LinearLayout) vi.findViewById(R.id.lin1);
		lin2 = (LinearLayout) vi.findViewById(R.id.lin2);
		lin3 = (LinearLayout) vi.findViewById(R.id.lin3);

		// Neither task waits for the other, so the menu and the cards can finish in either order.
		new AsyncWebTvCategories().execute();
		new AsyncWebTvDatas().execute("AnaSayfa");

	}

	public static class AsyncWebTvDatas extends
			AsyncTask<String, List<JSONObject>, Integer> {

		/**
		 * Parallel lists: index i in each describes the same clip. doInBackground fills them and
		 * onPostExecute reads them.
		 */
		ArrayList<String> videoUrl;
		ArrayList<String> title;
		ArrayList<String> imgUrl;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// New lists for each execution, created on the UI thread before the background work
			// starts.
			videoUrl = new ArrayList<String>();
			title = new ArrayList<String>();
			imgUrl = new ArrayList<String>();
			// Clearing the columns first means a later run replaces the cards instead of appending
			// to them.
			lin1.removeAllViews();
			lin2.removeAllViews();
			lin3.removeAllViews();
			TabletMain.progressON();

		}

		@Override
		protected Integer doInBackground(String... params) {

			try {

				// params[0] is the category reference used for the index request; setWebTv passes
				// "AnaSayfa".
				String IdDatas = stuff
						.loadDatas("http://mobileapi.example/Video/VideoClipsIndex/?appRef=YOUR_APP_REF&categoryRef="
								+ params[0] + "&contentType=json");

				JSONArray jsonArray = new JSONArray(IdDatas);
				ArrayList<String> sTvids = new ArrayList<String>();

				for (int i = 0; i < jsonArray.length(); i++) {
					sTvids.add(jsonArray.getJSONObject(i).getString("ID"));
				}

				// An empty index leaves no clips to ask for.
				if (sTvids.isEmpty()) {
					return null;
				}
				// Comma-separated list of at most the first 20 video IDs
				String ids = sTvids.get(0);
				// With 25 IDs in the index, the loop stops at i = 20, so ids holds IDs 0 to 19
				// joined by commas.
				for (int i = 1; i < 20 && i < sTvids.size(); i++) {
					ids += "," + sTvids.get(i);
				}

				// The category is fixed here, and pageSize is the full index length (25 in the
				// example above) even when only 20 IDs are sent.
				String data = stuff
						.loadDatas("http://mobileapi.example/Video/VideoClipTeasers/?appRef=YOUR_APP_REF&categoryRef=AnaSayfa&IDs="
								+ ids
								+ "&pageSize="
								+ jsonArray.length()
								+ "&contentType=json");

				JSONArray jArr = new JSONArray(data);

				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObje = jArr.getJSONObject(i);
					// every field is read first, so an entry that lacks one adds to no list
					String sVideoUrl = jObje.getString("VideoURL");
					String sTitle = jObje.getString("Title");
					String sImgUrl = jObje.getString("LargeImageURL");
					videoUrl.add(sVideoUrl);
					title.add(sTitle);
					imgUrl.add(sImgUrl);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			for (int i = 0; i < videoUrl.size(); i++) {
				RelativeLayout vi = (RelativeLayout) Controller.inflater
						.inflate(R.layout.t_c_webtv, null);

				ImageView imageView = (ImageView) vi
						.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				// Three cards share the row after 40 dp is removed. If dpi(Controller.width) gives
				// 1240 and dpi(40) gives 40, the width is 400 and the height is (int)(400 × 0.53)
				// = 212.
				imageParams.width = (stuff.dpi(Controller.width) - stuff
						.dpi(40)) / 3;
				imageParams.height = (int) (imageParams.width * 0.53);

				ProgressBar pBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);
				TabletMain.il.DisplayImage(TabletMain.activity,
						imgUrl.get(i), imageView, pBar, 1);

				TextView tv = (TextView) vi.findViewById(R.id.textView1);
				tv.setText(title.get(i));

				// Round-robin placement: clips 0, 3, 6… go to lin1, clips 1, 4… to lin2, and clips
				// 2, 5… to lin3.
				if (i % 3 == 0) {
					lin1.addView(vi);
				} else if (i % 3 == 1) {
					lin2.addView(vi);
				} else {
					lin3.addView(vi);
				}

				// The view id is the clip index, which lets the shared listener look up the URL
				// from the clicked view.
				vi.setId(i);
				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent inte = new Intent(TabletMain.context,
								Videos.class);
						inte.putExtra("VideoUrl", videoUrl.get(v.getId()));
						TabletMain.context.startActivity(inte);
					}
				});

			}
			TabletMain.progressOFF();
		}

	}

	public static class AsyncWebTvCategories extends
			AsyncTask<String, List<JSONObject>, String> {

		JSONArray jArr;

		@Override
		protected String doInBackground(String... arg0) {

			String data = stuff
					.loadDatas("http://mobileapi.example/Video/VideoCategories/?appRef=YOUR_APP_REF&contentType=json");

			try {
				// If parsing fails, jArr stays null and is passed on as is.
				jArr = new JSONArray(data);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the UI thread after the fetch, so the menu is built from the parsed array.
			TabletMain.prepareSmartMenuWithFeed(jArr);

		}

	}
}
