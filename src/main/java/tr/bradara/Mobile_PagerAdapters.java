/*
 * Supplies the pages of the headline ViewPager, each showing one title and one image from the
 * lists passed in, up to Contents.sizeOfHeadLine pages. Tapping a page reads the content URL
 * stored on it and opens a video screen, opens a gallery screen, or passes the URL and page
 * position to Mobile_detaylar.setDetaylar, which shows the article.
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

public class Mobile_PagerAdapters extends PagerAdapter {

	ArrayList<String> MansetPic;
	ArrayList<String> IDs;
	ArrayList<String> Tits;

	public Mobile_PagerAdapters(ArrayList<String> Pics, ArrayList<String> ID,
			ArrayList<String> tit) {
		MansetPic = Pics;
		IDs = ID;
		Tits = tit;
	}

	@Override
	public int getCount() {
		// The page count is the smaller of the picture count and the headline cap, so 8 pictures
		// with a cap of 5 give 5 pages. Tits and Arrays.ids are read at the same positions, so
		// they need at least that many entries.
		return MansetPic.size() < Contents.sizeOfHeadLine ? MansetPic.size()
				: Contents.sizeOfHeadLine;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		try {
			return view == ((RelativeLayout) object);
		} catch (Exception e) {
			return view == ((ImageView) object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View vi = Controller.inflater.inflate(R.layout.t_c_headchild,
				container, false);
		ImageView image = (ImageView) vi.findViewById(R.id.imageView1);
		ProgressBar pBar = (ProgressBar) vi.findViewById(R.id.progressBar1);
		TextView tv1 = (TextView) vi.findViewById(R.id.textView1);
		tv1.setText(Tits.get(position));
		tv1.bringToFront();

		MobileMain.il.DisplayImage(MobileMain.activity, MansetPic.get(position),
				image, pBar);
		image.setScaleType(ImageView.ScaleType.FIT_XY);

		image.setTag(position);

		// The tag holds the content URL from the shared Arrays.ids list and the id holds the
		// position, and the click handler reads both back from the tapped view.
		vi.setTag(Arrays.ids.get(position));
		vi.setId(position);
		vi.setOnClickListener(new View.OnClickListener() { // HEADLINE ACTION, NEWS
														// CALL

					@Override
					public void onClick(View v) {

						String url = v.getTag().toString();

						if (url.contains("/Contents/VideoClip")) {
							// Takes the text after the first "URL=", so "...VideoClip?URL=abc"
							// yields "abc", which is appended to the video endpoint.
							String[] vId = url.split("URL=");
							Intent intVideo = new Intent(MobileMain.context,
									videoAnaSayfa.class);
							intVideo.putExtra("Video",
									"http://mobileapi.newsfeed.example/Video/VideoClip/?appRef=YOUR_APP_REF&URL="
											+ vId[1]);
							MobileMain.context.startActivity(intVideo);
						}

						else if (url.contains("/Contents/GalleryAlbum")) {

							// "%3d" is a percent-encoded "=", so this takes the album id that
							// follows an encoded "albumId=".
							String[] gId = url.split("albumId%3d");
							Intent inte = new Intent(MobileMain.context,
									mobile_detayGallery.class);
							inte.putExtra("resId", gId[1]);
							MobileMain.context.startActivity(inte);
						} else
							Mobile_detaylar.setDetaylar(v.getTag().toString(),
									v.getId());
					}
				});

		((ViewPager) container).addView(vi);

		return vi;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			((ViewPager) container).removeView((RelativeLayout) object);
		} catch (Exception e) {
			((ViewPager) container).removeView((ImageView) object);
		}
	}
}
