/*
 * Builds a three-column album gallery with endless scrolling inside the main layout of TabletMain.
 * setGallery swaps in the scroll view, picks up its three columns and starts two background loads:
 * one fetches the category list for the smart menu, the other fetches the first two pages of album
 * teasers. Loaded teasers are dealt round-robin into the columns by the shared counter fullIndex,
 * and each tile opens tablet_detayGallery with its album ID. After the first batch is shown,
 * setLoadmore arms a bottom-of-scroll listener that fetches one more page per hit, gated by
 * releaseAvilable.
 */
package tr.bradara;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tablet_gallery {
	
	/**
	 * The three column layouts of the inflated page; every tile is added to one of them.
	 */
	static LinearLayout lin1, lin2, lin3;
	/**
	 * fullIndex counts tiles placed so far and picks each tile's column; page holds the last page
	 * index requested from the feed.
	 */
	static int	fullIndex=0,	page=0;
	/**
	 * Gate for the load-more listener: true when another page may be requested, false while one is
	 * loading.
	 */
	static Boolean releaseAvilable;
	static myScrollView myScroll;
	/**
	 * Category sent with each teaser request; AsyncGalleryDatas records it so that load-more pages
	 * stay in the same category.
	 */
	static String category="AnaSayfa";
	/**
	 * Must run on the UI thread because it replaces the views of TabletMain.mainLayout. The column
	 * fields are assigned before the tasks start because AsyncGalleryDatas.onPreExecute runs at
	 * execute and clears them.
	 */
	public static void setGallery() {
		
		TabletMain.mainLayout.removeAllViews();
		TabletMain.isMain = false;
		TabletMain.menuButton.setVisibility(View.VISIBLE);
		myScroll = (myScrollView) Controller.inflater.inflate(R.layout.tablet_gallerypage, null);
		
		TabletMain.mainLayout.addView(myScroll);
		page = 0;
		lin1 = (LinearLayout) myScroll.findViewById(R.id.lin1);
		lin2 = (LinearLayout) myScroll.findViewById(R.id.lin2);
		lin3 = (LinearLayout) myScroll.findViewById(R.id.lin3);
		
		 new AsyncGalleryCategories().execute("AnaSayfa");
		 new AsyncGalleryDatas().execute("AnaSayfa");
		
	}

	public static class AsyncGalleryCategories extends
			AsyncTask<String, List<JSONObject>, String> {

		/**
		 * Stays null when the response is not a JSON array, and that null is what
		 * prepareSmartMenuWithFeed then receives.
		 */
		JSONArray jArr;
		@Override
		protected String doInBackground(String... arg0) {
			String data = stuff.loadDatas("http://api.gallery-feed.example/Gallery/GalleryCategories/?appRef=YOUR_APP_REF&contentType=json"); 
			
			
			try {
				jArr = new JSONArray(data);
				
			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			TabletMain.prepareSmartMenuWithFeed(jArr);
		}

	}

	public static class AsyncGalleryDatas extends
			AsyncTask<String, List<JSONObject>, Integer> {

		/**
		 * Parallel lists: index i of each list belongs to the same teaser.
		 */
		ArrayList<String> id, title, imgUrl;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Fresh lists, emptied columns and reset counters on every run, so a new load starts
			// the grid at page 0 in the first column.
			id = new ArrayList<String>();
			title = new ArrayList<String>();
			imgUrl = new ArrayList<String>();
			lin1.removeAllViews();
			lin2.removeAllViews();
			lin3.removeAllViews();
			page=0;
			fullIndex =0;
			TabletMain.progressON();
		}

		@Override
		protected Integer doInBackground(String... params) {
			category=params[0];
			// Two pages are fetched up front: index 0, then page is bumped to 1 for the second
			// request. This leaves page at 1, so AsyncGalleryMore's pre-increment asks for page 2
			// next.
			String data = stuff.loadDatas("http://api.gallery-feed.example/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef="
					+ params[0]+"&contentType=json&pageIndex="+page);
			page++;
			String data2 = stuff.loadDatas("http://api.gallery-feed.example/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef="
					+ params[0]+"&contentType=json&pageIndex="+page);
			// Both pages share one try, so a parse error on the first page also skips the second;
			// entries added before the error are kept.
			try {
				JSONArray jArr = new JSONArray(data);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObje = jArr.getJSONObject(i);
					// every field is read first, so an entry that lacks one adds to no list
					String sId = jObje.getString("ID");
					String sTitle = jObje.getString("Title");
					String sImgUrl = jObje.getString("ThumbImageURL");
					id.add(sId);
					title.add(sTitle);
					imgUrl.add(sImgUrl);

				}
				JSONArray jArr2 = new JSONArray(data2);
				for (int i = 0; i < jArr2.length(); i++) {
					JSONObject jObje = jArr2.getJSONObject(i);
					// every field is read first, so an entry that lacks one adds to no list
					String sId = jObje.getString("ID");
					String sTitle = jObje.getString("Title");
					String sImgUrl = jObje.getString("ThumbImageURL");
					id.add(sId);
					title.add(sTitle);
					imgUrl.add(sImgUrl);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			for (int i = 0; i < id.size(); i++) {
				
				RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(R.layout.t_c_galeri, null);
				
				ImageView imageView = (ImageView) vi.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				// Both sizes go through stuff.dpi before subtracting. For example, if it yields
				// 1200 for the width and 40 and 60 for the offsets, the tile is 1160/3 = 386 wide
				// and 1140/3 = 380 high after integer division.
				imageParams.width = (stuff.dpi(Controller.width) - stuff.dpi(40))/3;
				imageParams.height = (stuff.dpi(Controller.width) - stuff.dpi(60))/3;
				int paddingValue = stuff.dpi(10);
				// Bottom padding is zero, so the title sits directly under the image.
				imageView.setPadding(paddingValue, paddingValue, paddingValue, 0);
				ProgressBar pBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
				
				TabletMain.il.DisplayImage(TabletMain.activity, imgUrl.get(i), imageView, pBar);
				TextView tv = (TextView) vi.findViewById(R.id.textView1);
				tv.setText(title.get(i));
				// The tag carries the album ID to the click listener, which reads it back as the
				// resId extra.
				vi.setTag(id.get(i));
				
				// distribute the items across the three columns
				if(fullIndex%3 == 0){
					lin1.addView(vi);
				}else if(fullIndex%3 == 1){
					lin2.addView(vi);
				}else {
					lin3.addView(vi);
				}
				
				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent inte = new Intent(TabletMain.context , tablet_detayGallery.class);
						inte.putExtra("resId", v.getTag().toString());
						TabletMain.context.startActivity(inte);
						
					}
				});
				// Incrementing after placement sends tiles 0, 3 and 6 to lin1, tiles 1 and 4 to
				// lin2, and tiles 2 and 5 to lin3. Because fullIndex carries over into
				// AsyncGalleryMore, the rotation continues across pages; after 10 tiles, the next
				// one goes to lin2.
				fullIndex++;
			}
			// The load-more listener is armed only once the first batch is on screen.
			setLoadmore();
			TabletMain.progressOFF();
		}

	}


	public static class AsyncGalleryMore extends
		AsyncTask<String, List<JSONObject>, Integer> {

	ArrayList<String> id, title, imgUrl;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		id = new ArrayList<String>();
		title = new ArrayList<String>();
		imgUrl = new ArrayList<String>();
	
	// Page is advanced here on the UI thread before doInBackground builds its URL, so the request
	// uses the new index.
	page++;	
	TabletMain.progressON();
	}

	@Override
	protected Integer doInBackground(String... params) {

		// params[0] is the category that setLoadmore passes in.
		String data = stuff.loadDatas("http://api.gallery-feed.example/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef="
				+ params[0]+"&contentType=json&pageIndex="+page);
		
		try {
			JSONArray jArr = new JSONArray(data);
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObje = jArr.getJSONObject(i);
				// every field is read first, so an entry that lacks one adds to no list
				String sId = jObje.getString("ID");
				String sTitle = jObje.getString("Title");
				String sImgUrl = jObje.getString("ThumbImageURL");
				id.add(sId);
				title.add(sTitle);
				imgUrl.add(sImgUrl);

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			for (int i = 0; i < id.size(); i++) {
				
				RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(R.layout.t_c_galeri, null);
				
				ImageView imageView = (ImageView) vi.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				imageParams.width = (stuff.dpi(Controller.width) - stuff.dpi(40))/3;
				imageParams.height = (stuff.dpi(Controller.width) - stuff.dpi(60))/3;
				int paddingValue = stuff.dpi(10);
				imageView.setPadding(paddingValue, paddingValue, paddingValue, 0);
				ProgressBar pBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
				
				TabletMain.il.DisplayImage(TabletMain.activity, imgUrl.get(i), imageView, pBar);
				TextView tv = (TextView) vi.findViewById(R.id.textView1);
				tv.setText(title.get(i));
				vi.setTag(id.get(i));
				
				// Same tile layout and column rotation as the first load.
				if(fullIndex%3 == 0){
					lin1.addView(vi);
				}else if(fullIndex%3 == 1){
					lin2.addView(vi);
				}else {
					lin3.addView(vi);
				}
				
				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent inte = new Intent(TabletMain.context , tablet_detayGallery.class);
						inte.putExtra("resId", v.getTag().toString());
						TabletMain.context.startActivity(inte);
						
					}
				});
				fullIndex++;
			}
			// Reopens the gate so the next bottom hit can fetch another page; this also happens
			// when the page came back empty or could not be parsed.
			releaseAvilable = true;
			TabletMain.progressOFF();
		}

	}
	
	
	/**
	 * Installs the scroll view's second listener, in which only the most-bottom event does any
	 * work.
	 */
	public static void setLoadmore(){
		
		myScroll.setScrollStateListener2(new myScrollView.IScrollStateListener2() {
			@Override
			public void onScrollNotMostBottom() {}
			@Override
			public void onScrollMostTop() {}
			@Override
			public void onScrollMostBottom() {
				// Closing the gate before execute stops repeated bottom events from starting
				// overlapping loads.
				if(releaseAvilable){
					releaseAvilable = false;
					new AsyncGalleryMore().execute(category);
				}
			}					
			@Override
			public void onScrollFromMostTop() {}
			@Override
			public void onScrollFromMostBottom() {}
		});
		
		releaseAvilable = true;
	}
}
