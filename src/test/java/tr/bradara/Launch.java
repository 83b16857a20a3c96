package tr.bradara;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher activity on a phone screen, or with -Dscreen=tablet on
 * a tablet screen, with the feed stand-in answering; prints the texts shown and writes a
 * screenshot to target/. Run with: mvn test -Dtest=Launch [-Dscreen=tablet]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void run() throws Exception {
		boolean tablet = "tablet".equals(System.getProperty("screen"));
		if (tablet)
			RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land-mdpi");
		Activity screen = AppRun.start();
		AppRun.waitFor(() -> Arrays.ids != null && !Arrays.ids.isEmpty());
		AppRun.settle();
		// wait until the pictures have replaced their spinners
		AppRun.waitFor(() -> !spinning(screen.getWindow().getDecorView()));
		AppRun.settle();

		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : AppRun.texts(root))
			System.out.println("  " + text.replace('\n', ' '));

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = "target/launch-" + (tablet ? "tablet" : "phone") + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	private static boolean spinning(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return false;
		if (v instanceof android.widget.ProgressBar)
			return true;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (spinning(((android.view.ViewGroup) v).getChildAt(i)))
					return true;
		return false;
	}
}
