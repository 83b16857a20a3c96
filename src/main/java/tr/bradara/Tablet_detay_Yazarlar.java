/*
 * Replaces TabletMain's main layout with a detail view of one columnist article. setDetaylar
 * clears the layout and hides the side panels and menu button, then inflates the detail view and
 * wires its zoom and share buttons and WebView. It then starts AsyncWebView with the given url.
 * The task fetches the article JSON in the background and keeps the columnist name, title, image
 * url and description in its fields. On the UI thread it writes an HTML page into the shared
 * static WebView. The statics wv, URL and Title are shared by the button listeners and the task,
 * so initializeAndSet must run before the task starts.
 */
package tr.bradara;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tablet_detay_Yazarlar {

	static WebView wv;

	static ImageView minus;
	static ImageView plus;
	static ImageView share;
	static String Title;
	static String URL;

	public static void setDetaylar(String url) {
		TabletMain.mainLayout.removeAllViews();
		TabletMain.isMain = false;
		TabletMain.leftInfo.setVisibility(View.INVISIBLE);
		TabletMain.rightInfo.setVisibility(View.INVISIBLE);
		TabletMain.menuButton.setVisibility(View.INVISIBLE);
		RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(
				R.layout.tablet_detayyazarlar, null);
		TabletMain.mainLayout.addView(vi);
		// URL feeds the share button; Title is reset so that a share before loading finishes sends
		// an empty subject rather than the previous article's.
		URL = url;
		Title = "";
		initializeAndSet(vi);
		new AsyncWebView().execute(url);
	}

	public static void initializeAndSet(View vi) {
		vi.findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wv.zoomIn();
			}
		});
		vi.findViewById(R.id.minus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wv.zoomOut();
			}
		});
		vi.findViewById(R.id.paylas).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// The stored url is relative, so the site root is prepended to form the shared
				// link.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://www.bradara.com.tr" + URL);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Title);
				TabletMain.context.startActivity(Intent.createChooser(sharingIntent, "Payla\u015f"));
			}
		});
		// wv is assigned here, before the task's onPreExecute or any button click dereferences it.
		wv = (WebView) vi.findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setFadingEdgeLength(0);
		wv.setVerticalScrollBarEnabled(false);
		wv.getSettings().setSupportMultipleWindows(true);
	}

	public static class AsyncWebView extends
			AsyncTask<String, List<JSONObject>, Integer> {

		String title;
		String spot;
		String imgUrl;
		String desc;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			TabletMain.progressON();
			wv.refreshDrawableState();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// params[0] is the url given to setDetaylar, appended to the query string as is.
			String data = stuff.loadDatas("http://mobileapi.tmgrup.com.tr/Columnists/ColumnistsArticle/?appRef=AndroidFeedBradaraV1&url="
					+ params[0] + "&contentType=json");
			try {
				JSONObject jObje = new JSONObject(data);
				JSONArray Articles = jObje.getJSONArray("Articles");
				title = jObje.getString("Columnist");
				// Only the first entry of Articles is read; its title becomes both the subheading
				// and the static Title used as the share subject.
				spot = Articles.getJSONObject(0).getString("Title");
				Title = Articles.getJSONObject(0).getString("Title");
				imgUrl = jObje.getString("SmallImageURL");
				desc = Articles.getJSONObject(0).getString("Description");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// Image width is 30% of Controller.width passed through stuff.dpi, so a width of
				// 1000 sends 300. Height equals width, so the image is square.
				int w = stuff.dpi((int) (Controller.width * 0.3));
				int h = 1 * w;
				// Name, title and image url are HTML-escaped, but desc is inserted raw so its own
				// markup renders.
				String wvData = "<html><body><img src='" + TextUtils.htmlEncode(imgUrl) + "' height='" + h
						+ "' width='" + w + "' align='right'><h1><font color='red'>"
						+ TextUtils.htmlEncode(title) + "</font></h1><h3><font color='blue'>"
						+ TextUtils.htmlEncode(spot) + "</font></h3><p><font color='gray'>" + desc
						+ "</font></p></body></html>";
				wv
						.loadDataWithBaseURL("", wvData, "text/html", "UTF-8",
								"");
				System.out.println("Success!");
			} catch (NullPointerException nE) {
				System.out.println("Error : " + nE.getMessage());
			}
			// Outside the try, so the progress indicator is turned off whether the page loaded or
			// a null field aborted it.
			TabletMain.progressOFF();
		}

	}

}
