/*
 * Adapter for a Gallery that builds each page as a new RelativeLayout with three parts: a hidden
 * ImageView, a large ProgressBar in the same centered spot, and, when the description is
 * non-empty, an HTML caption pinned to the bottom. Loading is handed to TabletMain.gl.DisplayImage
 * together with the image view, the progress bar and the target width and height. setSize later
 * resizes whichever image view was built last.
 */
package tr.bradara;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class tablet_galeryDetayAdapter extends BaseAdapter {
	Context context;
	/**
	 * Target area size, passed to DisplayImage and compared against the drawable's intrinsic size
	 * in setSize.
	 */
	int width;
	int height;
	int picHeight;
	int picWidth;
	/**
	 * Slack between target and picture (width minus picture width, height minus picture height),
	 * filled in by setSize.
	 */
	int farkWidth;
	int farkHeight;
	int paddingValue;
	/**
	 * Overwritten on each getView call, so these hold the views of the most recently built page.
	 */
	ImageView image;
	ProgressBar pBar;
	ProgressDialog pd;
	Handler handler = new Handler();
	Runnable Refresh;
	String[] pic;
	String[] desc;
  int counterChild;
		
	 public tablet_galeryDetayAdapter(Context c, String[] pic, int width,int height, String[] desc) {
		  this.pic = pic;
		  this.context = c;
		  this.width = width;
		  this.height = height;
		  this.desc = desc;
	 }
		
	 @Override
	 public int getCount() {	
			// desc must be at least as long as pic, since getView indexes both with the same
			// position.
			return pic.length;
	 }

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	  counterChild = position;
		RelativeLayout lin = new RelativeLayout(context);
		Gallery.LayoutParams params2 = new Gallery.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		lin.setLayoutParams(params2);
		pBar = new ProgressBar(context,null,android.R.attr.progressBarStyleLarge);
		image = new ImageView(context);
		image.setImageResource(R.drawable.ic_launcher);	
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		final TextView tv = new TextView(context);		
		tv.setText(Html.fromHtml(desc[position]));	
		if(desc[position]==""){		
			tv.setVisibility(View.GONE);
		}	
		// Offsetting by position gives each page's caption a distinct id.
		tv.setId(500500+position);
		// Tag "f" marks the collapsed state; the click listener swaps it with "t".
		tv.setTag("f");
		tv.setPadding(1, 1, 1, 1);
		tv.setBackgroundColor(Color.parseColor("#55000000"));	
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setMaxLines(3);		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		  tv.setEllipsize(TextUtils.TruncateAt.END);		 
		}
	  tv.setSelected(true);
		tv.setClickable(true);
		// Tapping the caption toggles between collapsed (3 lines) and expanded text
		tv.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
		 String s = (String) v.getTag();
		 TextView tt = ((TextView)v);
		  if (s == "f") {         
		    // 100 lines serves as the expanded limit, against the collapsed limit of 3.
		    tt.setMaxLines(100);
		    v.setTag("t");
		  } else {
		    tt.setMaxLines(3);
		    v.setTag("f");
		  }
		}
		});	
		tv.setLayoutParams(params);
		RelativeLayout.LayoutParams parametre = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		parametre.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);	
		image.setLayoutParams(parametre);
		// The image starts hidden, and the progress bar reuses the same centered params so both
		// occupy the same spot.
		image.setVisibility(View.GONE);
		pBar.setLayoutParams(parametre);		
		TabletMain.gl.DisplayImage(tablet_detayGallery.activity, pic[position], image,pBar,width,height);
		lin.addView(image);
		lin.addView(pBar);
		if(!desc[position].equals("")){
			lin.addView(tv);
		}
		return lin;
  }
  
  /**
   * Requires image to already have a drawable. Both sides change by the same amount, using the
   * smaller slack when both are non-negative. For example, a target of 800x600 and a picture of
   * 400x300 give slack 400 and 300, so the image becomes 700x600 before stuff.dpi is applied.
   */
  public void setSize(){  
		 picHeight = image.getDrawable().getIntrinsicHeight();
		 picWidth = image.getDrawable().getIntrinsicWidth();
		 farkWidth = width - picWidth;
		 farkHeight = height - picHeight;
		if((farkWidth>=0)&&(farkHeight>=0)){
			if(farkWidth>=farkHeight){
			RelativeLayout.LayoutParams parametre1 = new RelativeLayout.LayoutParams(stuff.dpi(picWidth+farkHeight) ,stuff.dpi(picHeight+farkHeight));
			parametre1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			image.setLayoutParams(parametre1);
			}else if(farkWidth<farkHeight){
			RelativeLayout.LayoutParams parametre2 = new RelativeLayout.LayoutParams(stuff.dpi(picWidth+farkWidth) ,stuff.dpi(picHeight+farkWidth));
			parametre2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			image.setLayoutParams(parametre2);
			}
		}else if(farkWidth<0){
			RelativeLayout.LayoutParams parametre3 = new RelativeLayout.LayoutParams(stuff.dpi(picWidth+farkWidth) ,stuff.dpi(picHeight+farkWidth));
			parametre3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			image.setLayoutParams(parametre3);	
		}else if(farkHeight<0){
			RelativeLayout.LayoutParams parametre4 = new RelativeLayout.LayoutParams(stuff.dpi(picWidth+farkHeight) ,stuff.dpi(picHeight+farkHeight));
			parametre4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			image.setLayoutParams(parametre4);	
		}
  }
}
