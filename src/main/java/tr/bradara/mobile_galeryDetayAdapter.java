/*
 * Supplies the pages of a Gallery that shows pictures with optional captions. getView builds a new
 * RelativeLayout for each position and ignores convertView. The page holds a hidden placeholder
 * image, a large centered progress bar and, when the description is non-empty, an HTML caption
 * pinned to the bottom. Image loading goes to MobileMain.gl.DisplayImage with the adapter's target
 * width and height. The image and pBar fields hold the views of the page built most recently.
 * setSize resizes that image from its drawable's intrinsic size, so it acts on the last page
 * built.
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
import android.widget.TextView;

public class mobile_galeryDetayAdapter extends BaseAdapter {

	/**
	 * pic and desc are parallel arrays. desc needs at least as many entries as pic, because
	 * getView indexes both by position and getCount uses pic.
	 */
	String[] pic;
	String[] desc;
	Context context;
	ImageView image;
	ProgressBar pBar;
	ProgressDialog pd;
	int width,height;

	public mobile_galeryDetayAdapter(Context context, String[] pic,
			int width, int height, String[] desc) {
		this.pic = pic;
		this.context = context;
		this.width = width;
		this.height = height;
		this.desc = desc;
	}

	@Override
	public int getCount() {
		return pic.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed; callers work by position only.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	int counterChild;
	Handler handler = new Handler();
	int picHeight,picWidth;
	int farkWidth,farkHeight;
	int paddingValue;
	Runnable Refresh;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		// Records the position most recently requested.
		counterChild = position;
		
		RelativeLayout lin = new RelativeLayout(context);
		Gallery.LayoutParams params2 = new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
		lin.setLayoutParams(params2);
		
		pBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

		image = new ImageView(context);
		image.setImageResource(R.drawable.ic_launcher);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		TextView tv = new TextView(context);
		tv.setText(Html.fromHtml(desc[position]));
		if(desc[position] == ""){
			tv.setVisibility(View.GONE);
		}
		// Gives each caption a distinct id, for example 500503 for position 3.
		tv.setId(500500+position);
		// The tag "f" marks a collapsed caption. Tags are string literals, so the listener's ==
		// check matches them.
		tv.setTag("f");
		tv.setPadding(1, 1, 1, 1);
		tv.setBackgroundColor(Color.parseColor("#55000000"));
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setMaxLines(3);
		// Ellipsizing is applied only on API 14 and above.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			tv.setEllipsize(TextUtils.TruncateAt.END);
		}
		tv.setSelected(true);
		tv.setClickable(true);
		// Tapping the caption toggles between collapsed and expanded text
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String s = (String) v.getTag();
				TextView tt = (TextView) v; 
				if(s == "f"){
					tt.setMaxLines(100);
					v.setTag("t");
				}else {
					tt.setMaxLines(3);
					v.setTag("f");
				}
			}
		});
		tv.setLayoutParams(params);
		
		RelativeLayout.LayoutParams parametre = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parametre.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		image.setLayoutParams(parametre);	
		// The image starts hidden, so the progress bar at the same centered spot is what shows
		// first.
		image.setVisibility(View.GONE);
		
		pBar.setLayoutParams(parametre);

		MobileMain.gl.DisplayImage(
				mobile_detayGallery.activity, pic[position], image, pBar, width, height);
		
		lin.addView(image);
		lin.addView(pBar);
		
		// The caption is added only for a non-empty description.
		if(!desc[position].equals("")){
			lin.addView(tv);
		}

		return lin;
	}
	
	/**
	 * Requires getView to have run, so that image is set and holds a drawable. The width and
	 * height gaps between the target and the picture pick one of four branches.
	 */
	public void setSize() {
		picHeight = image.getDrawable().getIntrinsicHeight();
		picWidth = image.getDrawable().getIntrinsicWidth();

		farkWidth = width - picWidth;
		farkHeight = height - picHeight;

		if (farkWidth >= 0 && farkHeight >= 0) {
			// Both gaps non-negative: the smaller gap is added to both sides. For a target of
			// 800x600 and a 400x300 picture, the gaps are 400 and 300, which gives 700x600 before
			// dpi.
			if (farkWidth >= farkHeight) {
				RelativeLayout.LayoutParams parametre1 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				parametre1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				parametre1.width = stuff.dpi((picWidth + farkHeight));
				parametre1.height = stuff.dpi((picHeight + farkHeight));

				image.setLayoutParams(parametre1);
			} else if (farkWidth < farkHeight) {
				RelativeLayout.LayoutParams parametre2 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				parametre2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				parametre2.width = stuff.dpi((picWidth + farkWidth));
				parametre2.height = stuff.dpi((picHeight + farkWidth));

				image.setLayoutParams(parametre2);
			}
		} else if (farkWidth < 0) {
			RelativeLayout.LayoutParams parametre3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			parametre3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			parametre3.width = stuff.dpi((picWidth + farkWidth));
			parametre3.height = stuff.dpi((picHeight + farkWidth));

			image.setLayoutParams(parametre3);
		} else if (farkHeight < 0) {
			RelativeLayout.LayoutParams parametre4 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			parametre4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			parametre4.width = stuff.dpi((picWidth + farkHeight));
			parametre4.height = stuff.dpi((picHeight + farkHeight));

			image.setLayoutParams(parametre4);
		}

	}

}
