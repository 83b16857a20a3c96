/*
 * Drives the app's launch through Controller under Robolectric and checks where it lands. With a
 * network, the settings from AppRun.feed() are copied into Contents and Arrays, and the phone or
 * tablet main screen opens. With no active network, a dialog offers to quit or try again. The last
 * test starts Controller twice on the same offline network. It uses the first run to check
 * quitting and the second to check retrying, first offline and then after a connected network is
 * installed.
 */
package tr.bradara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.security.Permission;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start from Controller, with and without network. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startWithNetworkLoadsTheSettingsAndOpensThePhoneScreen() throws Exception {
		// Ends any Flurry session first, so the later isSessionActive check can pass only if the
		// start opened a new one.
		FlurryAgent.onEndSession(RuntimeEnvironment.getApplication());
		Activity screen = AppRun.start();

		assertTrue(screen instanceof MobileMain);
		JSONObject data = AppRun.feed().data();
		// Contents.sizeOfHeadLine must match the feed's headlineSize, which shows the start read
		// its settings from the feed.
		assertEquals(data.getInt("headlineSize"), Contents.sizeOfHeadLine);
		String sports = data.getString("sportsBase");
		// Each sports URL in Contents must begin with the feed's sportsBase. The URL is also the
		// assertion message, so a failure names the URL that broke the rule.
		for (String url : new String[] { Contents.liveScore, Contents.fixtureUrl,
				Contents.StandingUrl, Contents.tvPrograms })
			assertTrue(url, url.startsWith(sports));
		JSONArray leagues = data.getJSONArray("leagues");
		// The count and the entry at index 1 are both compared, so the leagues must be copied in
		// feed order, not just in the right number.
		assertEquals(leagues.length(), Arrays.leugeIDs.size());
		assertEquals(leagues.getJSONObject(1).getString("LeagueId"), Arrays.leugeIDs.get(1));
		assertEquals(leagues.getJSONObject(1).getString("Description"), Arrays.leugeNames.get(1));
		assertTrue(FlurryAgent.isSessionActive());

		// The home list fills later; waitFor polls until fullLin has more than one child before
		// the pager texts are read.
		AppRun.waitFor(() -> MobileMain.fullLin.getChildCount() > 1);
		assertTrue(AppRun.texts(MobileMain.vPager).contains(AppRun.titles("AnaSayfa").get(0)));
	}

	/**
	 * These qualifiers give a 1280x800 dp landscape screen, for which the start must choose
	 * TabletMain instead of MobileMain.
	 */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
	public void startOnATabletScreenOpensTheTabletScreen() {
		Activity screen = AppRun.start();

		assertTrue(screen instanceof TabletMain);
		AppRun.waitFor(() -> TabletMain.linLeft.getChildCount() > 0);
		assertTrue(AppRun.texts(TabletMain.vPager).contains(AppRun.titles("AnaSayfa").get(0)));
	}

	@Test
	public void startWithoutNetworkAsksToTryAgainOrQuit() throws Exception {
		AppRun.feed();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Controller show its connection dialog instead of going on to
		// a main screen.
		shadowOf(cm).setActiveNetworkInfo(null);

		// the quit button ends the app
		Controller quitting = Robolectric.buildActivity(Controller.class).setup().get();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		SecurityManager before = System.getSecurityManager();
		// This manager allows every permission but turns System.exit into a SecurityException that
		// carries the status. The quit button's exit call then lands in the catch below instead of
		// ending the JVM that runs the tests.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			popup.findViewById(R.id.connectErr).performClick();
			fail("the app did not end");
		} catch (SecurityException e) {
			// The quit button must exit with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The previous manager is restored even if the click did not exit, so later tests can
			// still call System.exit normally.
			System.setSecurityManager(before);
		}
		// Besides exiting, the quit path must also finish the Controller.
		assertTrue(quitting.isFinishing());

		// "try again" while still offline keeps asking
		Controller controller = Robolectric.buildActivity(Controller.class).setup().get();
		popup = ShadowDialog.getLatestDialog();
		// Trying again while still offline must keep the same dialog open.
		popup.findViewById(R.id.tryAgain).performClick();
		assertTrue(popup.isShowing());
		// A visible message and a hidden progress bar mean the dialog is back in its waiting
		// state, not loading.
		assertEquals(View.VISIBLE, popup.findViewById(R.id.textMessage).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.progress).getVisibility());
		// No activity may be started while there is still no network.
		assertTrue(shadowOf(controller).getNextStartedActivity() == null);

		// once the network is back, it goes on as the start with network
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		// With the connected Wi-Fi network installed above, the same button now closes the dialog
		// and lets the start go on.
		popup.findViewById(R.id.tryAgain).performClick();
		assertFalse(popup.isShowing());
		// The next activity may not start at once; waitFor polls getNextStartedActivity until it
		// gives a non-null intent and returns it.
		Intent next = AppRun.waitFor(() -> shadowOf(controller).getNextStartedActivity());
		assertEquals(MobileMain.class.getName(), next.getComponent().getClassName());
		// The leagues count matching again shows the retry loaded the settings, just as a start
		// with a network does.
		assertEquals(AppRun.feed().data().getJSONArray("leagues").length(),
				Arrays.leugeIDs.size());
	}
}
