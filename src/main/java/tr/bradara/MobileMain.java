/*
 * Main screen of a news reader. It builds a slide-out category menu, a headline pager with dot
 * indicators, a scrolling article list, a bottom tab bar and a pop-out picker of four team images.
 * onCreate stores the activity, context and views in static fields, which the static methods, the
 * nested load task and other screen classes use. Each load is an AsyncHeadLinesandLists: it reads
 * Contents.reference, parses the JSON on a background thread and then rebuilds the pager, dots and
 * list on the UI thread. Contents.pageHandler records which section is showing and steers the back
 * key and menu clicks, while the favourite category is kept in SharedPreferences.
 */
package tr.bradara;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity listens for clicks on all the fixed buttons, and onClick dispatches on the view id.
 * Most state is static, so only one live instance is expected at a time.
 */
public class MobileMain extends Activity implements OnClickListener {

	/**
	 * Set in onCreate before anything else runs. The static methods and the nested task create
	 * views and start activities through these two fields.
	 */
	static Activity activity;
	static Context context;
	/**
	 * These view handles are filled by initialize() and are valid only after setContentView has
	 * inflated the layout.
	 */
	static LinearLayout fullLin, linDots, bottomLayout;
	static RelativeLayout mainLayout, root, fullPage, menuPage, basicLayout,
			pBar, superMainLayout;
	static ViewPager vPager;
	static ImageButton menuButton, fotoGaleri, anaSayfa, yazarlar, webTv,
			canliSkor;
	static ImageView center_logo;
	myScrollView myMainScroll;
	static LinearLayout menuLin;
	/**
	 * Created fresh by each finished load as the first child of fullLin. The pull-to-refresh
	 * listener grows and shrinks its height, and it stays unassigned until the first load ends.
	 */
	static TextView flexTv;
	static GalleryLoader gl;
	static ImageLoader il;
	static ArrayList<String> iconRefs, iconNames;
	static ArrayList<Integer> iconDraws, iconWidths;
	/**
	 * Set true by prepareMainPage and returnToMainPage. onKeyDown reads it to choose between the
	 * exit dialog and going back to the main page.
	 */
	static Boolean isMain;
	/**
	 * Holds "Open" or "Close" for the slide menu. The menu button and the block overlay toggle on
	 * this string, so openMenu and closeMenu must keep it current.
	 */
	static String opCl = "Close";
	/**
	 * Opened on the "favoritePref" file. It stores the favourite category ref under "favorite" and
	 * its drawable id under "favoriteIcon".
	 */
	SharedPreferences prefs;
	/**
	 * A full-size overlay that is visible only while the menu is open. A tap on it goes to
	 * onClick, which closes the menu because opCl is "Open".
	 */
	static View blockView;
	static ImageView teamIcon;
	int _xLeftDelta, _xRightDelta;

