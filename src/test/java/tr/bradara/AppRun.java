package tr.bradara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import feedstandin.FeedStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Runs the app as Android does: from its launcher activity, with the feed stand-in answering, and
 * waits for the work that its tasks post to the main thread.
 */
public class AppRun {

	static FeedStandIn feed;

	static FeedStandIn feed() {
		if (feed == null)
			feed = FeedStandIn.start();
		return feed;
	}

	/** The titles of the stand-in's articles in category ref, in feed order (AnaSayfa: all). */
	static List<String> titles(String ref) {
		List<String> out = new ArrayList<String>();
		try {
			JSONArray articles = feed().data().getJSONArray("articles");
			for (int i = 0; i < articles.length(); i++) {
				JSONObject a = articles.getJSONObject(i);
				if (ref.equals("AnaSayfa") || a.getJSONArray("Categories").toString().contains("\"" + ref + "\""))
					out.add(a.getString("Title"));
			}
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
		return out;
	}

	/**
	 * Runs check while obj, a part of the stand-in's data, holds value under key (null: lacks
	 * key), then puts back what it held.
	 */
	static void with(JSONObject obj, String key, Object value, Check check) throws Exception {
		JSONObject data = feed().data();
		Object old;
		synchronized (data) {
			old = obj.opt(key);
			obj.put(key, value);
		}
		try {
			check.run();
		} finally {
			synchronized (data) {
				obj.put(key, old);
			}
		}
	}

	interface Check {
		void run() throws Exception;
	}

	/** Starts Controller and the screen that it opens. */
	static Activity start() {
		feed();
		Controller controller = Robolectric.buildActivity(Controller.class).setup().get();
		return follow(waitFor(() -> shadowOf(controller).getNextStartedActivity()));
	}

	static Activity follow(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main thread until probe gives a value other than null or false. */
	static <T> T waitFor(Supplier<T> probe) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			T value = probe.get();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets animations and posted work run for a second of the main thread's clock. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The texts of the TextViews under root that are shown. */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
