/*
 * Plays one video: onCreate sets up the view with playback controls and then calls open(), which a
 * subclass can override to get the URL elsewhere before calling play().
 */
package tr.bradara;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the clip of the "VideoUrl" extra.
 */
public class Videos extends Activity {

	VideoView video;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		video = (VideoView) findViewById(R.id.videoView1);
		video.setMediaController(new MediaController(this));
		open();
	}

	void open() {
		play(getIntent().getStringExtra("VideoUrl"));
	}

	void play(String url) {
		video.setVideoURI(Uri.parse(url));
		video.start();
	}
}
