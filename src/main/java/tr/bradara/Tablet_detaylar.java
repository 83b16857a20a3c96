/*
 * Shows a news article detail view in TabletMain's main layout, with previous and next buttons, a
 * horizontal strip of related items, and zoom and share controls. setDetaylar swaps the layout in
 * and stores the starting index into the parallel lists Arrays.ids, tits and pics. It then wires
 * the controls, fills the strip and starts AsyncWebView on the url. The lists split at
 * Contents.sizeOfHeadLine: indexes below it are headlines and the rest are other items. Navigation
 * and the strip both stay within the section the index falls in. The static index is read by the
 * buttons and the share action and rewritten by strip clicks, so it must track the item on screen.
 */
package tr.bradara;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Tablet_detaylar {

	static HorizontalScrollView hsc;
	static LinearLayout linList;
	static WebView wv;

	static int index;
	static ImageView minus;
	static ImageView next;
	static ImageView plus;
	static ImageView previous;
	static ImageView share;

	public static void setDetaylar(String url, int idx) {
		TabletMain.mainLayout.removeAllViews();
		TabletMain.isMain = false;
		TabletMain.leftInfo.setVisibility(View.INVISIBLE);
		TabletMain.rightInfo.setVisibility(View.INVISIBLE);
		TabletMain.menuButton.setVisibility(View.INVISIBLE);
		RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(R.layout.tablet_detaypage,
				null);
		TabletMain.mainLayout.addView(vi);
		// index must be set before prepareBottomLayout, which uses it to choose which section the
		// strip shows.
		index = idx;
		initializeAndSet(vi);
		prepareBottomLayout();
		new AsyncWebView().execute(url);
	}

	public static void initializeAndSet(View vi) {
		linList = (LinearLayout) vi.findViewById(R.id.fullList);
		vi.findViewById(R.id.img_sonraki).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// navigate only within the current section (headlines or the rest)
				if (index >= Contents.sizeOfHeadLine) {
					// Example with 5 headlines and 12 ids: next from index 11 does nothing, and
					// next from index 4 does nothing either, since 4 is the last headline.
					if(index + 1 < Arrays.ids.size()) {
						index++;
						new AsyncWebView().execute(Arrays.ids.get(index));
					}
				} else {
					if (index + 1 < Contents.sizeOfHeadLine) {
						index++;
						new AsyncWebView().execute(Arrays.ids.get(index));
					}
				}
			}
		});
		vi.findViewById(R.id.img_onceki).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (index >= Contents.sizeOfHeadLine) {
					// Previous stops at the first item of each section; with 5 headlines, index 5
					// cannot move back to headline 4.
					if (index > Contents.sizeOfHeadLine) {
						index--;
						new AsyncWebView().execute(Arrays.ids.get(index));
					}
				} else {
					if (index > 0) {
						index--;
						new AsyncWebView().execute(Arrays.ids.get(index));
					}
				}
			}
		});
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
				sharingIntent.putExtra(Intent.EXTRA_TEXT,
						"http://www.bradara.com.tr" + Arrays.ids.get(index));
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Arrays.tits.get(index));
				TabletMain.context
						.startActivity(Intent.createChooser(sharingIntent, "Payla\u015f"));
			}
		});
		wv = (WebView) vi.findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setFadingEdgeLength(0);
		wv.setVerticalScrollBarEnabled(false);
		wv.getSettings().setSupportMultipleWindows(true);
		hsc = (HorizontalScrollView) vi.findViewById(R.id.horizontalScrollView1);
	}

	public static void prepareBottomLayout() {
		// The strip lists every item of the current section: indexes sizeOfHeadLine up to the end,
		// or 0 up to sizeOfHeadLine.
		if (index >= Contents.sizeOfHeadLine) {
			for (int i = Contents.sizeOfHeadLine; i < Arrays.ids.size(); i++) {
				View vi = Controller.inflater.inflate(R.layout.t_c_detaylist,
						null);
				ImageView imageView = (ImageView) vi.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				params.height = stuff.dpi(120);
				// Thumbnails keep a fixed ratio: if stuff.dpi(120) returns 240, the width is
				// (int)(240 * 0.856) = 205.
				params.width = (int) (params.height * 0.856);
				ProgressBar progressBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);
				TextView textView = (TextView) vi.findViewById(R.id.textView1);
				textView.setText(Arrays.tits.get(i));
				TabletMain.il.DisplayImage(TabletMain.activity, Arrays.pics.get(i),
						imageView, progressBar);
				vi.setTag(Arrays.ids.get(i));
				// The view id holds the list index so that a click can restore index before
				// opening the item.
				vi.setId(i);
				vi.setClickable(true);
				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// index is updated even when the item opens in another activity, so share
						// and previous/next continue from the clicked item.
						index = v.getId();
						// The tag picks the handler. Video clips pass the text after "URL=" to the
						// video activity's query. Gallery albums pass the text after "albumId%3d"
						// as resId. Anything else loads in this same view.
						if (v.getTag().toString()
								.contains("/Contents/VideoClip")) {
							String[] vId = v.getTag().toString()
									.split("URL=");
							Intent intVideo = new Intent(TabletMain.context,
									videoAnaSayfa.class);
							intVideo
									.putExtra("Video",
											"http://mobileapi.tmgrup.com.tr/Video/VideoClip/?appRef=AndroidFeedBradaraV1&URL="
													+ vId[1]);
							TabletMain.context.startActivity(intVideo);
						} else if (v.getTag().toString()
								.contains("/Contents/GalleryAlbum")) {
							String[] gId = v.getTag().toString()
									.split("albumId%3d");
							Intent inte = new Intent(
									TabletMain.context,
									tablet_detayGallery.class);
							inte.putExtra("resId", gId[1]);
							TabletMain.context.startActivity(inte);
						} else {

							new AsyncWebView().execute(v.getTag().toString());
						}
					}
				});
				linList.addView(vi);
			}
		} else {
			// Headline items are always articles, so every click loads in place without the video
			// or gallery checks.
			for (int i = 0; i < Contents.sizeOfHeadLine; i++) {
				View vi = Controller.inflater.inflate(R.layout.t_c_detaylist,
						null);
				ImageView imageView = (ImageView) vi.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				params.height = stuff.dpi(120);
				params.width = (int) (params.height * 0.856);
				ProgressBar progressBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);
				TextView textView = (TextView) vi.findViewById(R.id.textView1);
				textView.setText(Arrays.tits.get(i));
				TabletMain.il.DisplayImage(TabletMain.activity, Arrays.pics.get(i),
						imageView, progressBar);
				vi.setTag(Arrays.ids.get(i));
				vi.setId(i);
				vi.setClickable(true);
				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						index = v.getId();
						new AsyncWebView().execute(v.getTag().toString());
					}
				});
				linList.addView(vi);
			}
		}
	}

	public static class AsyncWebView extends
			AsyncTask<String, List<JSONObject>, Integer> {

		String title;
		String spot;
		String imgUrl;
		String desc;
		String date;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			TabletMain.progressON();
			wv.refreshDrawableState();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Same request shape as the columnist view, but against the news article endpoint,
			// whose fields are at the top level of the JSON.
			String data = stuff.loadDatas("http://mobileapi.tmgrup.com.tr/News/NewsArticle/?appRef=AndroidFeedBradaraV1&url="
					+ params[0] + "&contentType=json");
			try {
				JSONObject jObje = new JSONObject(data);
				title = jObje.getString("Title");
				spot = jObje.getString("Spot");
				imgUrl = jObje.getString("SmallImageURL");
				desc = jObje.getString("Description");
				// ModifiedDate is preferred when present; otherwise the creation date is shown.
				if (jObje.has("ModifiedDate"))
					date = jObje.getString("ModifiedDate");
				else
					date = jObje.getString("CreatedDateReal");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				Calendar cal = Calendar.getInstance();
				// the millisecond timestamp sits at characters 6..19 of the date string
				cal.setTimeInMillis(Long.parseLong(date.substring(6, 19)));
				int saat = cal.get(Calendar.HOUR_OF_DAY);
				int dakika = cal.get(Calendar.MINUTE);
				int gun = cal.get(Calendar.DATE);
				// Calendar months count from 0, hence the +1 for display.
				int ay = cal.get(Calendar.MONTH) + 1;
				int yil = cal.get(Calendar.YEAR);
				String reGun = stuff.addZero(gun);
				String reAy = stuff.addZero(ay);
				String reSaat = stuff.addZero(saat);
				String reDakika = stuff.addZero(dakika);
				// Produces day/month/year hour:minute, read by Calendar.getInstance in the
				// device's default time zone.
				String fullDate = reGun + "/" + reAy + "/" + yil + " " + reSaat
						+ ":" + reDakika;
				int w = stuff.dpi((int) (Controller.width * 0.4));
				// The image is 40% of Controller.width through stuff.dpi and 1.2 times as tall: a
				// w of 400 gives h = 480.
				int h = (int) (w * 1.2);
				String wvData = "<html><body><img src='" + TextUtils.htmlEncode(imgUrl) + "' height='" + h
						+ "' width='" + w + "' align='right'><h1>"
						+ "<font color='red'>" + TextUtils.htmlEncode(title)
						+ "</font></h1><h3><font color='blue'>"
						+ TextUtils.htmlEncode(spot)
						+ "</font></h3><p><font color='gray'>"
						+ desc
						+ "</font></p>"
						+ "<br><p align='right'>"
						+ fullDate
						+ "</p></body></html>";
				wv
						.loadDataWithBaseURL("", wvData, "text/html", "UTF-8",
								"");
			} catch (NullPointerException nE) {
			}
			// Runs after the empty catch too, so a missing field leaves the previous page in the
			// WebView but still clears the progress indicator.
			TabletMain.progressOFF();
		}

	}

}