	/**
	 * The order matters. Fields are set, initialize() finds the views, and only then do the
	 * methods that use those views run. Contents.reference is restored before prepareMenu, so the
	 * saved favourite is the item drawn in red.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView. Android rejects the request
		// once the content view exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.mobilemain);

		context = this;
		activity = this;
		prefs = getSharedPreferences("favoritePref", MODE_PRIVATE);
		// With no saved favourite, the first load and the menu highlight fall back to "AnaSayfa".
		Contents.reference = prefs.getString("favorite", "AnaSayfa");

		// Must come before viewSettings, prepareBottom4Bigs and prepareMenu, which all dereference
		// the views it finds.
		initialize();

		Contents.fillAllMenuInfos();
		viewSettings();
		prepareBottom4Bigs();

		// refs and names are paired by index.
		ArrayList<String> refs = new ArrayList<String>();
		refs.add("AnaSayfa");
		refs.add("Besiktas");
		refs.add("Fenerbahce");
		refs.add("Galatasaray");
		refs.add("Trabzonspor");
		refs.add("Futbol");
		refs.add("Basketbol");
		refs.add("Ziraat");

		ArrayList<String> names = new ArrayList<String>();
		names.add("Anasayfa");
		names.add("Beşiktas");
		names.add("Fenerbahçe");
		names.add("Galatasaray");
		names.add("Trabzonspor");
		names.add("Futbol");
		names.add("Basketbol");
		names.add("ZİRAAT Türkiye Kupası");

		prepareMenu(refs, names);
		prepareMainPage();

		// Index 0 is the first tab, so the first tab starts highlighted.
		setBottomMenu(0);

		// Installs the touch listener on the main scroll view. The refresh it triggers needs
		// flexTv, which only a finished load creates.
		releaseToRefresh();
		
		// The first headline load, for the category chosen above.
		loadTasks();

	}
	
	/**
	 * TETİKLE
	 */
	public void loadTasks() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			new AsyncHeadLinesandLists().execute("");
		} else {
			new AsyncHeadLinesandLists().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
	}

	/**
	 * bringToFront reorders pBar among its siblings so the overlay draws above the page content.
	 */
	public static void progressON() {
		pBar.bringToFront();
		pBar.setVisibility(View.VISIBLE);
	}

	/**
	 * True only for VISIBLE. INVISIBLE and GONE both count as off.
	 */
	public static Boolean isProgressON() {
		return pBar.getVisibility() == View.VISIBLE;
	}

	public static void progressOFF() {
		pBar.setVisibility(View.GONE);
	}

	/**
	 * selected indexes four parallel arrays, so it must be 0 to 3. Any other value throws
	 * ArrayIndexOutOfBoundsException. All four buttons are first set to their grey image, then the
	 * chosen one gets its white image. For example, setBottomMenu(2) leaves only the third button
	 * white.
	 */
	private void setBottomMenu(int selected) {
		int[] choosed = { R.drawable.anasayfa_beyaz,
				R.drawable.foto_galeri_beyaz, R.drawable.yazarlar_beyaz,
				R.drawable.webtv_beyaz };

		int[] unchoosed = { R.drawable.anasayfa_gri,
				R.drawable.foto_galeri_gri, R.drawable.yazarlar_gri,
				R.drawable.webtv_gri };

		int[] buttonIDs = { R.id.anaSayfaBar, R.id.fotoGaleriBar,
				R.id.yazarlarBar, R.id.webTvBar };

		for (int i = 0; i < buttonIDs.length; i++) {
			ImageButton ib = (ImageButton) findViewById(buttonIDs[i]);
			ib.setImageResource(unchoosed[i]);
		}

		ImageButton ib = (ImageButton) findViewById(buttonIDs[selected]);
		ib.setImageResource(choosed[selected]);
	}

	/**
	 * pageHandler 0 marks the main page. onKeyDown and prepareMenuWithFeed's clicks branch on this
	 * value.
	 */
	private void prepareMainPage() {
		isMain = true;
		Contents.pageHandler = 0;

		vPager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// Keeps the dot row in step with the pager: the dot at the selected page index turns
			// grey.
			public void onPageSelected(int position) {
				setDotSelection(position);
			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Making the overlay clickable means taps on it go to this toast and do not reach the
		// views underneath while a load runs.
		pBar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(context, "Lütfen Bekleyiniz...",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Sets the pager height to half the screen width, a 2:1 box. With Controller.width 720 the
	 * height is 360.
	 */
	private void viewSettings() {
		RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) vPager
				.getLayoutParams();
		pagerParams.height = Controller.width / 2;

		blockView.setVisibility(View.GONE);
		// The favourite's icon, or the drawable arti if none was saved.
		teamIcon.setImageResource(prefs.getInt("favoriteIcon",
				R.drawable.arti));
		// INVISIBLE keeps the menu laid out but hidden until openMenu shows it.
		menuPage.setVisibility(View.INVISIBLE);

	}

	private void initialize() {

		// Both loaders are built with the context set in onCreate, so this must run after context
		// is assigned.
		il = new ImageLoader(context);
		gl = new GalleryLoader(context);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		vPager = (ViewPager) findViewById(R.id.pager);
		fullLin = (LinearLayout) findViewById(R.id.fullLayout);

		menuLin = (LinearLayout) findViewById(R.id.menuLin);
		menuPage = (RelativeLayout) findViewById(R.id.menuPage);
		linDots = (LinearLayout) findViewById(R.id.newlinDot);
		menuButton = (ImageButton) findViewById(R.id.menuButton);
		root = (RelativeLayout) findViewById(R.id.root);
		myMainScroll = (myScrollView) findViewById(R.id.myMainScroll);
		fullPage = (RelativeLayout) findViewById(R.id.FULLPAGE);

		fotoGaleri = (ImageButton) findViewById(R.id.fotoGaleriBar);
		anaSayfa = (ImageButton) findViewById(R.id.anaSayfaBar);
		yazarlar = (ImageButton) findViewById(R.id.yazarlarBar);
		canliSkor = (ImageButton) findViewById(R.id.canliSkor);
		center_logo = (ImageView) findViewById(R.id.center_logo);
		webTv = (ImageButton) findViewById(R.id.webTvBar);
		basicLayout = (RelativeLayout) findViewById(R.id.basicMainLayout);
		superMainLayout = (RelativeLayout) findViewById(R.id.superMainLayout);
		teamIcon = (ImageView) findViewById(R.id.teamIcon);
		pBar = (RelativeLayout) findViewById(R.id.pBar);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		blockView = findViewById(R.id.block);

		// Every fixed control is routed to this activity's onClick, which tells them apart by id.
		menuButton.setOnClickListener(this);
		fotoGaleri.setOnClickListener(this);
		anaSayfa.setOnClickListener(this);
		yazarlar.setOnClickListener(this);
		webTv.setOnClickListener(this);
		blockView.setOnClickListener(this);
		canliSkor.setOnClickListener(this);
		center_logo.setOnClickListener(this);

	}

	/**
	 * Rebuilds the menu from two lists paired by index. For each item it adds a text view and then
	 * a divider, so text sits at even child positions. With 8 refs there are 16 children and text
	 * at 0, 2, …, 14, which the click loop relies on.
	 */
	private void prepareMenu(ArrayList<String> refs, ArrayList<String> names) {

		menuLin.removeAllViews();

		for (int i = 0; i < refs.size(); i++) {
			TextView tv = new TextView(context);
			LayoutParams tvPAram = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tv.setTypeface(null, Typeface.BOLD);
			
			// The item whose ref matches the current category is drawn red, and every other item
			// grey.
			if (refs.get(i).equals(Contents.reference)) {
				tv.setTextColor(Color.parseColor("#cc0000"));
			} else {
				tv.setTextColor(Color.parseColor("#989898"));
			}

			Typeface face = Typeface.createFromAsset(context.getAssets(),
					"AmplitudeCond_Medium.ttf");

			int padding = stuff.dpi(8);
			tv.setPadding(padding, padding, padding, padding);

			tv.setTypeface(face);

			tv.setTextSize(stuff.spi(12));
			tv.setLayoutParams(tvPAram);
			tv.setGravity(Gravity.CENTER_VERTICAL);

			tv.setText(names.get(i));
			// The tag carries the category ref. The click handler copies it into
			// Contents.reference.
			tv.setTag(refs.get(i));

			menuLin.addView(tv);

			// A click recolours the items, switches the category, starts a new headline load and
			// slides the menu shut.
			tv.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					LinearLayout lin = (LinearLayout) v.getParent();
					// every second child is a divider line, only text items are recoloured
					for (int j = 0; j < lin.getChildCount(); j += 2) {
						TextView tvT = (TextView) lin.getChildAt(j);
						tvT.setTextColor(Color.parseColor("#989898"));
					}

					((TextView) v).setTextColor(Color.parseColor("#cc0000"));

					Contents.reference = v.getTag().toString();
					new AsyncHeadLinesandLists().execute("");

					closeMenu();

				}
			});

			// A 2 dp divider view that fills the odd child positions the click loop skips.
			View v = new View(context);
			v.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, stuff.dpi(2)));
			v.setBackgroundResource(R.drawable.ara_cizgi_mobile);
			v.setBackgroundResource(R.drawable.ara_cizgi);
			menuLin.addView(v);

		}

	}

	/**
	 * Static so other sections can fill the menu from their own feed. Each JSON object needs
	 * "Title" and "Ref". The first item starts red. Any exception stops the loop and is swallowed,
	 * so the items added before the bad entry stay in place.
	 */
	static public void prepareMenuWithFeed(JSONArray jArr) {
		menuLin.removeAllViews();

		try {
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObje = jArr.getJSONObject(i);
				TextView tv = new TextView(context);
				LayoutParams tvPAram = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				tv.setTypeface(null, Typeface.BOLD);
				
				if (i == 0) {
					tv.setTextColor(Color.parseColor("#cc0000"));
				} else {
					tv.setTextColor(Color.parseColor("#989898"));
				}

				Typeface face = Typeface.createFromAsset(context.getAssets(),
						"AmplitudeCond_Medium.ttf");

				int padding = stuff.dpi(8);
				tv.setPadding(padding, padding, padding, padding);

				tv.setTypeface(face);

				tv.setTextSize(stuff.spi(12));
				tv.setLayoutParams(tvPAram);
				tv.setGravity(Gravity.CENTER_VERTICAL);

				tv.setText(jObje.getString("Title"));
				// The "Ref" value goes in the tag and is passed to the section's load task on
				// click.
				tv.setTag(jObje.getString("Ref"));

				menuLin.addView(tv);

				tv.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						LinearLayout lin = (LinearLayout) v.getParent();
						for (int j = 0; j < lin.getChildCount(); j += 2) {
							TextView tvT = (TextView) lin.getChildAt(j);
							tvT.setTextColor(Color.parseColor("#989898"));
						}

						((TextView) v).setTextColor(Color.parseColor("#cc0000"));

						// Only the gallery (1) and web TV (3) sections reload on a menu click. For
						// any other pageHandler the click just recolours and closes the menu.
						switch (Contents.pageHandler) {
						case 1:
							new Mobile_gallery.AsyncGalleryDatas()
									.execute(v.getTag().toString());
							break;

						case 3:
							new Mobile_webTv.AsyncWebTvDatas().execute(v
									.getTag().toString());

							break;

						default:
							break;
						}

						closeMenu();

					}
				});

				View v = new View(context);
				v.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, stuff.dpi(2)));
				v.setBackgroundResource(R.drawable.ara_cizgi_mobile);
				v.setBackgroundResource(R.drawable.ara_cizgi);
				menuLin.addView(v);

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Resets the margins to 0 first so the page is already at rest, then animates it from 0.8 ×
	 * width back to 0. With a width of 720 it starts at 576. The same animation runs on blockView,
	 * and its end hides both the menu page and the overlay.
	 */
	static public void closeMenu() {
		opCl = "Close";
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullPage
				.getLayoutParams();
		layoutParams.leftMargin = 0;
		layoutParams.rightMargin = 0;
		fullPage.setLayoutParams(layoutParams);
		TranslateAnimation ta = new TranslateAnimation(
				(int) (Controller.width * 0.8), 0, 0, 0);
		ta.setDuration(300);
		ta.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
				// The header controls are shown again as soon as the slide back begins.
				canliSkor.setVisibility(View.VISIBLE);
				center_logo.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				menuPage.setVisibility(View.INVISIBLE);
				blockView.setVisibility(View.GONE);
			}
		});
		fullPage.startAnimation(ta);
		blockView.startAnimation(ta);
	}

	/**
	 * The menu page is made visible first so it is uncovered as the main page slides right. The
	 * overlay is brought to the front so taps on the shifted page close the menu.
	 */
	static public void openMenu() {
		opCl = "Open";
		menuPage.setVisibility(View.VISIBLE);
		blockView.setVisibility(View.VISIBLE);
		blockView.bringToFront();
		// The distance is 0.8 × width minus the current left edge. With a width of 720 and the
		// page at 0, it slides 576 px.
		TranslateAnimation ta = new TranslateAnimation(0, (int) (Controller.width * 0.8
				- fullPage.getLeft()), 0, 0);
		ta.setDuration(300);
		ta.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			// A TranslateAnimation does not move the layout, so the margins pin the page at the
			// end point. The negative right margin keeps the page at full width instead of
			// squeezing it between the margins.
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullPage
						.getLayoutParams();
				layoutParams.leftMargin = (int) (Controller.width * 0.8);
				layoutParams.rightMargin = -(int) (Controller.width * 0.8);
				fullPage.setLayoutParams(layoutParams);
			}
		});
		fullPage.startAnimation(ta);
	}

	/**
	 * State of the pull-to-refresh gesture. indexRelease 0 means no baseline has been taken yet,
	 * permission 1 means the scroll reached the top, lastmove is the previous y, and stateRelease
	 * 1 means the pull went far enough.
	 */
	int indexRelease, permission, lastmove, stateRelease;

	/**
	 * Tracks a downward pull while the list is scrolled to the top. It grows flexTv as a spacer
	 * and reloads on release once the pull passes the threshold.
	 */
	private void releaseToRefresh() {

		myMainScroll.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {

				case MotionEvent.ACTION_DOWN:

					break;

				// On lift the spacer collapses to 1 px and the gesture state resets. A load starts
				// only if the pull was armed.
				case MotionEvent.ACTION_UP:
					flexTv.setHeight(1);
					indexRelease = 0;
					permission = 0;
					if (stateRelease == 1) {
						new AsyncHeadLinesandLists().execute("");
						System.out.println("Refreshed!");
						stateRelease = 0;
					}

					break;

				// A pull counts only once the scroll position has reached 0. The first move
				// records the baseline, and each later move changes the spacer by the y delta.
				case MotionEvent.ACTION_MOVE:
					int y = (int) ev.getY();

					if (myMainScroll.getScrollY() == 0) {
						permission = 1;
					}
					if (permission == 1) {
						if (indexRelease == 0) {
							lastmove = y;
							indexRelease++;
						}

						if (lastmove < y) {
							flexTv.setHeight(flexTv.getHeight() + y - lastmove);
						} else {
							// Upward movement shrinks the spacer only while it still has height.
							// The scroll is held at the top so the list does not move at the same
							// time.
							if (flexTv.getHeight() > 0) {
								flexTv.setHeight(flexTv.getHeight() + y
										- lastmove);
								myMainScroll.scrollTo(0, 0);
							}
						}
						lastmove = y;
						// The pull arms at a height over 100 px. For example, a baseline at y 200
						// and a drag to y 320 adds 120 and arms it, and dragging back below the
						// limit disarms it.
						if (flexTv.getHeight() > 100) {
							stateRelease = 1;
							flexTv.setText("Bırakınca yenilenecek...");
						} else {
							flexTv.setText("Yenilemek için aşağı çekin...");
							stateRelease = 0;
						}
					}

					break;

				}
				// Returning false leaves the event unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart and onStop pair the analytics start and stop for this activity.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(context);
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Turns every dot white, then marks dot x grey. If x has no dot, for example before any load
	 * has built the row, getChildAt gives null and the caught exception leaves nothing marked.
	 */
	private static void setDotSelection(int x) {
		for (int i = 0; i < linDots.getChildCount(); i++) {
			((ImageView) linDots.getChildAt(i))
					.setImageResource(R.drawable.beyaz_nokta);
		}
		try {
			((ImageView) linDots.getChildAt(x))
					.setImageResource(R.drawable.gri_nokta);
		} catch (Exception e) {

		}
	}

	/**
	 * Clears the section content, empties the image cache and restores the main page chrome and
	 * fixed menu. If isFavorite is true and the category is not "AnaSayfa", it switches to
	 * "AnaSayfa" and reloads. If it is false, the current category is kept and no load starts
	 * here.
	 */
	private void returnToMainPage(Boolean isFavorite) {
		mainLayout.removeAllViews();
		System.gc();
		il.clearCache();
		isMain = true;
		showBottom();

		if (isProgressON()) {
			progressOFF();
		}

		menuButton.setVisibility(View.VISIBLE);
		canliSkor.setVisibility(View.VISIBLE);
		ArrayList<String> refs = new ArrayList<String>();

		refs.add("AnaSayfa");
		refs.add("Besiktas");
		refs.add("Fenerbahce");
		refs.add("Galatasaray");
		refs.add("Trabzonspor");
		refs.add("Futbol");
		refs.add("Basketbol");
		refs.add("Ziraat");

		ArrayList<String> names = new ArrayList<String>();
		names.add("Anasayfa");
		names.add("Beşiktas");
		names.add("Fenerbahçe");
		names.add("Galatasaray");
		names.add("Trabzonspor");
		names.add("Futbol");
		names.add("Basketbol");
		names.add("ZİRAAT Türkiye Kupası");

		prepareMenu(refs, names);

		setBottomMenu(0);
		Contents.pageHandler = 0;
		// basicLayout holds the main page views found in initialize. It goes back into mainLayout
		// after removeAllViews has detached every child.
		mainLayout.addView(basicLayout);

		if (isFavorite && !Contents.reference.equals("AnaSayfa")) {
			Contents.reference = "AnaSayfa";
			new AsyncHeadLinesandLists().execute("");
		}
	}

	// overriding onclicks method
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.center_logo:
			returnToMainPage(true);
			break;
		case R.id.menuButton:
			if (opCl.equals("Open")) {
				closeMenu();
			} else {
				openMenu();
			}
			break;
		case R.id.canliSkor:
			Contents.pageHandler = 5;
			Mobile_CanliSkor.setCS();
			break;
		// Shares the menu button's toggle. The overlay is only visible while the menu is open, so
		// in practice a tap on it closes the menu.
		case R.id.block:
			if (opCl.equals("Open")) {
				closeMenu();
			} else {
				openMenu();
			}
			break;
		case R.id.anaSayfaBar:
			returnToMainPage(true);
			break;
		case R.id.fotoGaleriBar:
			setBottomMenu(1);
			Contents.pageHandler = 1;
			Mobile_gallery.setGallery();
			break;
		case R.id.yazarlarBar:
			setBottomMenu(2);
			Contents.pageHandler = 2;
			Mobile_yazarlar.setYazarlar();
			break;
		case R.id.webTvBar:
			setBottomMenu(3);
			Contents.pageHandler = 3;
			Mobile_webTv.setWebTv();
			break;
		}

	}

	/**
	 * Hides the four picker images along with the team icon and bottom bar. showBottom brings back
	 * only the icon and bar, and the images stay hidden until the picker is opened.
	 */
	static public void hideBottom() {
		img1.setVisibility(View.GONE);
		img2.setVisibility(View.GONE);
		img3.setVisibility(View.GONE);
		img4.setVisibility(View.GONE);
		teamIcon.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
	}

	static public void showBottom() {
		teamIcon.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * On the main page, Back asks for confirmation and other keys take the default path.
	 * Elsewhere, pageHandler 4 returns to the writers tab (2), and any other section returns to
	 * the main page without resetting the category. The key counts as handled unless super
	 * decides.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (isMain) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Çıkış")
						.setMessage("Çıkmak istediğinize emin misiniz?")
						.setPositiveButton("Evet",
								new DialogInterface.OnClickListener() {
									// "Evet" clears system properties and ends the process with
									// System.exit.
									public void onClick(DialogInterface dialog,
											int which) {
										System.gc();
										System.getProperties().clear();

										System.exit(0);
										finish();

									}

								}).setNegativeButton("Hayır", null).show();

			} else {
				flag = super.onKeyDown(keyCode, event);
			}
		} else {
			if (Contents.pageHandler == 4) {
				setBottomMenu(2);
				showBottom();
				Contents.pageHandler = 2;
				Mobile_yazarlar.setYazarlar();
			} else {
				returnToMainPage(false);
			}
		}

		return flag;
	}

	/**
	 * Four picker images created in prepareBottom4Bigs and added to superMainLayout. They start
	 * GONE and are animated in and out by the moveImg methods.
	 */
	static ImageView img1, img2, img3, img4;
	/**
	 * True while the picker is open. action4Bigs(false) toggles on it.
	 */
	Boolean is4BigsOpen = false;

	/**
	 * Places four 45 dp squares around the screen's horizontal centre. Their left margins are
	 * centre −90, −47, +2 and +45 dp, and their bottom margins are 60, 90, 90 and 60 dp. The inner
	 * two therefore sit 30 dp higher than the outer two, forming an arc.
	 */
	public void prepareBottom4Bigs() {

		LayoutParams params1 = new RelativeLayout.LayoutParams(
				stuff.dpi(45), stuff.dpi(45));
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params1.setMargins(Controller.width / 2 - stuff.dpi(90), 0, 0,
				stuff.dpi(60));

		img1 = new ImageView(context);
		img1.setLayoutParams(params1);
		img1.setImageResource(R.drawable.besiktas_tab);
		img1.setScaleType(ScaleType.FIT_XY);
		img1.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue1 = stuff.dpi(5);
		img1.setPadding(paddValue1, paddValue1, paddValue1, paddValue1);

		superMainLayout.addView(img1);
		img1.setVisibility(View.GONE);

		LayoutParams params2 = new RelativeLayout.LayoutParams(
				stuff.dpi(45), stuff.dpi(45));
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.setMargins(Controller.width / 2 - stuff.dpi(47), 0, 0,
				stuff.dpi(90));

		img2 = new ImageView(context);
		img2.setLayoutParams(params2);
		img2.setImageResource(R.drawable.fener_tab);
		img2.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue2 = stuff.dpi(5);
		img2.setPadding(paddValue2, paddValue2, paddValue2, paddValue2);
		superMainLayout.addView(img2);
		img2.setVisibility(View.GONE);

		LayoutParams params3 = new RelativeLayout.LayoutParams(
				stuff.dpi(45), stuff.dpi(45));
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params3.setMargins(Controller.width / 2 + stuff.dpi(2), 0, 0,
				stuff.dpi(90));

		img3 = new ImageView(context);
		img3.setLayoutParams(params3);
		img3.setImageResource(R.drawable.galatasaray_tab);
		img3.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue3 = stuff.dpi(5);
		img3.setPadding(paddValue3, paddValue3, paddValue3, paddValue3);
		superMainLayout.addView(img3);
		img3.setVisibility(View.GONE);

		LayoutParams params4 = new RelativeLayout.LayoutParams(
				stuff.dpi(45), stuff.dpi(45));
		params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params4.setMargins(Controller.width / 2 + stuff.dpi(45), 0, 0,
				stuff.dpi(60));

		img4 = new ImageView(context);
		img4.setLayoutParams(params4);
		img4.setImageResource(R.drawable.trabzon_tab);
		img4.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue4 = stuff.dpi(5);
		img4.setPadding(paddValue4, paddValue4, paddValue4, paddValue4);
		superMainLayout.addView(img4);
		img4.setVisibility(View.GONE);

		// Choosing a team stores it as the favourite ref and icon, makes it the current category
		// and starts a load. It then calls returnToMainPage(false), because true would switch the
		// category back to "AnaSayfa".
		img1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Contents.bottomMenuChoose = 1;
				moveImg1("choose");
				action4Bigs(true);
				prefs.edit().putString("favorite", "Besiktas").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.besiktas_tab).commit();
				Contents.reference = "Besiktas";
				loadTasks();
				returnToMainPage(false);
			}
		});
		img2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Contents.bottomMenuChoose = 2;
				moveImg2("choose");
				action4Bigs(true);
				prefs.edit().putString("favorite", "Fenerbahce").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.fener_tab).commit();
				Contents.reference = "Fenerbahce";
				loadTasks();
				returnToMainPage(false);
			}
		});
		img3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Contents.bottomMenuChoose = 3;
				moveImg3("choose");
				action4Bigs(true);
				prefs.edit().putString("favorite", "Galatasaray").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.galatasaray_tab)
						.commit();
				Contents.reference = "Galatasaray";
				loadTasks();
				returnToMainPage(false);
			}
		});
		img4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Contents.bottomMenuChoose = 4;
				moveImg4("choose");
				action4Bigs(true);

				prefs.edit().putString("favorite", "Trabzonspor").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.trabzon_tab)
						.commit();
				Contents.reference = "Trabzonspor";
				loadTasks();
				returnToMainPage(false);
			}
		});

		// The team icon opens or closes the picker.
		teamIcon.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				action4Bigs(false);
			}
		});

	}

	/**
	 * If choose is true, every image except the one in Contents.bottomMenuChoose shrinks out,
	 * since the chosen one is already playing its choose animation. If it is false, all four are
	 * shown or hidden depending on is4BigsOpen.
	 */
	public void action4Bigs(Boolean choose) {

		if (choose) {

			if (Contents.bottomMenuChoose != 1) {
				moveImg1("off");
			}

			if (Contents.bottomMenuChoose != 2) {
				moveImg2("off");
			}

			if (Contents.bottomMenuChoose != 3) {
				moveImg3("off");
			}

			if (Contents.bottomMenuChoose != 4) {
				moveImg4("off");
			}

			is4BigsOpen = false;

		} else {

			if (is4BigsOpen) {
				is4BigsOpen = false;

				img3.setVisibility(View.GONE);
				img4.setVisibility(View.GONE);

				moveImg1("off");
				moveImg2("off");
				moveImg3("off");
				moveImg4("off");

			} else {
				is4BigsOpen = true;

				moveImg1("on");
				moveImg2("on");
				moveImg3("on");
				moveImg4("on");

			}

		}

	}

	/**
	 * Offsets are measured from the image's own spot. For img1, 70 dp right and 50 dp down lands
	 * at centre −20 dp and 10 dp above the bottom, about where the other three offsets land too.
	 * "on" grows the image from there into place, and "choose" slides it back there.
	 */
	public void moveImg1(String s) {
		int x = stuff.dpi(70);
		int y = stuff.dpi(50);

		if (s.equals("on")) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, x, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, y, Animation.ABSOLUTE, 0);
			anim.setDuration(500);

			ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(500);

			img1.setVisibility(View.VISIBLE);
			AnimationSet mAnimationSet = new AnimationSet(false);
			mAnimationSet.addAnimation(scaleAnim);
			mAnimationSet.addAnimation(anim);
			img1.startAnimation(mAnimationSet);
		} else if (s.equals("off")) {
			// Scales to zero around the image's centre. The mode strings other than "on", "off"
			// and "choose" do nothing.
			ScaleAnimation scaleAnim = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(500);

			img1.startAnimation(scaleAnim);
			img1.setVisibility(View.GONE);

		} else if (s.equals("choose")) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, x,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y);
			anim.setDuration(500);
			anim.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation arg0) {

				}

				public void onAnimationRepeat(Animation arg0) {

				}

				// Once the slide ends, the team icon shows this team's drawable.
				public void onAnimationEnd(Animation arg0) {
					teamIcon.setImageResource(R.drawable.besiktas_tab);

				}
			});
			img1.startAnimation(anim);

			img1.setVisibility(View.GONE);
		}
	}

	/**
	 * Offsets of 24 dp right and 80 dp down take img2 from centre −47 dp to −23 dp, and from 90 dp
	 * to 10 dp above the bottom.
	 */
	public void moveImg2(String s) {
		int x = stuff.dpi(24);
		int y = stuff.dpi(80);

		if (s.equals("on")) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, x, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, y, Animation.ABSOLUTE, 0);
			anim.setDuration(500);

			ScaleAnimation scaleAnim2 = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim2.setDuration(500);

			img2.setVisibility(View.VISIBLE);
			AnimationSet mAnimationSet2 = new AnimationSet(false);
			mAnimationSet2.addAnimation(scaleAnim2);
			mAnimationSet2.addAnimation(anim);
			img2.startAnimation(mAnimationSet2);
		} else if (s.equals("off")) {
			ScaleAnimation scaleAnim2 = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim2.setDuration(500);

			img2.startAnimation(scaleAnim2);
			img2.setVisibility(View.GONE);
		} else if (s.equals("choose")) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, x,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y);
			anim.setDuration(500);
			anim.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation arg0) {

				}

				public void onAnimationRepeat(Animation arg0) {

				}

				public void onAnimationEnd(Animation arg0) {
					teamIcon.setImageResource(R.drawable.fener_tab);

				}
			});
			img2.startAnimation(anim);

			img2.setVisibility(View.GONE);
		}
	}

	/**
	 * A negative x moves left. From centre +2 dp, minus 24 gives −22 dp, and 80 dp down leaves it
	 * 10 dp above the bottom.
	 */
	public void moveImg3(String s) {
		int x = -stuff.dpi(24);
		int y = stuff.dpi(80);

		if (s.equals("on")) {

			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, x, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, y, Animation.ABSOLUTE, 0);
			anim.setDuration(500);

			ScaleAnimation scaleAnim3 = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim3.setDuration(500);

			img3.setVisibility(View.VISIBLE);
			AnimationSet mAnimationSet3 = new AnimationSet(false);
			mAnimationSet3.addAnimation(scaleAnim3);
			mAnimationSet3.addAnimation(anim);
			img3.startAnimation(mAnimationSet3);
		} else if (s.equals("off")) {
			ScaleAnimation scaleAnim3 = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim3.setDuration(500);
			img3.startAnimation(scaleAnim3);
			img3.setVisibility(View.GONE);
		} else if (s.equals("choose")) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, x,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y);
			anim.setDuration(500);
			anim.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation arg0) {

				}

				public void onAnimationRepeat(Animation arg0) {

				}

				public void onAnimationEnd(Animation arg0) {
					teamIcon.setImageResource(R.drawable.galatasaray_tab);

				}
			});
			img3.startAnimation(anim);

			img3.setVisibility(View.GONE);
		}
	}

	/**
	 * From centre +45 dp, 65 dp left gives −20 dp, and 50 dp down from 60 gives 10 dp above the
	 * bottom. setDuration comes after the listener here, which still takes effect because both are
	 * set before the start.
	 */
	public void moveImg4(String s) {
		int x = -stuff.dpi(65);
		int y = stuff.dpi(50);

		if (s.equals("on")) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, x, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, y, Animation.ABSOLUTE, 0);
			anim.setDuration(500);

			ScaleAnimation scaleAnim4 = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim4.setDuration(500);

			img4.setVisibility(View.VISIBLE);
			AnimationSet mAnimationSet4 = new AnimationSet(false);
			mAnimationSet4.addAnimation(scaleAnim4);
			mAnimationSet4.addAnimation(anim);
			img4.startAnimation(mAnimationSet4);
		} else if (s.equals("off")) {
			ScaleAnimation scaleAnim4 = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim4.setDuration(500);
			img4.startAnimation(scaleAnim4);
			img4.setVisibility(View.GONE);
		} else if (s.equals("choose")) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, x,
					Animation.ABSOLUTE, 0, Animation.ABSOLUTE, y);
			anim.setAnimationListener(new AnimationListener() {

				public void onAnimationStart(Animation arg0) {

				}

				public void onAnimationRepeat(Animation arg0) {

				}

				public void onAnimationEnd(Animation arg0) {
					teamIcon.setImageResource(R.drawable.trabzon_tab);

				}
			});

			anim.setDuration(500);
			img4.startAnimation(anim);

			img4.setVisibility(View.GONE);
		}
	}

	/**
	 * HEADLINE ALINIR OTOMATİK BAŞLAR
	 * 
	 */
	public static class AsyncHeadLinesandLists extends
			AsyncTask<String, List<JSONObject>, Integer> {

		// the newest load; an older one that ends after it shows nothing
		static AsyncHeadLinesandLists latest;
		ArrayList<String> pics, tits, ids, spots;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Each load fills its own lists, which replace the Arrays ones when it ends. pics,
			// tits, ids and spots stay index-aligned: entry i of each list belongs to the same article.
			latest = this;
			pics = new ArrayList<String>();
			tits = new ArrayList<String>();
			ids = new ArrayList<String>();
			spots = new ArrayList<String>();

			// The old list and dots are cleared as soon as a load starts, so the screen stays
			// empty until a load publishes.
			fullLin.removeAllViews();
			linDots.removeAllViews();
			
			teamIcon.bringToFront();
			// progressON runs after teamIcon.bringToFront, so the overlay ends up drawn above the
			// icon.
			progressON();
		}

		/**
		 * Contents.reference is read on the background thread when the task runs, not when it was
		 * created. A parse error stops the loop but keeps the articles already added. The result
		 * is always null.
		 */
		protected Integer doInBackground(String... params) {
			String datas = stuff
					.loadDatas("http://mobileapi.media.example/News/NewsArticlesFull/?appRef=YOUR_APP_REF&categoryRef="
							+ Contents.reference + "&contentType=json");
			try {
				JSONArray jArr = new JSONArray(datas);

				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObje = jArr.getJSONObject(i);
					// every field is read before any list grows, so an article that lacks one
					// adds to no list
					String sTitle = jObje.getString("Title");
					String sSpot = jObje.getString("Spot");
					String sPic = jObje.getString("ListImageURL");
					// When ExternalURL is non-empty it becomes the article's link, and otherwise
					// URL is used.
					if (jObje.getString("ExternalURL").equals("")
							|| jObje.getString("ExternalURL").equals(null)) {
						ids.add(jObje.getString("URL"));
					} else {
						ids.add(jObje.getString("ExternalURL"));
					}

					tits.add(sTitle);
					spots.add(sSpot);
					pics.add(sPic);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Only the latest task publishes. It replaces the Arrays lists and builds a new pager
		 * adapter from the pictures, links and titles.
		 */
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (latest != this)
				return;
			Arrays.pics = pics;
			Arrays.tits = tits;
			Arrays.ids = ids;
			Arrays.spots = spots;

			Mobile_PagerAdapters adapter = new Mobile_PagerAdapters(Arrays.pics,
					Arrays.ids, Arrays.tits);

			vPager.setAdapter(adapter);
			// One dot per pager page, each 8 dp square with a 5 dp left margin.
			for (int i = 0; i < adapter.getCount(); i++) {
				ImageView dot = new ImageView(context);
				dot.setImageResource(R.drawable.beyaz_nokta);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						stuff.dpi(8), stuff.dpi(8));

				dot.setScaleType(ScaleType.FIT_XY);
				params.leftMargin = stuff.dpi(5);
				dot.setLayoutParams(params);
				linDots.addView(dot);
			}

			setDotSelection(0);

			// The refresh spacer starts at 1 px and goes first in the list, so a pull grows space
			// above the articles.
			flexTv = new TextView(context);
			flexTv.setTypeface(Typeface.DEFAULT_BOLD);
			flexTv.setHeight(1);
			flexTv.setGravity(Gravity.CENTER);
			flexTv.setTextColor(Color.WHITE);
			flexTv.setTextIsSelectable(false);
			fullLin.addView(flexTv);

			// The list starts at Contents.sizeOfHeadLine, so articles before that index are not
			// added. If it is at or past the list size, no rows are added.
			for (int i = Contents.sizeOfHeadLine; i < Arrays.ids.size(); i++) {

				View vi = Controller.inflater.inflate(R.layout.m_c_listchild,
						null);

				ImageView image = (ImageView) vi.findViewById(R.id.imageView1);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image
						.getLayoutParams();
				// Thumbnails are a quarter of the screen width, and the height is 1.168 times
				// that. With a width of 720 that gives 180 × 210.
				params.width = (int) (Controller.width * 0.25);
				params.height = (int) (params.width * 1.168);

				// This local ProgressBar is the row's own spinner. It hides the static pBar
				// overlay inside this loop.
				ProgressBar pBar = (ProgressBar) vi
						.findViewById(R.id.progressBar1);

				TextView title = (TextView) vi.findViewById(R.id.textView1);
				Typeface faceBold = Typeface.createFromAsset(
						context.getAssets(), "AmplitudeCond_Bold.ttf");
				title.setTypeface(faceBold);
				title.setTextColor(Color.parseColor("#1e3c5e"));

				TextView spot = (TextView) vi.findViewById(R.id.textView2);
				Typeface face = Typeface.createFromAsset(context.getAssets(),
						"AmplitudeCond_Medium.ttf");
				spot.setTypeface(face);
				spot.setTextColor(Color.parseColor("#232323"));

				il.DisplayImage(activity, Arrays.pics.get(i), image, pBar);
				title.setText(Arrays.tits.get(i));
				spot.setText(Arrays.spots.get(i));

				View space = new View(context);
				space.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, stuff.dpi(5)));
				fullLin.addView(vi);
				fullLin.addView(space);

				// The tag holds the article link, and the view id holds its index, which
				// setDetaylar receives.
				vi.setTag(Arrays.ids.get(i));
				vi.setId(i);
				vi.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String url = v.getTag().toString();

						// Video links take the text after "URL=" into the video activity's
						// address. Gallery links pass the text after "albumId%3d" as "resId".
						// Every other link opens the detail view.
						if (url.contains("/Contents/VideoClip")) {
							String[] vId = url.split("URL=");

							Intent intVideo = new Intent(context,
									videoAnaSayfa.class);
							intVideo.putExtra(
									"Video",
									"http://mobileapi.media.example/Video/VideoClip/?appRef=YOUR_APP_REF&URL="
											+ vId[1]);
							context.startActivity(intVideo);
						} else if (url.contains("/Contents/GalleryAlbum")) {
							String[] gId = url.split("albumId%3d");

							Intent inte = new Intent(context,
									mobile_detayGallery.class);
							inte.putExtra("resId", gId[1]);
							context.startActivity(inte);
						}

						else {
							Mobile_detaylar.setDetaylar(v.getTag().toString(),
									v.getId());
						}
					}
				});
			}

			// The overlay stays on until every row is built.
			progressOFF();



		}
	}

}
