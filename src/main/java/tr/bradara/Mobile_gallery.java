/*
 * Builds a two-column photo gallery inside MobileMain's main layout from a JSON web service, with
 * the network work done in AsyncTasks. setGallery inflates the scroll view, then starts one task
 * that feeds the category menu and one that fills the columns. AsyncGalleryDatas clears both
 * columns, resets page and fullIndex, loads pages 0 and 1, places the tiles and then calls
 * setLoadmore to arm the bottom-of-scroll listener. Each bottom event, while releaseAvilable is
 * true, clears the flag and runs AsyncGalleryMore for the stored category, which appends one more
 * page and sets the flag back. The static fields are shared by all of these tasks.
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

public class Mobile_gallery {
	static LinearLayout lin1,lin2;
	/**
	 * Count of tiles placed since the last full reload; its parity picks the column, so tiles keep
	 * alternating across the first load and every load-more.
	 */
	static int fullIndex;
	/**
	 * Index of the last page requested: 1 after AsyncGalleryDatas, which loads pages 0 and 1, then
	 * 2, 3 and so on as AsyncGalleryMore raises it before each request.
	 */
	static int page;
	/**
	 * Gate for load-more: cleared when a request starts and set again by setLoadmore or when
	 * AsyncGalleryMore finishes, so further bottom events start nothing while a page is pending.
	 */
	static Boolean releaseAvilable;
	static myScrollView myScroll;
	/**
	 * Category of the last full load, reused by load-more; it starts as the same value setGallery
	 * asks for first.
	 */
	static String category="AnaSayfa";
	
	public static void setGallery(){
		MobileMain.mainLayout.removeAllViews();
		MobileMain.isMain=false;
		MobileMain.menuButton.setVisibility(View.VISIBLE);		
				
		// Cast to myScrollView because setLoadmore needs its scroll-state listener; lin1 and lin2
		// are the two column layouts inside it.
		myScroll=(myScrollView) Controller.inflater.inflate(R.layout.mobile_gallerypage, null);
		MobileMain.mainLayout.addView(myScroll);		
		
		lin1=(LinearLayout) myScroll.findViewById(R.id.lin1);
		lin2=(LinearLayout) myScroll.findViewById(R.id.lin2);
		
		// The two tasks run on their own: the first only builds the menu, the second fills the
		// columns.
		new AsyncGalleryCategories().execute();
		new AsyncGalleryDatas().execute("AnaSayfa");
		
	}
	
	/**
	 * Called after every full reload; the flag is set to true only after the listener is attached.
	 */
	public static void setLoadmore(){
		
		myScroll.setScrollStateListener2(new myScrollView.IScrollStateListener2() {
			@Override
			public void onScrollMostTop() {}
			
			@Override
			public void onScrollFromMostTop() {}
			
			@Override
			public void onScrollMostBottom() {
				if(releaseAvilable){
					releaseAvilable=false;
					// Load-more requests the category that the last AsyncGalleryDatas loaded.
					new AsyncGalleryMore().execute(category);
				}
			}
			
			@Override
			public void onScrollNotMostBottom() {}
			
			@Override
			public void onScrollFromMostBottom() {}
		});
		
		releaseAvilable=true;		
	}
	
	
	//------------------------------------------------------------		
	//-------------////////////////AsyncTask/////////////-------------	
	//------------------------------------------------------------	
	
		public static class AsyncGalleryCategories extends AsyncTask<String, List<JSONObject>, String> {
			
			/**
			 * Left null if parsing fails, and passed on to the menu as it stands.
			 */
			JSONArray jArr;

			@Override
			protected String doInBackground(String... par) {

				 	String data = stuff.loadDatas("http://api.newsfeed.example/Gallery/GalleryCategories/?appRef=YOUR_APP_REF&contentType=json");
					try {
						 jArr = new JSONArray(data);   
					} catch (JSONException e) {e.printStackTrace();}
	

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// onPostExecute runs on the UI thread, so the menu is built there.
				MobileMain.prepareMenuWithFeed(jArr);
			}
		}
		
		public static  class AsyncGalleryDatas extends AsyncTask<String, List<JSONObject>, Integer> {
			
			ArrayList<String> id;
			ArrayList<String> title;
			ArrayList<String> imgUrl;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// New lists for each run; doInBackground fills them and onPostExecute reads them.
				id=new ArrayList<String>();
				title=new ArrayList<String>();
				imgUrl=new ArrayList<String>();
				
				// Clearing the columns and resetting page and fullIndex on the UI thread, before
				// the fetch, makes a category change start a fresh layout at page 0 in the left
				// column.
				lin1.removeAllViews();
				lin2.removeAllViews();
				page=0;
				fullIndex=0;
				MobileMain.progressON();																			
			}
			
			@Override
			protected Integer doInBackground(String... category) {
					// Stored so load-more asks for the same category this load used.
					Mobile_gallery.category=category[0];
					// A full load fetches two pages: page 0 here, then page is raised to 1 for the
					// second request.
					String data = stuff.loadDatas("http://api.newsfeed.example/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef="+category[0]+"&contentType=json&pageIndex="+page);
					page++;
					String data2 = stuff.loadDatas("http://api.newsfeed.example/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef="+category[0]+"&contentType=json&pageIndex="+page);	
					
					try {
						JSONArray jArr = new JSONArray(data);    
						for(int i=0;i<jArr.length();i++){
							JSONObject jObje=jArr.getJSONObject(i);
							// every field is read first, so an entry that lacks one adds to no list
							String sId = jObje.getString("ID");
							String sTitle = jObje.getString("Title");
							String sImgUrl = jObje.getString("ThumbImageURL");
							id.add(sId);
							title.add(sTitle);
							imgUrl.add(sImgUrl);
						}
						
						jArr = new JSONArray(data2);    
						for(int i=0;i<jArr.length();i++){
							JSONObject jObje=jArr.getJSONObject(i);
							// every field is read first, so an entry that lacks one adds to no list
							String sId = jObje.getString("ID");
							String sTitle = jObje.getString("Title");
							String sImgUrl = jObje.getString("ThumbImageURL");
							id.add(sId);
							title.add(sTitle);
							imgUrl.add(sImgUrl);
						}
					} 
					catch (JSONException e) {e.printStackTrace();}
				return null;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				
				// The three lists always have equal length, since each entry adds to all of them
				// or to none.
				for (int i = 0; i < id.size(); i++) {													
					 RelativeLayout vi=(RelativeLayout)Controller.inflater.inflate(R.layout.m_c_galeri, null);
					 
					 ImageView imageView=(ImageView)vi.findViewById(R.id.imageView1);
					 RelativeLayout.LayoutParams imageParams=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
					 // Half of the screen width less 30dp; for example, a width of 720 and a
					 // stuff.dpi(30) of 45 give (720-45)/2 = 337, and a height of (int)(337*.71) =
					 // 239.
					 imageParams.width=(Controller.width-stuff.dpi(30))/2;
					 imageParams.height=(int)(imageParams.width*.71);
					 imageView.setLayoutParams(imageParams);
					 
					 int paddingValue=stuff.dpi(5);
					 imageView.setPadding(paddingValue, paddingValue, paddingValue, 0);
					 ProgressBar pBar=(ProgressBar)vi.findViewById(R.id.progressBar1);
					 
					 MobileMain.il.DisplayImage(MobileMain.activity,imgUrl.get(i), imageView,pBar);
					 
					 TextView tv=(TextView)vi.findViewById(R.id.textView1);
					 tv.setText(title.get(i));	
					 
					 // The album id is kept in the tag, and the click listener sends it as the
					 // resId extra.
					 vi.setTag(id.get(i));
					 // Even count goes left, odd goes right; 20 tiles from two pages give
					 // fullIndex 0 to 19, ten in each column.
					 if(fullIndex%2==0)lin1.addView(vi);
					 else lin2.addView(vi);
					
					 vi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent inte=new Intent(MobileMain.context, mobile_detayGallery.class);
							inte.putExtra("resId", v.getTag().toString());
							MobileMain.context.startActivity(inte);
						}
					});
					 
					 fullIndex++;
					}
				
				// The bottom listener is armed only once the first tiles are in place.
				setLoadmore();
				MobileMain.progressOFF();
			}
		}
		
		
		public static  class AsyncGalleryMore extends AsyncTask<String, List<JSONObject>, Integer> {
			
			ArrayList<String> id;
			ArrayList<String> title;
			ArrayList<String> imgUrl;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				id=new ArrayList<String>();
				title=new ArrayList<String>();
				imgUrl=new ArrayList<String>();
				// Raised on the UI thread before the request, so doInBackground fetches the page
				// after the last one loaded.
				page++;
				MobileMain.progressON();																			
			}
			
			@Override
			protected Integer doInBackground(String... category) {
					String data = stuff.loadDatas("http://api.newsfeed.example/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef="+category[0]+"&contentType=json&pageIndex="+page);
					
					try {
						JSONArray jArr = new JSONArray(data);    
						for(int i=0;i<jArr.length();i++){
							JSONObject jObje=jArr.getJSONObject(i);
							// every field is read first, so an entry that lacks one adds to no list
							String sId = jObje.getString("ID");
							String sTitle = jObje.getString("Title");
							String sImgUrl = jObje.getString("ThumbImageURL");
							id.add(sId);
							title.add(sTitle);
							imgUrl.add(sImgUrl);
						}												
					} 
					catch (JSONException e) {e.printStackTrace();}
				return null;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				
				for (int i = 0; i < id.size(); i++) {													
					 RelativeLayout vi=(RelativeLayout)Controller.inflater.inflate(R.layout.m_c_galeri, null);
					 
					 ImageView imageView=(ImageView)vi.findViewById(R.id.imageView1);
					 RelativeLayout.LayoutParams imageParams=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
					 imageParams.width=(Controller.width-stuff.dpi(30))/2;
					 imageParams.height=(int)(imageParams.width*.71);
					 imageView.setLayoutParams(imageParams);
					 
					 int paddingValue=stuff.dpi(5);
					 imageView.setPadding(paddingValue, paddingValue, paddingValue, 0);
					 ProgressBar pBar=(ProgressBar)vi.findViewById(R.id.progressBar1);
					 
					 MobileMain.il.DisplayImage(MobileMain.activity,imgUrl.get(i), imageView,pBar);
					 
					 TextView tv=(TextView)vi.findViewById(R.id.textView1);
					 tv.setText(title.get(i));	
					 
					 vi.setTag(id.get(i));
					 // fullIndex carries on from the earlier loads, so the columns keep
					 // alternating.
					 if(fullIndex%2==0)lin1.addView(vi);
					 else lin2.addView(vi);
					
					 vi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent inte=new Intent(MobileMain.context, mobile_detayGallery.class);
							inte.putExtra("resId", v.getTag().toString());
							MobileMain.context.startActivity(inte);
						}
					});					 
					 fullIndex++;
					}
				
				// Reopens the gate even when the page came back empty, so the next bottom event
				// asks for the page after it.
				releaseAvilable=true;
				MobileMain.progressOFF();
			}
		}	
}
