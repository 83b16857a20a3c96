/*
 * Supplies the tablet headline slider pages. Each page is inflated from t_c_headchild, with its
 * image loaded from MansetPic and its title taken from Tits at the same position, then added to
 * the ViewPager. The page count is capped at Contents.sizeOfHeadLine. A click routes on the page
 * tag: video clips, gallery albums and other content each open a different screen.
 */
package tr.bradara;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PagerAdapters extends PagerAdapter{

	ArrayList<String> MansetPic;
	ArrayList<String> IDs;
	ArrayList<String> Tits;
	
	/**
	 * Stores references to the caller's lists; positions in Pics and tit must line up.
	 */
	public PagerAdapters(ArrayList<String> Pics,ArrayList<String> ID, ArrayList<String> tit) {
		MansetPic=Pics;
		IDs=ID;
		Tits= tit;
	}

	@Override
	public int getCount() {
		// Smaller of the list size and the limit, e.g. 12 pictures with a limit of 5 gives 5
		// pages.
		return MansetPic.size()<Contents.sizeOfHeadLine?MansetPic.size():Contents.sizeOfHeadLine;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// If the object is not a RelativeLayout, the cast throws and the ImageView comparison is
		// used instead.
		try{return view == (RelativeLayout) object;
		}catch(Exception e){return view == (ImageView) object;}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		  
		 View vi = Controller.inflater.inflate(R.layout.t_c_headchild, container, false);
		 ImageView image = (ImageView)vi.findViewById(R.id.imageView1);
	  	 ProgressBar pBar = (ProgressBar)vi.findViewById(R.id.progressBar1);
		 TabletMain.il.DisplayImage(TabletMain.activity,MansetPic.get(position), image,pBar);
		 image.setScaleType(ImageView.ScaleType.FIT_XY);
		 TextView tv1=(TextView) vi.findViewById(R.id.textView1);
		 tv1.setText(Tits.get(position));
		 // Raised so the title is drawn above the stretched image.
		 tv1.bringToFront();
		 
		 image.setTag(position);
		 // The tag, taken from Arrays.ids at this position, is the string the click handler routes
		 // on.
		 vi.setTag(Arrays.ids.get(position));
		 vi.setId(position);
		 vi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String url = v.getTag().toString();
				if(url.contains("/Contents/VideoClip")){
					// Takes the text after "URL=", e.g. "…/Contents/VideoClip?URL=abc" gives
					// vId[1] = "abc".
					String[] vId = url.split("URL=");
					Intent intVideo = new Intent(TabletMain.context, videoAnaSayfa.class);
					intVideo.putExtra("Video","http://mobileapi.tmgrup.com.tr/Video/VideoClip/?appRef=AndroidFeedBradaraV1&URL="+vId[1]);
					TabletMain.context.startActivity(intVideo);
				}else if(url.contains("/Contents/GalleryAlbum")){
					// Keeps the text after the first "albumId%3d" marker as the album id passed to
					// the gallery screen.
					String[] gId = url.split("albumId%3d");
					Intent inte = new Intent(TabletMain.context, tablet_detayGallery.class);
					inte.putExtra("resId", gId[1]);
					TabletMain.context.startActivity(inte);
				}else{
					// Anything else opens the detail view with the tag and the page position
					// stored in the id.
					Tablet_detaylar.setDetaylar(v.getTag().toString(), v.getId());
				}
			}
		});
	
		 
		 ((ViewPager) container).addView(vi);
	        return vi;
	  }

	  @Override
	  public void destroyItem(ViewGroup container, int position, Object object) {
		  try{
				((ViewPager) container).removeView((RelativeLayout) object);
			  }
			  catch (Exception e){
				  ((ViewPager) container).removeView((ImageView) object);
			  }
	  }
	
	

}
