/*
 * Shows one photo album as a swipeable gallery. onCreate starts AsyncAlbum with the album id from
 * the intent. AsyncAlbum downloads the album's JSON array off the main thread, then, back on it,
 * splits each entry into parallel picture-URL and caption arrays for the adapter. albumUrl and
 * adapter are the hooks a subclass overrides to change the feed address and the page adapter.
 */
package tr.bradara;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pictures of one album ("resId" extra) with their captions, one page each.
 */
public class mobile_detayGallery extends Activity {

	static Activity activity;
	Gallery gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is static, so it holds the most recently created instance.
		activity = this;
		setContentView(R.layout.fotogaleri);
		gallery = (Gallery) findViewById(R.id.gallery1);
		new AsyncAlbum().execute(getIntent().getStringExtra("resId"));
	}

	String albumUrl(String albumId) {
		return "http://api.newsfeed.example/Gallery/GalleryAlbum/?appRef=YOUR_APP_REF&albumId="
				+ albumId + "&contentType=json";
	}

	BaseAdapter adapter(String[] pic, String[] desc) {
		return new mobile_galeryDetayAdapter(this, pic, Controller.width,
				Controller.height, desc);
	}

	class AsyncAlbum extends AsyncTask<String, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(String... params) {
			try {
				// A failed download returns "", which the JSONArray constructor rejects, so both
				// network and parse failures end in an empty gallery.
				return new JSONArray(stuff.loadDatas(albumUrl(params[0])));
			} catch (JSONException e) {
				e.printStackTrace();
				return new JSONArray();
			}
		}

		@Override
		protected void onPostExecute(JSONArray jArr) {
			super.onPostExecute(jArr);
			// Both arrays are sized from the response, so index i of pic and desc describe the
			// same picture; optString gives "" for a missing key.
			String[] pic = new String[jArr.length()];
			String[] desc = new String[jArr.length()];
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObje = jArr.optJSONObject(i);
				pic[i] = jObje.optString("ImageURL");
				desc[i] = jObje.optString("Description");
			}
			gallery.setAdapter(adapter(pic, desc));
		}
	}
}
