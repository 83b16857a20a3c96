/*
 * Builds the web TV screen in MobileMain's main layout, reusing the gallery page's two-column
 * layout. setWebTv inflates the page and starts two tasks: one loads the video categories into the
 * menu, the other fills the columns. AsyncWebTvDatas first fetches a clip index for the category,
 * joins at most its first 20 IDs, then asks for teasers for those IDs and lays out one tile per
 * clip. Clicking a tile opens the Videos activity with that clip's URL. There is no load-more;
 * each load replaces the columns.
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

public class Mobile_webTv {
	
	static LinearLayout lin1,lin2;
	
	public static void setWebTv(){
		MobileMain.mainLayout.removeAllViews();
		MobileMain.isMain=false;
		MobileMain.menuButton.setVisibility(View.VISIBLE);

		// The same layout as the gallery, here held as a plain ScrollView because no scroll
		// listener is attached.
		ScrollView vi=(ScrollView) Controller.inflater.inflate(R.layout.mobile_gallerypage, null);
		MobileMain.mainLayout.addView(vi);
		
		lin1=(LinearLayout)vi.findViewById(R.id.lin1);
		lin2=(LinearLayout)vi.findViewById(R.id.lin2);
			
		new AsyncWebTvCategories().execute();
		new AsyncWebTvDatas().execute("AnaSayfa");
	}
	
	public static class AsyncWebTvCategories extends AsyncTask<String, List<JSONObject>, String> {
		
		/**
		 * Null if parsing fails, and handed to the menu as it is.
		 */
		JSONArray jArr;

		@Override
		protected String doInBackground(String... par) {

			 	String data = stuff.loadDatas("http://api.newsfeed.example/Video/VideoCategories/?appRef=YOUR_APP_REF&contentType=json");
				try {
					 jArr = new JSONArray(data);   
				} catch (JSONException e) {e.printStackTrace();}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			MobileMain.prepareMenuWithFeed(jArr);
		}
	}
	
	
	public static class AsyncWebTvDatas extends AsyncTask<String, List<JSONObject>, Integer> {

		ArrayList<String> videoUrl;
		ArrayList<String> title;
		ArrayList<String> imgUrl;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			videoUrl=new ArrayList<String>();
			title=new ArrayList<String>();
			imgUrl=new ArrayList<String>();		
							
			// Clears the columns before the fetch, so a new category replaces the old tiles.
			lin1.removeAllViews();
			lin2.removeAllViews();			
			MobileMain.progressON();
		}

		@Override
		protected Integer doInBackground(String... category) {
			// First of two requests: the index lists clip IDs only, and the teasers are fetched by
			// ID below.
			String IdDatas=stuff.loadDatas("http://api.newsfeed.example/Video/VideoClipsIndex/?appRef=YOUR_APP_REF&categoryRef="+category[0]+"&contentType=json");
			
			try {
				JSONArray jsonArray = new JSONArray(IdDatas);
				
				ArrayList<String> sTvids=new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					sTvids.add(jsonArray.getJSONObject(i).getString("ID"));
				}
				
				// an empty index leaves no clips to ask for
				if(sTvids.isEmpty()) return null;
				// comma-separated list of at most the first 20 IDs
				String ids=sTvids.get(0);
				for(int i = 1; i < 20 && i < sTvids.size(); i++) ids=ids +","+sTvids.get(i);								
				
				// pageSize is the full length of the index, not the count of IDs sent; for
				// example, 35 indexed clips with 20 IDs sent still give pageSize=35.
				String data = stuff.loadDatas("http://api.newsfeed.example/Video/VideoClipTeasers/?appRef=YOUR_APP_REF&categoryRef="+category[0]+"&IDs="+ids+"&pageSize="+jsonArray.length()+"&contentType=json");										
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

			} catch (JSONException e) {	e.printStackTrace();}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
	
			// The three lists stay equal in length, since each teaser adds to all of them or to
			// none.
			for (int i = 0; i < videoUrl.size(); i++) {													
				 RelativeLayout vi=(RelativeLayout)Controller.inflater.inflate(R.layout.m_c_webtv, null);
				 
				 ImageView imageView=(ImageView)vi.findViewById(R.id.imageView1);
				 RelativeLayout.LayoutParams imageParams=(RelativeLayout.LayoutParams) imageView.getLayoutParams();
				 imageParams.width=(Controller.width-stuff.dpi(30))/2;
				 imageParams.height=(int)(imageParams.width*.71);
				 imageView.setLayoutParams(imageParams);
				 
				 int paddingValue=stuff.dpi(5);
				 imageView.setPadding(paddingValue, paddingValue, paddingValue, 0);
				 
				 ProgressBar pBar=(ProgressBar)vi.findViewById(R.id.progressBar1);			 
				 MobileMain.il.DisplayImage(MobileMain.activity,imgUrl.get(i), imageView,pBar,1);				 
				 TextView tv=(TextView)vi.findViewById(R.id.textView1);
				 tv.setText(title.get(i));	
				 
				 // With no paging, the loop index alone picks the column: even goes left, odd goes
				 // right.
				 if(i%2==0)lin1.addView(vi);
				 else lin2.addView(vi);
				 
				 // The view id holds the list position, which the listener uses to look up the URL
				 // in this task's videoUrl list.
				 vi.setId(i);
				 vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent inte=new Intent(MobileMain.context, Videos.class);
						inte.putExtra("VideoUrl", videoUrl.get(v.getId()));
						MobileMain.context.startActivity(inte);
					}
				});
			}
			MobileMain.progressOFF();
		}
	}
}
