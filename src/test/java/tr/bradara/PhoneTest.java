/*
 * Robolectric tests of the phone layout. Each test starts the app from its launcher activity and
 * drives it through MobileMain's static views, then checks what is shown against the feed's JSON
 * data and the requests the feed recorded. Helpers at the end wait on the main looper, send
 * touches and keys, read titles out of row layouts, and filter the feed's item lists by category,
 * with "AnaSayfa" matching every item. Tests change the shared data only through AppRun.with or a
 * try/finally that puts the old value back, so later tests see the feed unchanged.
 */
package tr.bradara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The phone screen, each job run from the launcher activity with the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	/**
	 * The first min(article count, headlineSize) articles become pager pages with one dot each,
	 * and the rest fill the list below.
	 */
	@Test
	public void homeFeed() throws Exception {
		home();
		List<JSONObject> all = items("articles", "AnaSayfa");
		int size = data().getInt("headlineSize");
		// With 12 articles and a headlineSize of 5, pages is 5 and the list shows articles 5 to
		// 11.
		int pages = Math.min(all.size(), size);
		assertEquals(pages, MobileMain.vPager.getAdapter().getCount());
		assertEquals(pages, MobileMain.linDots.getChildCount());
		for (int i = 0; i < pages; i++) {
			// Selecting each page in turn moves the highlighted dot; idling lets the pager lay the
			// page out before it is looked up by its index as view id.
			MobileMain.vPager.setCurrentItem(i);
			idle();
			View page = MobileMain.vPager.findViewById(i);
			assertEquals(all.get(i).getString("Title"), text(page, R.id.textView1));
			picture(page, all.get(i).getString("ListImageURL"));
			// Only the dot of the current page uses the grey drawable; every other dot uses the
			// white one.
			for (int d = 0; d < pages; d++)
				assertEquals(d == i ? R.drawable.gri_nokta : R.drawable.beyaz_nokta,
						shadowOf(((ImageView) MobileMain.linDots.getChildAt(d)).getDrawable()).getCreatedFromResId());
		}
		// Each list row shows its title and then its spot, so the expected texts interleave them
		// in feed order.
		List<String> shown = new ArrayList<String>();
		for (JSONObject a : all.subList(pages, all.size())) {
			shown.add(a.getString("Title"));
			shown.add(a.getString("Spot"));
			// all.indexOf(a) gives the row's id, which is the article's position in the whole
			// feed, not in the sub-list.
			picture(MobileMain.fullLin.findViewById(all.indexOf(a)), a.getString("ListImageURL"));
		}
		assertEquals(shown, AppRun.texts(MobileMain.fullLin));

		// an article without its spot ends the list before it
		List<String> before = AppRun.titles("AnaSayfa").subList(pages, pages + 2);
		// with restores the Spot after the check, even when an assertion fails, and home()
		// restarts the app so the changed data is read.
		AppRun.with(all.get(pages + 2), "Spot", null, () -> {
			home();
			assertEquals(before, titles(MobileMain.fullLin));
		});
	}

	/**
	 * menuButton opens the side menu, and a tap on blockView closes it. Choosing a category closes
	 * it too, colours that entry red and the others grey, and loads that category's articles.
	 */
	@Test
	public void sideMenu() throws Exception {
		home();
		MobileMain.menuButton.performClick();
		AppRun.settle();
		assertEquals(View.VISIBLE, MobileMain.menuPage.getVisibility());
		MobileMain.blockView.performClick();
		AppRun.settle();
		assertEquals(View.INVISIBLE, MobileMain.menuPage.getVisibility());

		MobileMain.menuButton.performClick();
		AppRun.settle();
		View chosen = MobileMain.menuLin.findViewWithTag("Galatasaray");
		chosen.performClick();
		homeLoaded();
		AppRun.settle();
		assertEquals(View.INVISIBLE, MobileMain.menuPage.getVisibility());
		// Category entries are read at every second child, starting at 0.
		for (int i = 0; i < MobileMain.menuLin.getChildCount(); i += 2) {
			TextView item = (TextView) MobileMain.menuLin.getChildAt(i);
			assertEquals(item.getText().toString(), Color.parseColor(item == chosen ? "#cc0000" : "#989898"),
					item.getCurrentTextColor());
		}
		assertEquals(listed("Galatasaray"), titles(MobileMain.fullLin));
	}

	/**
	 * A short pull shows the pull hint, and releasing it loads nothing. A longer pull shows the
	 * release hint, and releasing it reloads the feed exactly once.
	 */
	@Test
	public void pullToRefresh() throws Exception {
		MobileMain a = home();
		View scroll = a.findViewById(R.id.myMainScroll);
		int loads = count("/News/NewsArticlesFull/");
		// Two steps move the finger to y 100, 130 and 160, short of a reload.
		pull(scroll, 2);
		assertEquals("Yenilemek için aşağı çekin...", MobileMain.flexTv.getText().toString());
		touch(scroll, MotionEvent.ACTION_UP, 160);
		AppRun.settle();
		// The request count is unchanged, so the short pull did not reload.
		assertEquals(loads, count("/News/NewsArticlesFull/"));

		// Five steps end at y 250, far enough for the release hint, as the next assertion checks.
		pull(scroll, 5);
		assertEquals("Bırakınca yenilenecek...", MobileMain.flexTv.getText().toString());
		touch(scroll, MotionEvent.ACTION_UP, 250);
		homeLoaded();
		assertEquals(loads + 1, count("/News/NewsArticlesFull/"));
		assertEquals(listed("AnaSayfa"), titles(MobileMain.fullLin));
	}

	@Test
	public void favouriteTeam() throws Exception {
		MobileMain a = home();
		MobileMain.teamIcon.performClick();
		AppRun.settle();
		// The four team icons show in this order after teamIcon is tapped.
		ImageView[] teams = { MobileMain.img1, MobileMain.img2, MobileMain.img3, MobileMain.img4 };
		int[] icons = { R.drawable.besiktas_tab, R.drawable.fener_tab, R.drawable.galatasaray_tab,
				R.drawable.trabzon_tab };
		for (int i = 0; i < 4; i++) {
			assertEquals(View.VISIBLE, teams[i].getVisibility());
			assertEquals(icons[i], shadowOf(teams[i].getDrawable()).getCreatedFromResId());
		}
		// img3, the third team, is saved in the favoritePref preferences. Choosing it also swaps
		// the header icon, hides the picker and loads that team's news.
		MobileMain.img3.performClick();
		homeLoaded();
		AppRun.settle();
		assertEquals("Galatasaray", a.getSharedPreferences("favoritePref", 0).getString("favorite", null));
		assertEquals(R.drawable.galatasaray_tab, shadowOf(MobileMain.teamIcon.getDrawable()).getCreatedFromResId());
		for (ImageView team : teams)
			assertEquals(View.GONE, team.getVisibility());
		assertEquals(listed("Galatasaray"), titles(MobileMain.fullLin));

		// the next start opens on the team
		int loads = count("categoryRef=Galatasaray");
		home();
		assertEquals(loads + 1, count("categoryRef=Galatasaray"));
		assertEquals(R.drawable.galatasaray_tab, shadowOf(MobileMain.teamIcon.getDrawable()).getCreatedFromResId());
		assertEquals(listed("Galatasaray"), titles(MobileMain.fullLin));

		// a menu category chosen while a team's load runs: its list alone is shown, once
		List<String> basket = listed("Basketbol");
		// The team is tapped and then a menu category before the team's load ends. The wait passes
		// only when the Basketbol list is shown with the overlay gone, and the assertion after
		// settle checks that no late team result replaced it.
		MobileMain.teamIcon.performClick();
		MobileMain.img1.performClick();
		MobileMain.menuLin.findViewWithTag("Basketbol").performClick();
		AppRun.waitFor(() -> titles(MobileMain.fullLin).equals(basket) && !MobileMain.isProgressON());
		AppRun.settle();
		assertEquals(basket, titles(MobileMain.fullLin));
	}

	@Test
	public void article() throws Exception {
		MobileMain a = home();
		List<JSONObject> all = items("articles", "AnaSayfa");
		int first = data().getInt("headlineSize"), last = all.size() - 1;
		// The row with id headlineSize is the first list item, the article at index first in the
		// feed.
		MobileMain.fullLin.findViewById(first).performClick();
		loaded();
		assertFalse(MobileMain.isMain);
		JSONObject art = all.get(first);
		// The page's HTML must hold the title and spot HTML-escaped, the description as is, the
		// small image URL and the formatted date.
		String page = shadowOf(Mobile_detaylar.wv).getLastLoadDataWithBaseURL().data;
		// ModifiedDate is preferred, and CreatedDateReal is used when it is missing.
		String date = art.optString("ModifiedDate", art.optString("CreatedDateReal"));
		// Characters 6 to 18 of the date field are read as epoch milliseconds and formatted as
		// dd/MM/yyyy HH:mm for the check.
		for (String part : new String[] { TextUtils.htmlEncode(art.getString("Title")),
				TextUtils.htmlEncode(art.getString("Spot")), art.getString("Description"),
				art.getString("SmallImageURL"), new SimpleDateFormat("dd/MM/yyyy HH:mm")
						.format(new Date(Long.parseLong(date.substring(6, 19)))) })
			assertTrue(part + " in " + page, page.contains(part));
		// The related list under the article holds the same titles as the home list.
		assertEquals(listed("AnaSayfa"), titles(Mobile_detaylar.linList));

		// previous at the first of the list stays in the list, next goes on
		int reads = count("/News/NewsArticle/");
		a.findViewById(R.id.img_onceki).performClick();
		AppRun.settle();
		assertEquals(reads, count("/News/NewsArticle/"));
		a.findViewById(R.id.img_sonraki).performClick();
		loaded();
		assertTrue(webData().contains(TextUtils.htmlEncode(all.get(first + 1).getString("Title"))));

		// the last of the related list, where next stays
		Mobile_detaylar.linList.findViewById(last).performClick();
		loaded();
		String lastTitle = all.get(last).getString("Title");
		assertTrue(webData().contains(TextUtils.htmlEncode(lastTitle)));
		// At the last article, next must not fetch anything.
		reads = count("/News/NewsArticle/");
		a.findViewById(R.id.img_sonraki).performClick();
		AppRun.settle();
		assertEquals(reads, count("/News/NewsArticle/"));

		// The text size buttons are only pressed; share must start a chooser carrying the
		// article's full link and its title.
		a.findViewById(R.id.plus).performClick();
		a.findViewById(R.id.minus).performClick();
		a.findViewById(R.id.paylas).performClick();
		Intent sent = shared(a);
		assertEquals("http://www.sportsnews.example" + all.get(last).getString("URL"),
				sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(lastTitle, sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void videoAndGalleryLinks() throws Exception {
		MobileMain a = home();
		List<JSONObject> all = items("articles", "AnaSayfa");
		int size = data().getInt("headlineSize");
		int video = -1, gallery = -1;
		// Finds the first list article (index at least headlineSize) linking a video clip, and the
		// first headline linking a gallery album.
		for (int i = 0; i < all.size(); i++) {
			String link = link(all.get(i));
			if (video < 0 && i >= size && link.contains("/Contents/VideoClip"))
				video = i;
			if (gallery < 0 && i < size && link.contains("/Contents/GalleryAlbum"))
				gallery = i;
		}
		// a list item that is a video
		MobileMain.fullLin.findViewById(video).performClick();
		// A video link starts videoAnaSayfa, which fetches the clip whose ID follows "URL=" in the
		// link and plays its VideoURL.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(videoAnaSayfa.class.getName(), intent.getComponent().getClassName());
		String clip = link(all.get(video)).split("URL=")[1];
		VideoView player = AppRun.follow(intent).findViewById(R.id.videoView1);
		// Waits until the background fetch has set a URI on the player.
		AppRun.waitFor(() -> shadowOf(player).getVideoURIString());
		assertEquals(find("clips", "ID", clip).getString("VideoURL"), shadowOf(player).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

		// a headline that is a gallery
		MobileMain.vPager.setCurrentItem(gallery);
		idle();
		MobileMain.vPager.findViewById(gallery).performClick();
		intent = shadowOf(a).getNextStartedActivity();
		assertEquals(mobile_detayGallery.class.getName(), intent.getComponent().getClassName());
		// The album id passed as resId is the text after the URL-encoded "albumId=" in the link.
		assertEquals(link(all.get(gallery)).split("albumId%3d")[1], intent.getStringExtra("resId"));
	}

	@Test
	public void galleryTab() throws Exception {
		home();
		MobileMain.fotoGaleri.performClick();
		loaded();
		menuShows("galleryCategories");
		int pageSize = data().getInt("galleryPageSize");
		// AnaSayfa first, then a category chosen in the menu: its first pages, and at the bottom
		// of the scroll its next page
		for (String ref : new String[] { "AnaSayfa", "Basketbol" }) {
			if (!ref.equals("AnaSayfa")) {
				MobileMain.menuLin.findViewWithTag(ref).performClick();
				loaded();
			}
			List<String> albums = listedTitles("albums", ref);
			// The first load shows two pages' worth, split across the columns; with a page size of
			// 4 that is up to 8 albums, and after the scroll up to 12.
			assertColumns(albums.subList(0, Math.min(albums.size(), 2 * pageSize)), Mobile_gallery.lin1, Mobile_gallery.lin2);
			idle();
			// Scrolling to the very bottom must ask for pageIndex=2 of the current category.
			Mobile_gallery.myScroll.scrollTo(0, Integer.MAX_VALUE);
			loaded();
			assertTrue(ref + " page 2 asked", requests().contains(
					"/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef=" + ref + "&contentType=json&pageIndex=2"));
			assertColumns(albums.subList(0, Math.min(albums.size(), 3 * pageSize)), Mobile_gallery.lin1, Mobile_gallery.lin2);
		}

		// an album without its picture ends the pages before it
		List<String> first = listedTitles("albums", "AnaSayfa").subList(0, 1);
		AppRun.with(items("albums", "AnaSayfa").get(1), "ThumbImageURL", null, () -> {
			MobileMain.menuLin.findViewWithTag("AnaSayfa").performClick();
			loaded();
			assertColumns(first, Mobile_gallery.lin1, Mobile_gallery.lin2);
		});
	}

	@Test
	public void galleryAlbum() throws Exception {
		MobileMain a = home();
		MobileMain.fotoGaleri.performClick();
		loaded();
		// The first tile of the left column is the first album in feed order.
		Mobile_gallery.lin1.getChildAt(0).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		JSONObject album = items("albums", "AnaSayfa").get(0);
		assertEquals(album.getString("ID"), intent.getStringExtra("resId"));
		Gallery gallery = AppRun.follow(intent).findViewById(R.id.gallery1);
		// Waits for the download to set the adapter and for the Gallery to lay out a page.
		AppRun.waitFor(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0);
		JSONArray pictures = album.getJSONArray("Pictures");
		assertEquals(pictures.length(), gallery.getAdapter().getCount());
		ViewGroup shown = (ViewGroup) gallery.getChildAt(0);
		// The laid-out child need not be position 0, so its position picks the picture to compare.
		int at = gallery.getPositionForView(shown);
		assertTrue(AppRun.texts(shown).contains(pictures.getJSONObject(at).getString("Description")));
		// Waits until the first child, the image, is visible before reading its bitmap.
		AppRun.waitFor(() -> shown.getChildAt(0).getVisibility() == View.VISIBLE);
		assertPicture((ImageView) shown.getChildAt(0), pictures.getJSONObject(at).getString("ImageURL"));
	}

	@Test
	public void columnists() throws Exception {
		MobileMain a = home();
		MobileMain.yazarlar.performClick();
		loaded();
		// today's columns above, all columns below: name and title of each
		List<String> daily = new ArrayList<String>(), all = new ArrayList<String>();
		JSONObject chosen = null;
		// Every columnist goes in the lower list; Daily ones also go in the upper list, and the
		// first Daily one is the one opened.
		for (JSONObject c : items("columnists", "AnaSayfa")) {
			List<String> teaser = List.of(c.getString("Columnist"), c.getString("Title"));
			all.addAll(teaser);
			if (c.optBoolean("Daily")) {
				daily.addAll(teaser);
				chosen = chosen == null ? c : chosen;
			}
		}
		assertEquals(daily, AppRun.texts(Mobile_yazarlar.dailyLin));
		assertEquals(all, AppRun.texts(Mobile_yazarlar.othersLin));

		// The first daily teaser opens that column in a web view, checked for escaped name and
		// title and the raw description.
		Mobile_yazarlar.dailyLin.getChildAt(0).performClick();
		loaded();
		String page = shadowOf(Mobile_detayyazarlar.wv).getLastLoadDataWithBaseURL().data;
		for (String part : new String[] { TextUtils.htmlEncode(chosen.getString("Columnist")),
				TextUtils.htmlEncode(chosen.getString("Title")), chosen.getString("Description") })
			assertTrue(part + " in " + page, page.contains(part));
		a.findViewById(R.id.plus).performClick();
		a.findViewById(R.id.minus).performClick();
		a.findViewById(R.id.paylas).performClick();
		Intent sent = shared(a);
		assertEquals("http://www.sportsnews.example" + chosen.getString("URL"), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(chosen.getString("Title"), sent.getStringExtra(Intent.EXTRA_SUBJECT));

		// Back from the column returns to the columnist page, not home, with the bottom bar shown.
		back(a);
		loaded();
		assertNotNull(MobileMain.mainLayout.findViewById(R.id.dailyLin));
		assertEquals(daily, AppRun.texts(Mobile_yazarlar.dailyLin));
		assertEquals(View.VISIBLE, MobileMain.bottomLayout.getVisibility());

		// a teaser without its link ends both lists before it
		List<String> first = all.subList(0, 2);
		AppRun.with(items("columnists", "AnaSayfa").get(1), "URL", null, () -> {
			MobileMain.yazarlar.performClick();
			// Both lists keep only the teaser before the one missing its URL.
			AppRun.waitFor(() -> AppRun.texts(Mobile_yazarlar.dailyLin).equals(first)
					&& AppRun.texts(Mobile_yazarlar.othersLin).equals(first));
		});
	}

	@Test
	public void webTv() throws Exception {
		MobileMain a = home();
		MobileMain.webTv.performClick();
		loaded();
		menuShows("videoCategories");
		assertColumns(listedTitles("clips", "AnaSayfa"), Mobile_webTv.lin1, Mobile_webTv.lin2);

		MobileMain.menuLin.findViewWithTag("Basketbol").performClick();
		loaded();
		List<JSONObject> clips = items("clips", "Basketbol");
		assertColumns(listedTitles("clips", "Basketbol"), Mobile_webTv.lin1, Mobile_webTv.lin2);

		// The first clip of the category is the first tile of the left column; it starts Videos
		// with its VideoURL extra, and playback has begun once the activity is set up.
		Mobile_webTv.lin1.getChildAt(0).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Videos.class.getName(), intent.getComponent().getClassName());
		assertEquals(clips.get(0).getString("VideoURL"), intent.getStringExtra("VideoUrl"));
		VideoView player = AppRun.follow(intent).findViewById(R.id.videoView1);
		assertEquals(clips.get(0).getString("VideoURL"), shadowOf(player).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

		// a category without clips shows none; a clip without its title ends the list before it
		AppRun.with(data(), "clips", new JSONArray(), () -> {
			MobileMain.menuLin.findViewWithTag("Futbol").performClick();
			loaded();
			assertColumns(List.of(), Mobile_webTv.lin1, Mobile_webTv.lin2);
		});
		List<String> first = listedTitles("clips", "AnaSayfa").subList(0, 1);
		AppRun.with(items("clips", "AnaSayfa").get(1), "Title", null, () -> {
			MobileMain.menuLin.findViewWithTag("AnaSayfa").performClick();
			loaded();
			assertColumns(first, Mobile_webTv.lin1, Mobile_webTv.lin2);
		});
	}

	@Test
	public void liveScore() throws Exception {
		MobileMain a = home();
		MobileMain.canliSkor.performClick();
		loaded();
		List<String> rows = new ArrayList<String>();
		// Each match contributes score, home team, away team and status, in that order.
		for (JSONObject m : items("liveMatches", "AnaSayfa"))
			for (String key : new String[] { "Score", "HomeTeamName", "AwayTeamName", "Status" })
				rows.add(m.getString(key));
		assertEquals(rows, AppRun.texts(Mobile_CanliSkor.linear));

		// The empty list is set by hand and put back in finally, so other tests still see their
		// matches.
		back(a);
		JSONObject data = data();
		Object live = data.get("liveMatches");
		try {
			synchronized (data) {
				data.put("liveMatches", new JSONArray());
			}
			MobileMain.canliSkor.performClick();
			loaded();
			// With no matches, the list holds a single message row.
			assertEquals(List.of("Şu anda oynanan maç yoktur"), AppRun.texts(Mobile_CanliSkor.linear));
		} finally {
			synchronized (data) {
				data.put("liveMatches", live);
			}
		}
	}

	@Test
	public void backAndHome() throws Exception {
		MobileMain a = home();
		// Back on the home page asks to confirm leaving; No closes the dialog and keeps the
		// activity running.
		back(a);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("Çıkmak istediğinize emin misiniz?", shadowOf(exit).getMessage().toString());
		View no = exit.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Hayır", ((TextView) no).getText().toString());
		no.performClick();
		idle();
		assertFalse(exit.isShowing());
		assertFalse(a.isFinishing());

		// Each way home (back, the logo, the home tab) must restore the home layout without
		// downloading the feed again, as the unchanged count shows.
		int loads = count("/News/NewsArticlesFull/");
		MobileMain.fotoGaleri.performClick();
		loaded();
		menuShows("galleryCategories");
		back(a);
		assertHome();
		MobileMain.webTv.performClick();
		loaded();
		menuShows("videoCategories");
		MobileMain.center_logo.performClick();
		assertHome();
		MobileMain.yazarlar.performClick();
		loaded();
		MobileMain.anaSayfa.performClick();
		assertHome();
		assertEquals(loads, count("/News/NewsArticlesFull/"));
		assertEquals(listed("AnaSayfa"), titles(MobileMain.fullLin));
	}

	// ------------------------------------------------------------------ helpers

	/** Starts the app and waits for the home feed. */
	private static MobileMain home() {
		// The launched screen is cast because every phone test expects MobileMain first.
		MobileMain a = (MobileMain) AppRun.start();
		homeLoaded();
		return a;
	}

	private static void homeLoaded() {
		// The wait passes once the list holds more than one child.
		AppRun.waitFor(() -> MobileMain.fullLin.getChildCount() > 1);
		idle();
	}

	/** Waits until the progress overlay has gone. */
	private static void loaded() {
		AppRun.waitFor(() -> !MobileMain.isProgressON());
		idle();
	}

	/**
	 * Runs main-thread work due within the next 100 ms of the looper's clock.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The home page is back, with the news categories in the side menu. */
	private static void assertHome() throws Exception {
		idle();
		assertTrue(MobileMain.isMain);
		// basicLayout must be back as mainLayout's only child.
		assertSame(MobileMain.mainLayout, MobileMain.basicLayout.getParent());
		assertEquals(1, MobileMain.mainLayout.getChildCount());
		assertEquals(View.VISIBLE, MobileMain.menuButton.getVisibility());
		assertEquals(R.drawable.anasayfa_beyaz, shadowOf(MobileMain.anaSayfa.getDrawable()).getCreatedFromResId());
		List<String> refs = new ArrayList<String>();
		for (int i = 0; i < MobileMain.menuLin.getChildCount(); i += 2)
			refs.add(MobileMain.menuLin.getChildAt(i).getTag().toString());
		// The menu's tags must match newsCategories in order, compared as JSON text.
		assertEquals(data().getJSONArray("newsCategories").toString(), new JSONArray(refs).toString());
	}

	private static void back(Activity a) {
		// A full down-up pair is sent, as a real key press gives.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Moves a finger down the view from y 100 in steps of 30 px, with a layout pass after each. */
	private static void pull(View v, int steps) {
		// Makes steps + 1 moves: for 2 steps, y is 100, 130 and 160.
		for (int i = 0; i <= steps; i++)
			touch(v, MotionEvent.ACTION_MOVE, 100 + 30 * i);
	}

	private static void touch(View v, int action, int y) {
		// The down time of 0 and x of 50 stay fixed; only the action and y vary.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0);
		v.dispatchTouchEvent(e);
		// Each event is recycled after dispatch, returning it to MotionEvent's pool.
		e.recycle();
		idle();
	}

	/** The chooser that share started, and the intent it carries. */
	private static Intent shared(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Share must wrap an ACTION_SEND intent in a chooser, which is unwrapped here for its
		// extras.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		return sent;
	}

	private static String webData() {
		return shadowOf(Mobile_detaylar.wv).getLastLoadDataWithBaseURL().data;
	}

	/** Waits for the picture of a row (imageView1, progressBar1) and checks it came from url. */
	private static void picture(View row, String url) throws Exception {
		AppRun.waitFor(() -> row.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		assertPicture((ImageView) row.findViewById(R.id.imageView1), url);
	}

	/** The image shows the stand-in's picture of url: asked for, and of the size the URL names. */
	private static void assertPicture(ImageView image, String url) {
		String path = URI.create(url).getPath();
		// The path must appear among the recorded requests, proving the image was fetched.
		assertTrue(path, requests().contains(path));
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The path's third segment gives the size: /img/320x240/a.jpg splits into "", "img",
		// "320x240", "a.jpg", so a 320 by 240 bitmap is expected.
		String[] size = path.split("/")[2].split("x");
		assertEquals(path, Integer.parseInt(size[0]), bitmap.getWidth());
		assertEquals(path, Integer.parseInt(size[1]), bitmap.getHeight());
	}

	/** Tiles alternate between the two columns in feed order. */
	private static void assertColumns(List<String> expected, LinearLayout lin1, LinearLayout lin2) {
		List<String> left = new ArrayList<String>(), right = new ArrayList<String>();
		for (int i = 0; i < expected.size(); i++)
			(i % 2 == 0 ? left : right).add(expected.get(i));
		assertEquals(left, titles(lin1));
		assertEquals(right, titles(lin2));
	}

	/** The texts of the textView1 of each row of a list. */
	private static List<String> titles(ViewGroup list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView tv = list.getChildAt(i).findViewById(R.id.textView1);
			// Rows without a textView1 are skipped.
			if (tv != null)
				out.add(tv.getText().toString());
		}
		return out;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The titles of a news category that the list under the headlines shows. */
	private static List<String> listed(String ref) throws Exception {
		List<String> all = AppRun.titles(ref);
		// Drops the first headlineSize titles, or all of them if there are fewer: 3 titles with a
		// headlineSize of 5 give an empty list.
		return all.subList(Math.min(all.size(), data().getInt("headlineSize")), all.size());
	}

	private static List<String> listedTitles(String key, String ref) throws Exception {
		List<String> out = new ArrayList<String>();
		for (JSONObject o : items(key, ref))
			out.add(o.getString("Title"));
		return out;
	}

	/** Waits until the side menu shows the titles of the categories under key. */
	private static void menuShows(String key) throws Exception {
		List<String> names = listedTitles(key, "AnaSayfa");
		AppRun.waitFor(() -> AppRun.texts(MobileMain.menuLin).equals(names));
	}

	private static JSONObject data() {
		return AppRun.feed().data();
	}

	/** The items of a data set list in category ref ("AnaSayfa": all), in feed order. */
	private static List<JSONObject> items(String key, String ref) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray arr = data().getJSONArray(key);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			// An item matches by its Category string or by ref quoted inside its Categories array;
			// the quotes keep "Fut" from matching "Futbol".
			if (ref.equals("AnaSayfa") || ref.equals(o.optString("Category"))
					|| String.valueOf(o.optJSONArray("Categories")).contains("\"" + ref + "\""))
				out.add(o);
		}
		return out;
	}

	private static JSONObject find(String key, String field, String value) throws Exception {
		for (JSONObject o : items(key, "AnaSayfa"))
			if (value.equals(o.getString(field)))
				return o;
		// Fails the test rather than returning null when no item matches.
		throw new AssertionError(value + " not in " + key);
	}

	/** The address the app keeps for an article: its ExternalURL, else its URL. */
	private static String link(JSONObject article) throws Exception {
		String external = article.getString("ExternalURL");
		// An empty ExternalURL counts as absent, so the relative URL is used.
		return external.isEmpty() ? article.getString("URL") : external;
	}

	private static List<String> requests() {
		// Copies the recorded requests into a new list before they are searched.
		return new ArrayList<String>(AppRun.feed().requests());
	}

	private static int count(String part) {
		// Counts requests containing part anywhere, so "categoryRef=Galatasaray" matches every
		// request for that category.
		int n = 0;
		for (String r : requests())
			if (r.contains(part))
				n++;
		return n;
	}
}
