/*
 * Runs each tablet screen job on a 1280x800 dp landscape configuration. Every test starts the app
 * through AppRun, waits until the screen matches the JSON served by AppRun.feed(), then clicks,
 * scrolls or presses keys and compares the views with that JSON. Views are reached through static
 * fields of TabletMain, Tablet_gallery, Tablet_yazarlar and Tablet_webTv, so helpers such as
 * cards(), tiles() and page() read whichever screen is current. Loads finish later, so checks poll
 * with AppRun.waitFor. AppRun.with takes a feed object, a key, a replacement value and a block for
 * the cases with a missing or empty value, and requests() counts logged feed paths to prove
 * whether a load was made.
 */
package tr.bradara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tablet screen, each job run as the user runs it: from Controller, with the feed
 * stand-in answering, checking what the screen shows and which activity it starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TabletTest {

	// Headlines in the pager with a dot each, the rest in two columns, small cards open the article
	@Test
	public void homeFeed() throws Exception {
		home("AnaSayfa");
		List<String> titles = AppRun.titles("AnaSayfa");
		int heads = Contents.sizeOfHeadLine;
		// The number of headlines the app uses must be the feed's headlineSize.
		assertEquals(AppRun.feed().data().getInt("headlineSize"), heads);
		// There is one pager page and one dot per headline.
		assertEquals(heads, TabletMain.vPager.getAdapter().getCount());
		assertEquals(heads, TabletMain.linDots.getChildCount());
		for (int i = 0; i < heads; i++) {
			// Pages are looked up by an id equal to their index. A settle after setCurrentItem
			// lets the pager lay out the page before it is read.
			TabletMain.vPager.setCurrentItem(i);
			AppRun.settle();
			assertEquals(titles.get(i), text(TabletMain.vPager.findViewById(i), R.id.textView1));
			// Only the current page's dot uses gri_nokta. For example, with 3 headlines on page 1
			// the dots read beyaz, gri, beyaz.
			for (int d = 0; d < heads; d++)
				assertEquals(d == i ? R.drawable.gri_nokta : R.drawable.beyaz_nokta,
						drawn((ImageView) TabletMain.linDots.getChildAt(d)));
		}
		List<View> cards = cards();
		// Every article after the headlines gets exactly one card.
		assertEquals(titles.size() - heads, cards.size());
		for (int i = heads; i < titles.size(); i++) {
			View card = cards.get(i - heads);
			// Cards alternate by their index in the whole feed, even to linLeft and odd to
			// linRight. With 5 headlines, the first card (index 5) goes into linRight.
			assertSame(i % 2 == 0 ? TabletMain.linLeft : TabletMain.linRight, card.getParent());
			// Only articles from index 10 on use the layout with tv_title and a spot line; earlier
			// cards carry just textView1.
			assertEquals(i >= 10, card.findViewById(R.id.tv_title) != null);
			assertEquals(titles.get(i), title(card));
			if (i >= 10)
				assertEquals(article(i).getString("Spot"), text(card, R.id.tv_spot));
		}
		// The cards list starts after the headlines, so article 13 is at 13 - heads. Opening it
		// leaves the main state, and its page HTML holds the title in escaped form.
		cards.get(13 - heads).performClick();
		assertFalse(TabletMain.isMain);
		assertTrue(AppRun.waitFor(() -> page().contains(TextUtils.htmlEncode(titles.get(13)))));

		// an article without its spot ends the cards before it
		List<String> before = titles.subList(heads, 12);
		AppRun.with(article(12), "Spot", null, () -> {
			AppRun.start();
			// The wait also needs the progress indicator off, so a load that stopped early is not
			// mistaken for one still running.
			AppRun.waitFor(() -> cards().size() == before.size() && !TabletMain.isProgressON());
			List<String> shown = new ArrayList<String>();
			for (View card : cards())
				shown.add(title(card));
			assertEquals(before, shown);
		});
	}

	// The menu button slides the smart menu open and closed; a category reloads the feed
	@Test
	public void smartMenu() {
		home("AnaSayfa");
		// The first click opens the smart menu, and the second closes it.
		TabletMain.menuButton.performClick();
		AppRun.settle();
		assertTrue(TabletMain.isSmartMenuOpen);
		// The button shows menu_kapa while the menu is open and menu_ac while it is closed. Height
		// is the other sign: above 0 when open, 0 when closed.
		assertEquals(R.drawable.menu_kapa, drawn(TabletMain.menuButton));
		assertTrue(TabletMain.smartMenu.getHeight() > 0);
		// The open menu holds exactly eight texts.
		assertEquals(8, AppRun.texts(TabletMain.smartMenu).size());
		TabletMain.menuButton.performClick();
		AppRun.settle();
		assertFalse(TabletMain.isSmartMenuOpen);
		assertEquals(R.drawable.menu_ac, drawn(TabletMain.menuButton));
		assertEquals(0, TabletMain.smartMenu.getHeight());
		// The menu is opened again so that a category can be chosen from it.
		TabletMain.menuButton.performClick();
		AppRun.settle();
		// Categories are found by a tag equal to their feed ref. Clicking one closes the menu, and
		// waitFeed then needs that category's articles.
		View galatasaray = TabletMain.smartMenu.findViewWithTag("Galatasaray");
		assertTrue(AppRun.texts(galatasaray).contains("Galatasaray"));
		galatasaray.performClick();
		assertFalse(TabletMain.isSmartMenuOpen);
		waitFeed("Galatasaray");
	}

	// A pull past 100 px at the top of the home scroll reloads, a shorter one does not
	@Test
	public void pullToRefresh() {
		TabletMain main = home("AnaSayfa");
		TextView flex = (TextView) main.findViewById(R.id.flexTv);
		// This baseline of NewsArticlesFull requests lets the test check whether a pull reloaded.
		int loads = loads();
		// 81 is the header's 1 px resting height plus the 80 px pulled, so the header follows the
		// finger one pixel for each pixel.
		assertEquals(81, pull(80));
		assertEquals("Yenilemek için aşağı çekin...", flex.getText().toString());
		AppRun.settle();
		// An 80 px pull is below the 100 px threshold, so letting go must not add a request.
		assertEquals(loads, loads());
		assertEquals(1, flex.getHeight());
		// pull(200) moves to y=200 and the header grows past 100 px. The hint switches, and
		// letting go must start exactly one more load.
		assertTrue(pull(200) > 100);
		assertEquals("Bırakınca yenilenecek...", flex.getText().toString());
		AppRun.waitFor(() -> loads() == loads + 1);
		waitFeed("AnaSayfa");
		// Once the reload has shown, the header shrinks back to its 1 px rest.
		assertEquals(1, flex.getHeight());
	}

	// The team icon offers the four teams; the chosen one is stored, shown and loaded, also on
	// the next start
	@Test
	public void favouriteTeam() {
		TabletMain main = home("AnaSayfa");
		// arti_tablet is the icon shown while no favourite team is stored.
		assertEquals(R.drawable.arti_tablet, drawn(TabletMain.teamIcon));
		TabletMain.teamIcon.performClick();
		// One click on the team icon shows all four choices.
		for (ImageView team : new ImageView[] { TabletMain.img1, TabletMain.img2, TabletMain.img3, TabletMain.img4 })
			assertEquals(View.VISIBLE, team.getVisibility());
		// img3 chooses the third team. Its name is stored in the favoritePref preferences under
		// the key favorite, the icon changes, the choices hide, and that team's feed loads.
		TabletMain.img3.performClick();
		AppRun.settle();
		assertEquals("Galatasaray",
				main.getSharedPreferences("favoritePref", Context.MODE_PRIVATE).getString("favorite", null));
		assertEquals(R.drawable.galatasaray_tab, drawn(TabletMain.teamIcon));
		assertEquals(View.GONE, TabletMain.img1.getVisibility());
		waitFeed("Galatasaray");
		// home() starts the app again, and the stored team's feed is what shows, so the choice
		// outlives a restart.
		home("Galatasaray");
		assertEquals(R.drawable.galatasaray_tab, drawn(TabletMain.teamIcon));

		// a menu category chosen while a team's load runs: its feed alone is shown, once
		TabletMain.teamIcon.performClick();
		// img1 starts a team load, and a menu category is picked before that load ends. Waiting
		// for the category's feed twice, with a settle between, checks that the late team load
		// does not replace it afterwards.
		TabletMain.img1.performClick();
		TabletMain.menuButton.performClick();
		TabletMain.smartMenu.findViewWithTag("Fenerbahce").performClick();
		waitFeed("Fenerbahce");
		AppRun.settle();
		waitFeed("Fenerbahce");
	}

	// The article page, next / previous within the section, share, and video and gallery items
	@Test
	public void article() throws Exception {
		TabletMain main = home("AnaSayfa");
		// Headline page 1 is a video item: clicking it starts videoAnaSayfa rather than opening an
		// article page.
		TabletMain.vPager.findViewById(1).performClick();
		Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals(videoAnaSayfa.class.getName(), video.getComponent().getClassName());
		// The activity started from the intent is reached through AppRun.follow. Its VideoView
		// must come to play clip-1's VideoURL.
		VideoView player = (VideoView) AppRun.follow(video).findViewById(R.id.videoView1);
		assertEquals(clip("clip-1").getString("VideoURL"),
				AppRun.waitFor(() -> shadowOf(player).getVideoURIString()));
		// The card for article 11 is a gallery item. It starts tablet_detayGallery with a resId
		// extra.
		cards().get(11 - Contents.sizeOfHeadLine).performClick();
		Intent album = shadowOf(main).getNextStartedActivity();
		assertEquals(tablet_detayGallery.class.getName(), album.getComponent().getClassName());
		assertEquals("503", album.getStringExtra("resId"));

		TabletMain.vPager.findViewById(0).performClick();
		JSONObject first = article(0);
		// ModifiedDate is used when present, else CreatedDateReal. Characters 6 to 18, thirteen
		// digits, are read as epoch milliseconds and formatted as dd/MM/yyyy HH:mm.
		String date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(Long.parseLong(
				first.optString("ModifiedDate", first.optString("CreatedDateReal")).substring(6, 19))));
		// Title and spot are escaped before searching, as the page HTML holds them escaped; the
		// Description is searched as it is.
		String title = TextUtils.htmlEncode(first.getString("Title"));
		AppRun.waitFor(() -> page().contains(title));
		assertTrue(page().contains(TextUtils.htmlEncode(first.getString("Spot"))));
		assertTrue(page().contains(first.getString("Description")));
		assertTrue(page().contains(date));
		View next = TabletMain.mainLayout.findViewById(R.id.img_sonraki);
		// Next walks through headlines 1 to sizeOfHeadLine - 1 in order, waiting for each title to
		// show.
		for (int i = 1; i < Contents.sizeOfHeadLine; i++) {
			next.performClick();
			String shown = TextUtils.htmlEncode(AppRun.titles("AnaSayfa").get(i));
			AppRun.waitFor(() -> page().contains(shown));
		}
		// On the last headline, one more next must make no NewsArticle request and keep that
		// headline shown, so next stops at the end of the section.
		int asked = requests("/News/NewsArticle");
		next.performClick();
		AppRun.settle();
		assertEquals(asked, requests("/News/NewsArticle"));
		assertTrue(page().contains(TextUtils.htmlEncode(AppRun.titles("AnaSayfa").get(Contents.sizeOfHeadLine - 1))));
		// Previous must bring the page to headline 2, which the share below then works on.
		TabletMain.mainLayout.findViewById(R.id.img_onceki).performClick();
		AppRun.waitFor(() -> page().contains(TextUtils.htmlEncode(AppRun.titles("AnaSayfa").get(2))));
		TabletMain.mainLayout.findViewById(R.id.paylas).performClick();
		// Share starts a chooser that wraps a send intent. Its text is the site prefix joined with
		// article 2's URL path, and its subject is the raw title.
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.bradara.com.tr" + article(2).getString("URL"), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(article(2).getString("Title"), sent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	// The left panel: standings per league open first, red dot on the page, live score, fixtures
	@Test
	public void leftPanel() throws Exception {
		home("AnaSayfa");
		// The left image opens leftBase, which holds a pager with a red or grey dot row.
		TabletMain.leftImage.performClick();
		AppRun.settle();
		assertEquals(View.VISIBLE, TabletMain.leftBase.getVisibility());
		ViewPager pager = (ViewPager) TabletMain.leftBase.findViewById(R.id.pager);
		LinearLayout dots = (LinearLayout) TabletMain.leftBase.findViewById(R.id.infoDots);
		JSONObject data = AppRun.feed().data();
		JSONArray leagues = data.getJSONArray("leagues");
		// The standings come first, one page and one dot per league.
		assertEquals(leagues.length(), pager.getAdapter().getCount());
		assertEquals(leagues.length(), dots.getChildCount());
		for (int i = 0; i < leagues.length(); i++) {
			pager.setCurrentItem(i);
			List<String> table = values(leagues.getJSONObject(i).getJSONArray("pointTable"), "Name");
			// Rows appear as rank-name with ranks counted from 1. For example, the first row named
			// X shows as 1-X. The league's Description is expected on the page as well.
			for (int rank = 0; rank < table.size(); rank++)
				table.set(rank, (rank + 1) + "-" + table.get(rank));
			table.add(leagues.getJSONObject(i).getString("Description"));
			AppRun.waitFor(() -> AppRun.texts(pager).containsAll(table));
			for (int d = 0; d < dots.getChildCount(); d++)
				assertEquals(d == i ? R.drawable.kirmizi_nokta : R.drawable.gri_nokta, drawn((ImageView) dots.getChildAt(d)));
		}
		// tab(n) picks the nth header text of the panel. As used here, 1 is live scores, 2
		// standings and 3 fixtures.
		tab(1).performClick();
		List<String> live = values(data.getJSONArray("liveMatches"), "Score", "HomeTeamName", "AwayTeamName", "Status");
		// Live scores must be exactly Score, HomeTeamName, AwayTeamName and Status for each match,
		// in feed order, on a single page with one dot.
		AppRun.waitFor(() -> AppRun.texts(pager).equals(live));
		assertEquals(1, dots.getChildCount());
		tab(3).performClick();
		JSONObject fixture = leagues.getJSONObject(0).getJSONObject("fixture");
		List<String> weeks = new ArrayList<String>();
		// The fixture object is keyed by week. Each week key is followed by the Time and
		// MatchTitle of its matches.
		for (String week : iterable(fixture)) {
			weeks.add(week);
			weeks.addAll(values(fixture.getJSONArray(week), "Time", "MatchTitle"));
		}
		AppRun.waitFor(() -> AppRun.texts(pager).containsAll(weeks));
		JSONArray matches = data.getJSONArray("liveMatches");
		try {
			// An empty liveMatches array must show only the no-match message. The finally puts the
			// real array back even if the wait fails, so the later steps see the full feed.
			data.put("liveMatches", new JSONArray());
			tab(1).performClick();
			AppRun.waitFor(() -> AppRun.texts(pager).equals(List.of("Şu anda oynanan maç yoktur")));
		} finally {
			data.put("liveMatches", matches);
		}

		// live scores that can't be read say that no match is played
		AppRun.with(data, "liveMatches", null, () -> {
			tab(1).performClick();
			AppRun.waitFor(() -> AppRun.texts(pager).equals(List.of("Şu anda oynanan maç yoktur")));
		});
		// fixtures that can't be read leave the page empty and its progress bar hidden
		AppRun.with(leagues.getJSONObject(0), "fixture", null, () -> {
			tab(3).performClick();
			// With fixture set to null, the first page must end with its progress bar GONE and
			// without the week texts.
			AppRun.waitFor(() -> pager.getChildCount() > 0
					&& pager.getChildAt(0).findViewById(R.id.progressBar1).getVisibility() == View.GONE);
			assertFalse(AppRun.texts(pager.getChildAt(0)).containsAll(weeks));
		});
		// a standings row without its played count ends the table before it
		JSONArray rows = leagues.getJSONObject(0).getJSONArray("pointTable");
		// The expected top two rows are built before Played is removed from the third row.
		List<String> top = List.of("1-" + rows.getJSONObject(0).getString("Name"), "2-" + rows.getJSONObject(1).getString("Name"));
		String third = "3-" + rows.getJSONObject(2).getString("Name");
		AppRun.with(rows.getJSONObject(2), "Played", null, () -> {
			// tab(2) goes back to the standings, this time with the third row lacking Played.
			tab(2).performClick();
			AppRun.waitFor(() -> AppRun.texts(pager).containsAll(top));
			assertFalse(AppRun.texts(pager).contains(third));
		});
	}

	// The right panel lists TV programmes by day; opening one side closes the other
	@Test
	public void rightPanel() throws Exception {
		TabletMain main = home("AnaSayfa");
		// The left panel is opened first so that opening the right one can be shown to close it.
		TabletMain.leftImage.performClick();
		AppRun.settle();
		TabletMain.rightImage.performClick();
		AppRun.settle();
		assertEquals(View.VISIBLE, TabletMain.rightBase.getVisibility());
		assertEquals(View.GONE, TabletMain.leftBase.getVisibility());
		// tvProgrammes is keyed by day. Each day key is followed by the Time, TvChannel and
		// MatchTitle of its programmes.
		JSONObject days = AppRun.feed().data().getJSONObject("tvProgrammes");
		List<String> programmes = new ArrayList<String>();
		for (String day : iterable(days)) {
			programmes.add(day);
			programmes.addAll(values(days.getJSONArray(day), "Time", "TvChannel", "MatchTitle"));
		}
		// Exact list equality: the right panel may show no text beyond these, in this order.
		assertEquals(programmes, AppRun.texts(TabletMain.rightBase));
		TabletMain.leftImage.performClick();
		AppRun.settle();
		assertEquals(View.VISIBLE, TabletMain.leftBase.getVisibility());
		assertEquals(View.GONE, TabletMain.rightBase.getVisibility());
		assertFalse(main.isRightMenuOpen);
	}

	// The gallery tab: categories with icons, albums in three columns, more at the bottom, an album
	@Test
	public void galleryTab() throws Exception {
		TabletMain main = home("AnaSayfa");
		// The gallery tab replaces the smart menu's contents with the gallery categories.
		TabletMain.fotoGaleri.performClick();
		JSONArray categories = AppRun.feed().data().getJSONArray("galleryCategories");
		AppRun.waitFor(() -> TabletMain.smartMenu.getChildCount() == categories.length());
		for (int i = 0; i < categories.length(); i++) {
			View item = TabletMain.smartMenu.getChildAt(i);
			assertEquals(categories.getJSONObject(i).getString("Title"), text(item, R.id.textView1));
			String url = categories.getJSONObject(i).getString("IconURL");
			// Each category icon must come to show the picture at its IconURL, as judged by
			// shows().
			AppRun.waitFor(() -> shows((ImageView) item.findViewById(R.id.imageView1), url));
		}
		JSONArray albums = AppRun.feed().data().getJSONArray("albums");
		int size = AppRun.feed().data().getInt("galleryPageSize");
		// The first screen holds two pages of galleryPageSize tiles. Scrolling myScroll to the
		// bottom of its content adds one page, so with a size of 6 the count goes from 12 to 18.
		AppRun.waitFor(() -> tiles().size() == 2 * size);
		AppRun.settle();
		Tablet_gallery.myScroll.scrollTo(0, Tablet_gallery.myScroll.getChildAt(0).getHeight());
		AppRun.waitFor(() -> tiles().size() == 3 * size);
		List<View> tiles = tiles();
		// Tiles, read in fill order across the three columns, follow the albums array.
		for (int i = 0; i < tiles.size(); i++)
			assertEquals(albums.getJSONObject(i).getString("Title"), text(tiles.get(i), R.id.textView1));
		tiles.get(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The first tile opens its album with the album's ID as resId.
		assertEquals(albums.getJSONObject(0).getString("ID"), intent.getStringExtra("resId"));
		Gallery gallery = (Gallery) AppRun.follow(intent).findViewById(R.id.gallery1);
		JSONArray pictures = albums.getJSONObject(0).getJSONArray("Pictures");
		// The adapter is set only after the pictures load, so its count is read after this wait.
		AppRun.waitFor(() -> gallery.getAdapter() != null);
		assertEquals(pictures.length(), gallery.getAdapter().getCount());
		for (int i = 0; i < pictures.length(); i++)
			assertEquals(pictures.getJSONObject(i).getString("Description"),
					String.join("", AppRun.texts(gallery.getAdapter().getView(i, null, gallery))));
		String url = pictures.getJSONObject(0).getString("ImageURL");
		// The first gallery child's first child must show picture 0 at its ImageURL.
		AppRun.waitFor(() -> gallery.getChildCount() > 0
				&& shows((ImageView) ((ViewGroup) gallery.getChildAt(0)).getChildAt(0), url));

		// a chosen category's albums, and at the bottom its next page
		List<String> basket = new ArrayList<String>();
		// These are the Basketbol albums in feed order, the list the category screen must show.
		for (int i = 0; i < albums.length(); i++)
			if (albums.getJSONObject(i).getString("Category").equals("Basketbol"))
				basket.add(albums.getJSONObject(i).getString("Title"));
		TabletMain.smartMenu.findViewWithTag("Basketbol").performClick();
		// Choosing the category shows its first two pages.
		AppRun.waitFor(() -> tileTitles().equals(basket.subList(0, 2 * size)));
		AppRun.settle();
		// This is the request path for the category's page 2. Counts taken before and after the
		// scroll prove that exactly one more page was asked for.
		String more = "/Gallery/GalleryAlbumTeasers/?appRef=YOUR_APP_REF&categoryRef=Basketbol&contentType=json&pageIndex=2";
		int asked = requests(more);
		Tablet_gallery.myScroll.scrollTo(0, Tablet_gallery.myScroll.getChildAt(0).getHeight());
		AppRun.waitFor(() -> tileTitles().size() > 2 * size);
		assertEquals(asked + 1, requests(more));
		// The shown list is capped at three pages or at the number of the category's albums,
		// whichever is smaller.
		assertEquals(basket.subList(0, Math.min(basket.size(), 3 * size)), tileTitles());

		// an album without its picture ends the pages before it
		List<String> first = List.of(albums.getJSONObject(0).getString("Title"));
		AppRun.with(albums.getJSONObject(1), "ThumbImageURL", null, () -> {
			TabletMain.smartMenu.findViewWithTag("AnaSayfa").performClick();
			// Album 1 lacks ThumbImageURL, so after the reload only album 0 may show, with loading
			// finished.
			AppRun.waitFor(() -> tileTitles().equals(first) && !TabletMain.isProgressON());
		});
	}

	// The columnists tab, daily and all in two columns each, and a columnist's article
	@Test
	public void columnistsTab() throws Exception {
		home("AnaSayfa");
		TabletMain.yazarlar.performClick();
		JSONArray columnists = AppRun.feed().data().getJSONArray("columnists");
		// The wait is for both columns to fill before the lists are read.
		AppRun.waitFor(() -> Tablet_yazarlar.othersRight.getChildCount() > 0 && Tablet_yazarlar.dailyLeft.getChildCount() > 0);
		List<String> daily = new ArrayList<String>(), all = new ArrayList<String>();
		// Daily columnists form the first list; all columnists, daily or not, form the second.
		// Both are written as name and title.
		for (int i = 0; i < columnists.length(); i++) {
			JSONObject c = columnists.getJSONObject(i);
			if (c.getBoolean("Daily"))
				daily.add(c.getString("Columnist") + " " + c.getString("Title"));
			all.add(c.getString("Columnist") + " " + c.getString("Title"));
		}
		assertEquals(daily, teasers(Tablet_yazarlar.dailyLeft, Tablet_yazarlar.dailyRight));
		assertEquals(all, teasers(Tablet_yazarlar.othersLeft, Tablet_yazarlar.othersRight));
		// columns() alternates left and right, so othersRight's first child is the second of all,
		// columnist 1. Its page must show that columnist's name and title.
		Tablet_yazarlar.othersRight.getChildAt(0).performClick();
		String name = TextUtils.htmlEncode(columnists.getJSONObject(1).getString("Columnist"));
		AppRun.waitFor(() -> page().contains(name));
		assertTrue(page().contains(TextUtils.htmlEncode(columnists.getJSONObject(1).getString("Title"))));

		// a teaser without its link ends both lists before it
		List<String> first = all.subList(0, 1);
		// Columnist 1 loses its URL. Both lists must then show only the first entry of all.
		AppRun.with(columnists.getJSONObject(1), "URL", null, () -> {
			TabletMain.yazarlar.performClick();
			AppRun.waitFor(() -> teasers(Tablet_yazarlar.dailyLeft, Tablet_yazarlar.dailyRight).equals(first)
					&& teasers(Tablet_yazarlar.othersLeft, Tablet_yazarlar.othersRight).equals(first));
		});
	}

	// The web TV tab: categories, clips in three columns, a clip plays in Videos
	@Test
	public void webTvTab() throws Exception {
		TabletMain main = home("AnaSayfa");
		TabletMain.webTv.performClick();
		JSONArray categories = AppRun.feed().data().getJSONArray("videoCategories");
		JSONArray clips = AppRun.feed().data().getJSONArray("clips");
		AppRun.waitFor(() -> TabletMain.smartMenu.getChildCount() == categories.length());
		// The smart menu now lists the video categories in feed order.
		for (int i = 0; i < categories.length(); i++)
			assertEquals(categories.getJSONObject(i).getString("Title"),
					text(TabletMain.smartMenu.getChildAt(i), R.id.textView1));
		// Clips fill three columns in turn, one tile per clip.
		AppRun.waitFor(() -> columns(Tablet_webTv.lin1, Tablet_webTv.lin2, Tablet_webTv.lin3).size() == clips.length());
		List<View> tiles = columns(Tablet_webTv.lin1, Tablet_webTv.lin2, Tablet_webTv.lin3);
		for (int i = 0; i < tiles.size(); i++)
			assertEquals(clips.getJSONObject(i).getString("Title"), text(tiles.get(i), R.id.textView1));
		// Tile 1 is clip 1. It starts Videos, and the player's URI is that clip's VideoURL.
		tiles.get(1).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Videos.class.getName(), intent.getComponent().getClassName());
		VideoView player = (VideoView) AppRun.follow(intent).findViewById(R.id.videoView1);
		assertEquals(clips.getJSONObject(1).getString("VideoURL"), shadowOf(player).getVideoURIString());

		// a category without clips shows none; a clip without its title ends the list before it
		AppRun.with(AppRun.feed().data(), "clips", new JSONArray(), () -> {
			TabletMain.smartMenu.findViewWithTag("Futbol").performClick();
			AppRun.waitFor(() -> !TabletMain.isProgressON());
			assertEquals(0, columns(Tablet_webTv.lin1, Tablet_webTv.lin2, Tablet_webTv.lin3).size());
		});
		String first = clips.getJSONObject(0).getString("Title");
		// Clip 1 has no Title. Only clip 0's tile may show.
		AppRun.with(clips.getJSONObject(1), "Title", null, () -> {
			TabletMain.smartMenu.findViewWithTag("AnaSayfa").performClick();
			AppRun.waitFor(() -> !TabletMain.isProgressON());
			List<View> shown = columns(Tablet_webTv.lin1, Tablet_webTv.lin2, Tablet_webTv.lin3);
			assertEquals(1, shown.size());
			assertEquals(first, text(shown.get(0), R.id.textView1));
		});
	}

	// The banner is configured and loaded on start, configured anew on each tab, and each tab's
	// screen still opens
	@Test
	public void adBanner() throws Exception {
		TabletMain main = home("AnaSayfa");
		AdtechBannerView ad = (AdtechBannerView) main.findViewById(R.id.ad_container);
		// On start, the banner is activated with a configuration.
		assertTrue(ad.isActivated());
		AdtechAdConfiguration config = ad.getAdConfiguration();
		assertNotNull(config);
		String videos = AppRun.feed().data().getJSONArray("videoCategories").getJSONObject(0).getString("Title");
		int galleries = AppRun.feed().data().getJSONArray("galleryCategories").length();
		View[] tabs = { TabletMain.fotoGaleri, TabletMain.yazarlar, TabletMain.webTv };
		// There is one readiness check for each tab, in the same order as tabs. The gallery needs
		// tiles and its category menu, the columnists need both first columns, and web TV needs
		// clips with the first video category at the top of the menu.
		List<Supplier<Boolean>> opened = List.of(() -> tiles().size() > 0 && TabletMain.smartMenu.getChildCount() == galleries,
				() -> Tablet_yazarlar.dailyLeft.getChildCount() > 0 && Tablet_yazarlar.othersLeft.getChildCount() > 0,
				() -> Tablet_webTv.lin1.getChildCount() > 0 && videos.equals(text(TabletMain.smartMenu.getChildAt(0), R.id.textView1)));
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].performClick();
			// assertNotSame compares identity: each tab click must set a new configuration object
			// and keep the banner activated.
			assertNotSame(config, ad.getAdConfiguration());
			config = ad.getAdConfiguration();
			assertTrue(ad.isActivated());
			AppRun.waitFor(opened.get(i));
		}
	}

	// Back on home asks before leaving (Hayır stays); any key elsewhere returns home
	@Test
	public void backKey() throws Exception {
		TabletMain main = home("AnaSayfa");
		int galleries = AppRun.feed().data().getJSONArray("galleryCategories").length();
		// Back on the home screen opens a confirmation AlertDialog instead of leaving.
		press(main, KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Çıkmak istediğinize emin misiniz?", shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog and leaves the activity running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppRun.settle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		// From the gallery screen, both the menu key and the back key must put basicLayout back as
		// mainLayout's first child and show both side info panels.
		for (int key : new int[] { KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK }) {
			TabletMain.fotoGaleri.performClick();
			AppRun.waitFor(() -> tiles().size() > 0 && TabletMain.smartMenu.getChildCount() == galleries);
			press(main, key);
			assertTrue(TabletMain.isMain);
			assertSame(TabletMain.basicLayout, TabletMain.mainLayout.getChildAt(0));
			assertEquals(View.VISIBLE, TabletMain.leftInfo.getVisibility());
			assertEquals(View.VISIBLE, TabletMain.rightInfo.getVisibility());
		}
		String title = TextUtils.htmlEncode(AppRun.titles("AnaSayfa").get(13));
		// From an article page, back also returns home and brings the menu button back.
		cards().get(13 - Contents.sizeOfHeadLine).performClick();
		AppRun.waitFor(() -> page().contains(title));
		press(main, KeyEvent.KEYCODE_BACK);
		assertTrue(TabletMain.isMain);
		assertSame(TabletMain.basicLayout, TabletMain.mainLayout.getChildAt(0));
		assertEquals(View.VISIBLE, TabletMain.menuButton.getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	/** Starts the app and waits until the home feed of ref is shown. */
	private static TabletMain home(String ref) {
		// AppRun.start() returns the launched activity. The cast fails unless the tablet
		// qualifiers led to TabletMain.
		TabletMain main = (TabletMain) AppRun.start();
		waitFeed(ref);
		return main;
	}

	/** Waits until the pager and the columns show the articles of category ref. */
	private static void waitFeed(String ref) {
		List<String> titles = AppRun.titles(ref);
		int heads = Contents.sizeOfHeadLine;
		// The feed counts as ready when the cards match the titles after the headlines, in order,
		// when the current pager page shows the title at its index, and when no progress indicator
		// shows.
		AppRun.waitFor(() -> {
			List<String> shown = new ArrayList<String>();
			for (View card : cards())
				shown.add(title(card));
			View page = TabletMain.vPager.findViewById(TabletMain.vPager.getCurrentItem());
			return shown.equals(titles.subList(heads, titles.size())) && page != null
					&& titles.get(TabletMain.vPager.getCurrentItem()).equals(text(page, R.id.textView1))
					&& !TabletMain.isProgressON();
		});
	}

	/** The home cards in feed order: the left column holds the even indexes, the right the odd. */
	private static List<View> cards() {
		// With an even headline count, the first card (index heads, which is even) sits in
		// linLeft, so reading starts on the left. With 5 headlines, index 5 is in linRight, so
		// reading starts there.
		return Contents.sizeOfHeadLine % 2 == 0 ? columns(TabletMain.linLeft, TabletMain.linRight)
				: columns(TabletMain.linRight, TabletMain.linLeft);
	}

	/** The cards (not the spacers) of columns filled in turn, back in their order. */
	private static List<View> columns(ViewGroup... columns) {
		List<View> out = new ArrayList<View>();
		List<List<View>> cards = new ArrayList<List<View>>();
		for (ViewGroup column : columns) {
			List<View> list = new ArrayList<View>();
			for (int i = 0; i < column.getChildCount(); i++)
				if (column.getChildAt(i) instanceof ViewGroup)
					list.add(column.getChildAt(i));
			cards.add(list);
		}
		// Reads row by row across the columns and stops at the first column with no view for the
		// row. For example, columns of 3 and 2 cards yield left0, right0, left1, right1, left2,
		// then stop at right2.
		for (int row = 0;; row++)
			for (List<View> column : cards) {
				if (row >= column.size())
					return out;
				out.add(column.get(row));
			}
	}

	private static List<View> tiles() {
		// Gallery tiles across the three gallery columns, in fill order.
		return columns(Tablet_gallery.lin1, Tablet_gallery.lin2, Tablet_gallery.lin3);
	}

	private static List<String> tileTitles() {
		List<String> out = new ArrayList<String>();
		for (View v : tiles())
			out.add(text(v, R.id.textView1));
		return out;
	}

	/** Columnist teasers of two columns in order, as "name title". */
	private static List<String> teasers(ViewGroup left, ViewGroup right) {
		List<String> out = new ArrayList<String>();
		for (View v : columns(left, right))
			out.add(text(v, R.id.name) + " " + text(v, R.id.title));
		return out;
	}

	private static String title(View card) {
		// Cards with the larger layout have tv_title; the others keep their title in textView1.
		return text(card, card.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.textView1);
	}

	private static String text(View parent, int id) {
		// Throws a NullPointerException when the view has no child with that id.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Whether image shows the picture at url (the stand-in draws it as wide as the URL says). */
	private static boolean shows(ImageView image, String url) {
		// The picture is recognised by bitmap width, which must equal the digits between /image/
		// and x in the URL; for example, a URL with /image/120x90/ needs width 120. A URL without
		// that pattern is left whole by replaceAll, so parseInt throws.
		return image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == Integer
						.parseInt(url.replaceAll(".*/image/(\\d+)x.*", "$1"));
	}

	private static int drawn(ImageView image) {
		// Returns the resource id the drawable was made from, as recorded by Robolectric's shadow.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The HTML the web view of the page in mainLayout shows, or "". */
	private static String page() {
		WebView web = (WebView) TabletMain.mainLayout.findViewById(R.id.webView1);
		// Gives an empty string while no web view exists or nothing has been loaded into it.
		// contains() checks then simply fail until the page arrives.
		if (web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null)
			return "";
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	private static TextView tab(int n) {
		int[] ids = { R.id.textView1, R.id.textView2, R.id.textView3 };
		// n counts from 1. Any n outside 1 to 3 throws ArrayIndexOutOfBoundsException.
		return (TextView) TabletMain.leftBase.findViewById(ids[n - 1]);
	}

	private static JSONObject article(int i) throws Exception {
		return AppRun.feed().data().getJSONArray("articles").getJSONObject(i);
	}

	private static JSONObject clip(String id) throws Exception {
		JSONArray clips = AppRun.feed().data().getJSONArray("clips");
		for (int i = 0; i < clips.length(); i++)
			if (clips.getJSONObject(i).getString("ID").equals(id))
				return clips.getJSONObject(i);
		// No clip with that ID fails the test, naming the ID.
		throw new AssertionError(id);
	}

	/** The values of keys of each object in arr, in order. */
	private static List<String> values(JSONArray arr, String... keys) throws Exception {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < arr.length(); i++)
			for (String key : keys)
				out.add(arr.getJSONObject(i).getString(key));
		return out;
	}

	private static Iterable<String> iterable(JSONObject o) {
		// Lets a for-each loop run over a JSONObject's keys; each iteration asks keys() for a
		// fresh iterator.
		return () -> o.keys();
	}

	private static int requests(String path) {
		// Counts requests whose path starts with path, so any query string after it still matches.
		// The count streams while holding the list's lock, so adds made under the same lock cannot
		// interleave with it.
		synchronized (AppRun.feed().requests()) {
			return (int) AppRun.feed().requests().stream().filter(r -> r.startsWith(path)).count();
		}
	}

	private static int loads() {
		// A home feed load is counted by its NewsArticlesFull requests.
		return requests("/News/NewsArticlesFull");
	}

	/**
	 * A finger pulls the home scroll down by dy from its top edge in steps, a layout pass after
	 * each, and lets go; gives the height the header had grown to.
	 */
	private static int pull(int dy) {
		View scroll = TabletMain.myMainScroll;
		long t = SystemClock.uptimeMillis();
		// The finger goes down at x=300 on the scroll's top edge, y=0.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 0, 0));
		// y steps by 20: dy 80 gives five moves ending at 80, and dy 200 gives eleven ending at
		// 200. A dy that is not a multiple of 20 stops at the last step below it.
		for (int y = 0; y <= dy; y += 20) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, y, 0));
			AppRun.settle();
		}
		// The height is read before the up event, so it is the pulled height and not the height
		// after letting go.
		int grown = scroll.findViewById(R.id.flexTv).getHeight();
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, dy, 0));
		return grown;
	}

	private static void press(Activity a, int key) {
		// A full press is a down followed by an up. The settle afterwards runs whatever the key
		// queued.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		AppRun.settle();
	}
}
