package tr.bradara;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * The lazy loader of GalleryLoader for list images, which keep the sizes their screens give them.
 */
public class ImageLoader extends GalleryLoader {

	public ImageLoader(Context context) {
		super(context);
	}

	public void DisplayImage(Activity a, String url, ImageView imageView, ProgressBar pBar) {
		DisplayImage(a, url, imageView, pBar, 0);
	}

	@Override
	public void setSize(ImageView image) {
	}
}
