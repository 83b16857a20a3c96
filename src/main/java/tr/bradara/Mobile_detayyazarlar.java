/*
 * Shows a columnist's article in a WebView on the main layout, with zoom and share buttons.
 * setDetaylar stores the content URL in the static URL, clears Title and starts an AsyncWebView
 * that fetches the columnist JSON. The first entry of the Articles array in that JSON supplies the
 * heading, the body and the share subject.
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

public class Mobile_detayyazarlar {

	static ImageView plus, minus, share;
	static WebView wv;
	static String URL, Title;

	public static void setDetaylar(String url) {

		MobileMain.mainLayout.removeAllViews();
		MobileMain.isMain = false;
		MobileMain.hideBottom();
		Contents.pageHandler = 4;

		RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(
				R.layout.mobile_detayyazarlar, null);
		MobileMain.mainLayout.addView(vi);
		URL = url;
		// Reset here so that a share tapped before loading finishes gets an empty subject rather
		// than the previous article's title.
		Title = "";
		initializeAndSet(vi);

		new AsyncWebView().execute(url);
	}

	public static void initializeAndSet(View vi) {

		vi.findViewById(R.id.plus).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wv.zoomIn();
					}
				});

		vi.findViewById(R.id.minus).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wv.zoomOut();
					}
				});
		vi.findViewById(R.id.paylas).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						 sharingIntent.setType("text/plain");
				
						sharingIntent.putExtra(Intent.EXTRA_TEXT,
								"http://www.sportsnews.example"
										+ URL);
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
								Title);
						MobileMain.context.startActivity(Intent.createChooser(
								sharingIntent, "Payla\u015f"));

					}
				});

		wv = (WebView) vi.findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setFadingEdgeLength(0);
		wv.setVerticalScrollBarEnabled(false);
		wv.getSettings().setSupportMultipleWindows(true);

	}

	public static class AsyncWebView extends
			AsyncTask<String, List<JSONObject>, Integer> {

		String title, spot, desc, imgUrl;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			MobileMain.progressON();
			wv.refreshDrawableState();

		}

		@Override
		protected Integer doInBackground(String... params) {

			String data = stuff
					.loadDatas("http://mobileapi.newsfeed.example/Columnists/ColumnistsArticle/?appRef=YOUR_APP_REF&url="
							+ params[0]
									+ "&contentType=json");

			try {

				JSONObject jObje = new JSONObject(data);
				JSONArray Articles = jObje.getJSONArray("Articles");
				// title takes the columnist name, while spot and the static Title both take the
				// first article's title. An empty Articles array throws here and leaves the later
				// fields null.
				title = jObje.getString("Columnist");
				spot = Articles.getJSONObject(0).getString("Title");
				Title= Articles.getJSONObject(0).getString("Title");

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

				
				// The image is a square 15% of Controller.width, truncated, so a width of 720
				// gives 108 by 108.
				int w = (int) (Controller.width * 0.15);
				int h = w * 1;

				String wvData = "<html><body>"
						+ "<img src='" + TextUtils.htmlEncode(imgUrl) + "' height='" + h + "' width='"
						+ w + "' " + "align='right'>"
						+ "<h2><font color='red'>" + TextUtils.htmlEncode(title) + "</font></h3>"
						+ "<h5><font color='blue'>" + TextUtils.htmlEncode(spot) + "</font></h5>"
						+ "<p><font color='gray'>" + desc + "</font></p>"
						+ "</body></html>";

				wv.loadDataWithBaseURL("", wvData, "text/html", "UTF-8", "");

				

			} catch (NullPointerException npe) {
			}

			// Also reached when a null field, for example after a failed parse, made the block
			// above throw; nothing is loaded, but the spinner is still turned off.
			MobileMain.progressOFF();

		}
	}

}
