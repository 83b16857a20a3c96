package tr.bradara;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Small helpers shared by every screen: network check, feed download and unit conversion.
 */
public class stuff {

	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The body of a GET as UTF-8 text, or "" when the request fails, so the caller's JSON parse
	 * fails into its catch block.
	 */
	public static String loadDatas(String url) {
		try {
			InputStream is = new URL(url).openStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			Utils.CopyStream(is, os);
			is.close();
			return os.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// dp to pixels with the screen density: dpi(30) is 60 at density 2
	public static int dpi(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				Controller.r.getDisplayMetrics());
	}

	public static int spi(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				Controller.r.getDisplayMetrics());
	}

	// two digits: 5 gives "05"
	public static String addZero(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
