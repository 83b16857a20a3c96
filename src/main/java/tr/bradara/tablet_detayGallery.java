package tr.bradara;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;

/**
 * The album screen of the tablet: the phone's, with the tablet's feed host and adapter.
 */
public class tablet_detayGallery extends mobile_detayGallery {

	static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activity = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	String albumUrl(String albumId) {
		return "http://api.gallery-feed.example/Gallery/GalleryAlbum/?appRef=YOUR_APP_REF&albumId="
				+ albumId + "&contentType=json";
	}

	@Override
	BaseAdapter adapter(String[] pic, String[] desc) {
		return new tablet_galeryDetayAdapter(this, pic, Controller.width,
				Controller.height, desc);
	}
}
