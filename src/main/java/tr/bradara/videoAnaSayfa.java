package tr.bradara;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a clip that a news item links: the "Video" extra is its /Video/VideoClip/ feed URL, whose
 * "VideoURL" is played.
 */
public class videoAnaSayfa extends Videos {

	@Override
	void open() {
		new AsyncVideo().execute(getIntent().getStringExtra("Video"));
	}

	class AsyncVideo extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return new JSONObject(stuff.loadDatas(params[0])).getString("VideoURL");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String url) {
			super.onPostExecute(url);
			if (url != null)
				play(url);
		}
	}
}
