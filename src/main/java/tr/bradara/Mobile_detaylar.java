/*
 * Shows one news article in a WebView on the main layout, with a strip of other articles below it,
 * and lets the user page through the shared Arrays lists. The static index holds the position of
 * the article on screen, and the next and previous buttons, the share button and the list items
 * all read and write it. Positions fall into two ranges: headline items below
 * Contents.sizeOfHeadLine, and the rest up to Arrays.ids.size(). Paging and the bottom list stay
 * within the range the current index falls in. Each load runs an AsyncWebView that fetches the
 * article JSON and renders it as HTML.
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

public class Mobile_detaylar {

	static LinearLayout linList;

	static HorizontalScrollView hsc;

	static ImageView previous, next, plus, minus, share;
	static WebView wv;
	/**
	 * Current article position in Arrays.ids, shared by all listeners and tasks and replaced by
	 * each setDetaylar call.
	 */
	static int index;

	public static void setDetaylar(String url, int idx) {

		MobileMain.mainLayout.removeAllViews();
		MobileMain.isMain = false;
		MobileMain.menuButton.setVisibility(View.GONE);
		MobileMain.hideBottom();

		RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(
				R.layout.mobile_detaypage, null);
		MobileMain.mainLayout.addView(vi);
		index = idx;
		// initializeAndSet must run before prepareBottomLayout and the task, because it assigns
		// linList and wv, which both of them use.
		initializeAndSet(vi);
		prepareBottomLayout();
		new AsyncWebView().execute(url);
	}

	public static void initializeAndSet(View vi) {

		linList = (LinearLayout) vi.findViewById(R.id.fullList);

		vi.findViewById(R.id.img_sonraki).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Next stays in the current range: with a cap of 5 and 12 ids, next from 4
						// or from 11 does nothing, while next from 5 moves to 6.
						if (index >= Contents.sizeOfHeadLine) {

							if (index + 1 < Arrays.ids.size()) {
								index += 1;
								new AsyncWebView().execute(Arrays.ids.get(index));
							}

						} else {
							if (index + 1 < Contents.sizeOfHeadLine) {
								index += 1;
								new AsyncWebView().execute(Arrays.ids.get(index));
							}

						}

					}
				});

		vi.findViewById(R.id.img_onceki).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (index >= Contents.sizeOfHeadLine) {

							// Previous stops at the first index of each range, so with a cap of 5,
							// previous from 5 does nothing and does not fall back into the
							// headlines.
							if (index > Contents.sizeOfHeadLine) {
								index -= 1;
								new AsyncWebView().execute(Arrays.ids.get(index));
							}

						} else {
							if (index > 0) {
								index -= 1;
								new AsyncWebView().execute(Arrays.ids.get(index));
							}

						}

					}
				});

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
				
						// Arrays.ids entries are appended to the site address, so they are paths
						// on that site; the subject is the title at the same index.
						sharingIntent.putExtra(Intent.EXTRA_TEXT,
								"http://www.sportsnews.example"
										+ Arrays.ids.get(index));

						sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
								Arrays.tits.get(index));
						MobileMain.context.startActivity(Intent.createChooser(
								sharingIntent, "Payla\u015f"));

					}
				});

		wv = (WebView) vi.findViewById(R.id.webView1);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setFadingEdgeLength(0);
		wv.setVerticalScrollBarEnabled(false);
		wv.getSettings().setSupportMultipleWindows(true);

		hsc = (HorizontalScrollView) vi
				.findViewById(R.id.horizontalScrollView1);

	}

	public static void prepareBottomLayout() {

		// Builds the bottom list for the range of the current index: either all non-headline items
		// or the first Contents.sizeOfHeadLine headline items.
		if (index >= Contents.sizeOfHeadLine) {
			for (int i = Contents.sizeOfHeadLine; i < Arrays.ids.size(); i++) {

				View vi = Controller.inflater.inflate(R.layout.m_c_detaylist,
						null);
				ImageView imageView = (ImageView) vi
						.findViewById(R.id.imageView1);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				params.height = stuff.dpi(90);
				// The thumbnail width is 0.856 of its height, truncated, so a height of 180 gives
				// 154.
				params.width = (int) (params.height * 0.856);

				ProgressBar progressBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);
				TextView textView = (TextView) vi.findViewById(R.id.textView1);

				textView.setText(Arrays.tits.get(i));

				MobileMain.il.DisplayImage(MobileMain.activity,
						Arrays.pics.get(i), imageView, progressBar);

				vi.setTag(Arrays.ids.get(i)); // contentUrl
				vi.setId(i);
				vi.setClickable(true);

				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String url = v.getTag().toString();

						if (url.contains("/Contents/VideoClip")) {
							String[] vId = url.split("URL=");
							Intent intVideo = new Intent(MobileMain.context,
									videoAnaSayfa.class);
							intVideo.putExtra("Video",
									"http://mobileapi.newsfeed.example/Video/VideoClip/?appRef=YOUR_APP_REF&URL="
											+ vId[1]);
							MobileMain.context.startActivity(intVideo);
						}

						else if (url.contains("/Contents/GalleryAlbum")) {

							String[] gId = url.split("albumId%3d");
							Intent inte = new Intent(MobileMain.context,
									mobile_detayGallery.class);
							inte.putExtra("resId", gId[1]);
							MobileMain.context.startActivity(inte);
						}

						else
						{
						// The view id is the list position, so a tap makes it the current index
						// and the next and previous buttons continue from there.
						index = v.getId();
						new AsyncWebView().execute(url);
						}
					}
				});

				linList.addView(vi);

			}
		} else {

			for (int i = 0; i < Contents.sizeOfHeadLine; i++) {

				View vi = Controller.inflater.inflate(R.layout.m_c_detaylist,
						null);
				ImageView imageView = (ImageView) vi
						.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
						.getLayoutParams();
				params.height = stuff.dpi(90);
				params.width = (int) (params.height * 0.856);

				ProgressBar progressBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);
				TextView textView = (TextView) vi.findViewById(R.id.textView1);

				textView.setText(Arrays.tits.get(i));

				MobileMain.il.DisplayImage(MobileMain.activity,
						Arrays.pics.get(i), imageView, progressBar);

				vi.setTag(Arrays.ids.get(i)); // contentUrl
				vi.setId(i);
				vi.setClickable(true);

				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Headline items only load articles; unlike the other branch, they do not
						// check for video or gallery URLs.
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

		/**
		 * Set by doInBackground and read by onPostExecute; each load creates a new task, so all of
		 * them start as null.
		 */
		String title, spot, desc, imgUrl, date;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			MobileMain.progressON();
			wv.refreshDrawableState();

		}

		@Override
		protected Integer doInBackground(String... params) {

			String data = stuff
					.loadDatas("http://mobileapi.newsfeed.example/News/NewsArticle/?appRef=YOUR_APP_REF&url="
							+ params[0] + "&contentType=json");

			try {

				JSONObject jObje = new JSONObject(data);

				title = jObje.getString("Title");
				spot = jObje.getString("Spot");

				imgUrl = jObje.getString("SmallImageURL");
				desc = jObje.getString("Description");

				// Uses ModifiedDate when present and falls back to CreatedDateReal; if neither key
				// exists, the JSONException leaves date null.
				if (jObje.has("ModifiedDate"))
					date = jObje.getString("ModifiedDate");

				else
					date = jObje.getString("CreatedDateReal");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result is not used; onPostExecute works only from the fields set above.
			return null;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {

				Calendar cal = Calendar.getInstance();
				// Parses the 13 characters at positions 6 to 18 of the date string as epoch
				// milliseconds, and Calendar.getInstance applies the device's default time zone.
				cal.setTimeInMillis(Long.parseLong((date.substring(6, 19))));

				int saat = cal.get(Calendar.HOUR_OF_DAY);
				int dakika = cal.get(Calendar.MINUTE);
				int gun = cal.get(Calendar.DAY_OF_MONTH);
				int ay = cal.get(Calendar.MONTH) + 1;
				int yil = cal.get(Calendar.YEAR);

				String reGun = stuff.addZero(gun);
				String reAy = stuff.addZero(ay);
				String reSaat = stuff.addZero(saat);
				String reDakika = stuff.addZero(dakika);

				// Gives day/month/year hour:minute, with each part except the year passed through
				// stuff.addZero.
				String fullDate = reGun + "/" + reAy + "/" + yil + " "
						+ reSaat + ":" + reDakika;

				// Title, spot and image URL are HTML-escaped, but desc is inserted as is, so any
				// markup in it is rendered.
				String wvData = "<html><body><img src='"
						+ TextUtils.htmlEncode(imgUrl)
						+ "' height='45%' width='40%' "
						+ "align='right'>"
						+ "<h2><font color='red'>"
						+ TextUtils.htmlEncode(title)
						+ "</font></h3>"
						+ "<h5><font color='blue'>"
						+ TextUtils.htmlEncode(spot)
						+ "</font></h5>"
						+ "<p><font color='gray'>"
						+ desc
						+ "</font></p><br>"
						+ "<p align='right'>"
						+ fullDate
						+ "</p>"
						+ "</body></html>";

				wv.loadDataWithBaseURL("", wvData, "text/html", "UTF-8", "");

			} catch (NullPointerException npe) {
			}

			// Also reached after a null field made the block above throw a NullPointerException;
			// the spinner is then turned off and the WebView keeps its previous content.
			MobileMain.progressOFF();

		}
	}

}
