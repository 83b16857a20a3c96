/*
 * Runs the tablet home screen: it binds the views of the tabletmain layout, sizes the side panels,
 * builds the smart menu and four team buttons, and then starts three AsyncTasks that fill the
 * headline pager and two columns, the left info pager and the right match list. Views and the
 * current activity sit in static fields so the static methods and the static headline task can
 * reach them. Contents.reference picks the headline category and Contents.pageHandler records the
 * active bottom tab. The bottom bar, top logo, team buttons and smart menu items change those
 * values and rerun the headline task, while a shared progress overlay blocks taps during loading.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import android.widget.TextView;
import android.widget.Toast;

import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabletMain extends Activity implements OnClickListener {

	/**
	 * context and activity are static so the static methods and the static headline task can use
	 * them without an instance; each onCreate overwrites them with the newest activity.
	 */
	static Context context;
	static Activity activity;
	static ViewPager vPager;
	/**
	 * indexRelease, lastmove, permission and stateRelease hold the pull-to-refresh gesture state;
	 * only the touch listener set in releaseToRefresh reads or writes them.
	 */
	int indexRelease;
	int lastmove;
	int permission;
	int stateRelease;
	static LinearLayout linLeft, linRight, smartMenu, linDots;
	static ImageButton menuButton, fotoGaleri, anaSayfa, yazarlar, webTv;
	/**
	 * Starts false to match the zero height that viewSettings gives the smart menu; actionMenu
	 * flips it on every call, so each call opens or closes the menu based on this flag alone.
	 */
	static Boolean isSmartMenuOpen = false;
	static RelativeLayout basicLayout, pBar;
	TextView flexTv;
	static RelativeLayout mainLayout;
	/**
	 * prepareSmartMenu reads iconDraws, iconWidths, iconNames and iconRefs at one shared index j,
	 * so the four lists are taken as index-aligned descriptions of the same menu item.
	 */
	static ArrayList<Integer> iconDraws, iconWidths;
	static ArrayList<String> iconNames,iconRefs;
	static RelativeLayout leftInfo, rightInfo, rightBase, root, leftBase;
	static ImageView teamIcon;
	static ImageView leftImage, rightImage, topLogo, img1, img2, img3, img4;
	int _xLeftDelta, _xRightDelta;
	/**
	 * Toggled only by actionLeftLayout and actionRightLayout; onClick reads them so that opening
	 * one side panel closes the other.
	 */
	Boolean isLeftMenuOpen = false;
	Boolean isRightMenuOpen = false;
	static ImageLoader il;
	static GalleryLoader gl;
	static RelativeLayout superMainLayout;
	AdtechBannerView adtechView;
	SharedPreferences prefs;
	static Boolean isMain;
	static myScrollView myMainScroll;
	/**
	 * True while the four team buttons are shown; action4Bigs(false) uses it to decide between
	 * opening and closing them.
	 */
	Boolean is4BigsOpen = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabletmain);
		// These assignments must come before initialize, because the ImageLoader, GalleryLoader
		// and every later builder use the static context.
		context = this;
		activity = this;
		// Until a team has been chosen, the reference falls back to "AnaSayfa".
		prefs = getSharedPreferences("favoritePref", MODE_PRIVATE);
		Contents.reference = prefs.getString("favorite", "AnaSayfa");
		// initialize fills the static view fields, so it has to run before every later step that
		// sizes or fills those views.
		initialize();
		Contents.fillAllMenuInfos();
		viewSettings();
		prepareBottom4Bigs();
		// The same eight category refs are rebuilt in returnToMainPage; the two lists must stay in
		// step so the smart menu looks the same after returning to the main page.
		ArrayList<String> refs = new ArrayList<String>();
		refs.add("AnaSayfa");
		refs.add("Besiktas");
		refs.add("Fenerbahce");
		refs.add("Galatasaray");
		refs.add("Trabzonspor");
		refs.add("Futbol");
		refs.add("Basketbol");
		refs.add("Ziraat");
		prepareSmartMenu(refs);
		prepareMainPage();
		// Index 0 highlights the main-page button, matching pageHandler's starting state on the
		// main page.
		setBottomMenu(0);
		releaseToRefresh();
		callAD();
		// Runs last so that all views, listeners and the overlay exist before the tasks'
		// onPreExecute clears and fills them.
		loadTasks();

	}

	/**
	 * On API 11 and later a plain execute() runs AsyncTasks one after another, so
	 * executeOnExecutor with the thread pool lets the three loads run side by side; older versions
	 * keep execute().
	 */
	public void loadTasks() {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			new AsyncHeadLinesandLists().execute("");
			new AsyncLeftInfos().execute("");
			new AsyncRightInfos().execute("");
		} else {
			new AsyncHeadLinesandLists().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
			new AsyncLeftInfos().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
			new AsyncRightInfos().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, "");
		}

	}

	/**
	 * bringToFront keeps the overlay above everything added later. Its click listener in
	 * prepareMainPage shows a wait toast, so taps do not reach the views below it.
	 */
	public static void progressON() {
		pBar.bringToFront();
		pBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Any caller can use this to check whether a load is still blocking the screen;
	 * returnToMainPage uses it to hide a leftover overlay.
	 */
	public static Boolean isProgressON() {
		return pBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * The overlay is shared by all three tasks, so whichever task finishes first hides it even
	 * while the others are still loading.
	 */
	public static void progressOFF() {
		pBar.setVisibility(View.GONE);
	}

	/**
	 * Every field bound here is read through static references elsewhere, so this must run after
	 * setContentView; a missing id would leave a field null and fail later at its first use.
	 */
	private void initialize() {
		il = new ImageLoader(context);
		gl = new GalleryLoader(context);
		adtechView = (AdtechBannerView) findViewById(R.id.ad_container);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		vPager = (ViewPager) findViewById(R.id.pager);
		linLeft = (LinearLayout) findViewById(R.id.leftLayot);
		linRight = (LinearLayout) findViewById(R.id.rightLayot);
		linDots = (LinearLayout) findViewById(R.id.newlinDot);
		menuButton = (ImageButton) findViewById(R.id.menuButton);
		smartMenu = (LinearLayout) findViewById(R.id.smartMenu);
		leftInfo = (RelativeLayout) findViewById(R.id.LeftInfoLayout);
		rightInfo = (RelativeLayout) findViewById(R.id.rightInfoLayout);
		leftBase = (RelativeLayout) findViewById(R.id.leftBaseLayout);
		leftImage = (ImageView) findViewById(R.id.leftPushButton);
		rightImage = (ImageView) findViewById(R.id.rightPushButton);
		topLogo = (ImageView) findViewById(R.id.topLogo);
		rightBase = (RelativeLayout) findViewById(R.id.rightBaseLayout);
		root = (RelativeLayout) findViewById(R.id.root);
		fotoGaleri = (ImageButton) findViewById(R.id.fotoGaleriBar);
		anaSayfa = (ImageButton) findViewById(R.id.anaSayfaBar);
		yazarlar = (ImageButton) findViewById(R.id.yazarlarBar);
		webTv = (ImageButton) findViewById(R.id.webTvBar);
		basicLayout = (RelativeLayout) findViewById(R.id.basicMainLayout);
		superMainLayout = (RelativeLayout) findViewById(R.id.superMainLayout);
		teamIcon = (ImageView) findViewById(R.id.teamIcon);
		pBar = (RelativeLayout) findViewById(R.id.pBar);
		flexTv = (TextView) findViewById(R.id.flexTv);
		myMainScroll = (myScrollView) findViewById(R.id.myMainScroll);

		// All eight views share this activity's onClick, which dispatches on the view id.
		menuButton.setOnClickListener(this);
		fotoGaleri.setOnClickListener(this);
		anaSayfa.setOnClickListener(this);
		yazarlar.setOnClickListener(this);
		webTv.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		rightImage.setOnClickListener(this);
		topLogo.setOnClickListener(this);
	}

	/**
	 * Sets isMain, hooks the pager to the dot row and fixes the sizes of the four side areas; both
	 * base panels start hidden, matching the false side-panel flags.
	 */
	private void prepareMainPage() {
		isMain = true;
		vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the dot row in step with the swiped headline page; this calls the static
				// setDotSelection, which uses the outer linDots.
				setDotSelection(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		pBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(context, "Lütfen Bekleyiniz...",
						Toast.LENGTH_SHORT).show();
			}
		});

		// The left info area takes 0.55 of Controller.width and the right info area wraps its
		// content; both are half of Controller.width tall, with all values passed through
		// stuff.dpi.
		RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) leftInfo
				.getLayoutParams();
		leftParams.width = stuff
				.dpi((int) (Controller.width * 0.55));
		leftParams.height = stuff.dpi(Controller.width / 2);

		RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightInfo
				.getLayoutParams();
		rightParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		rightParams.height = stuff.dpi(Controller.width / 2);

		RelativeLayout.LayoutParams leftMainParams = (RelativeLayout.LayoutParams) leftBase
				.getLayoutParams();
		// The left base panel is 0.45 of Controller.width minus 30, and the right base panel below
		// is 0.55 minus 30. Their widths are also the distances actionLeftLayout and
		// actionRightLayout slide the info areas.
		leftMainParams.width = stuff
				.dpi((int) (Controller.width * 0.45)
						- stuff.dpi(30));
		leftMainParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		leftBase.setVisibility(View.GONE);

		RelativeLayout.LayoutParams rightMainParams = (RelativeLayout.LayoutParams) rightBase
				.getLayoutParams();
		rightMainParams.width = stuff
				.dpi((int) (Controller.width * 0.55)
						- stuff.dpi(30));
		rightMainParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		rightBase.setVisibility(View.GONE);

	}

	private void viewSettings() {
		RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) vPager
				.getLayoutParams();
		// The headline pager is 20 units shorter than the half-width info areas, both values
		// passed through stuff.dpi.
		pagerParams.height = stuff.dpi(Controller.width / 2) - stuff.dpi(20);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smartMenu
				.getLayoutParams();
		// A zero-height smart menu is the closed state that actionMenu expects on its first call,
		// when isSmartMenuOpen is false.
		params.height = 0;
		smartMenu.setLayoutParams(params);
		// Shows the saved favorite team icon, or arti_tablet when no team has been chosen yet.
		teamIcon.setImageResource(prefs.getInt("favoriteIcon",
				R.drawable.arti_tablet));
	}

	/**
	 * index 0 to 3 selects main page, photo gallery, writers and web TV, in the order of the three
	 * parallel arrays. Every button is reset to grey first, then the chosen one turns white, so
	 * exactly one is highlighted; an index outside 0 to 3 throws.
	 */
	private void setBottomMenu(int index) {
		int[] choosed = { R.drawable.anasayfa_beyaz,
				R.drawable.foto_galeri_beyaz, R.drawable.yazarlar_beyaz,
				R.drawable.webtv_beyaz };
		int[] unchoosed = { R.drawable.anasayfa_gri, R.drawable.foto_galeri_gri,
				R.drawable.yazarlar_gri, R.drawable.webtv_gri };
		int[] buttonIDs = { R.id.anaSayfaBar, R.id.fotoGaleriBar,
				R.id.yazarlarBar, R.id.webTvBar };

		for (int i = 0; i < buttonIDs.length; i++) {
			ImageButton ib = (ImageButton) findViewById(buttonIDs[i]);
			ib.setImageResource(unchoosed[i]);
		}
		ImageButton ib = (ImageButton) findViewById(buttonIDs[index]);
		ib.setImageResource(choosed[index]);

	}

	/**
	 * Builds one equal-width column per ref, each holding an icon and a name looked up through the
	 * ref's position j in iconRefs. choosen[i] stores that position, so the order of refs, not of
	 * iconRefs, sets the column order.
	 */
	private void prepareSmartMenu(ArrayList<String> refs) {
		Integer[] choosen = null;
		try {
			choosen = new Integer[refs.size()];
			for (int i = 0; i < refs.size(); i++) {
				for (int j = 0; j < iconRefs.size(); j++) {
					if (refs.get(i) == iconRefs.get(j))
						choosen[i] = j;
				}
			}
		} catch (Exception ex) {

		}
		// Old columns are dropped first so repeated calls, such as from returnToMainPage, replace
		// the menu instead of appending to it.
		smartMenu.removeAllViews();
		for (int i = 0; i < choosen.length; i++) {
			LinearLayout lin = new LinearLayout(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			lin.setLayoutParams(params);
			lin.setGravity(Gravity.CENTER);
			lin.setOrientation(LinearLayout.VERTICAL);
			lin.setPadding(stuff.dpi(5), stuff.dpi(5), stuff.dpi(5),
					stuff.dpi(5));

			ImageView image = new ImageView(context);
			image.setBackgroundResource(iconDraws.get(choosen[i]));
			image.setScaleType(ScaleType.FIT_XY);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					stuff.dpi(iconWidths.get(choosen[i])), stuff.dpi(90));
			image.setLayoutParams(imageParams);

			TextView tv = new TextView(context);
			tv.setTextColor(Color.WHITE);
			tv.setText(iconNames.get(choosen[i]));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setMaxLines(2);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(stuff.dpi(5), stuff.dpi(5), stuff.dpi(5), stuff.dpi(5));

			lin.addView(image);
			lin.addView(tv);
			// The tag carries the category ref, which the click handler copies into
			// Contents.reference.
			lin.setTag(iconRefs.get(choosen[i]));

			lin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The reference is set before the task starts, because the task's
					// doInBackground reads Contents.reference when it builds the request.
					Contents.reference = v.getTag().toString();	
					// The menu is visible when an item is tapped, so this call closes it.
					actionMenu();
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
						new AsyncHeadLinesandLists().execute("");
					} else {
						new AsyncHeadLinesandLists().executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, "");
					}
				}
			});

			smartMenu.addView(lin);

		}

	}

	/**
	 * Replaces the smart menu with items from a JSON feed, each object giving IconURL, Title and
	 * Ref. A JSONException stops the loop at the failing object, so the items built before it stay
	 * in the menu.
	 */
	public static void prepareSmartMenuWithFeed(JSONArray jArr) {
		try {
			smartMenu.removeAllViews();
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject jObje = jArr.getJSONObject(i);

				RelativeLayout lin = (RelativeLayout) Controller.inflater
						.inflate(R.layout.t_c_smartmenu, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
				lin.setLayoutParams(params);
				lin.setGravity(Gravity.CENTER);
				lin.setPadding(stuff.dpi(5), stuff.dpi(5), stuff.dpi(5),
						stuff.dpi(5));

				ImageView image = (ImageView) lin.findViewById(R.id.imageView1);
				ProgressBar pBar = (ProgressBar) lin.findViewById(R.id.progressBar1);
				// The icon loads asynchronously through the shared ImageLoader, with the item's
				// own progress bar passed in alongside the image view.
				il.DisplayImage(activity, jObje.getString("IconURL"), image, pBar);
				

				TextView tv = (TextView) lin.findViewById(R.id.textView1);
				tv.setText(jObje.getString("Title"));

				// Ref is stored as the tag so the click handler can pass it to the gallery or web
				// TV task.
				lin.setTag(jObje.getString("Ref"));

				lin.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						
						actionMenu();

						// pageHandler chooses the receiving screen: 1 reloads the gallery and 3
						// reloads web TV with the tapped Ref. Any other value only closes the
						// menu.
						switch (Contents.pageHandler) {
						case 1:
							new Tablet_gallery.AsyncGalleryDatas()
									.execute(v.getTag().toString());
							break;						
						case 3:
							new Tablet_webTv.AsyncWebTvDatas()
									.execute(v.getTag().toString());
							break;
						}
					}
				});

				smartMenu.addView(lin);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears mainLayout and puts basicLayout back, resets pageHandler and the bottom bar to the
	 * main page and rebuilds the static smart menu, which replaces any feed-driven menu.
	 */
	private void returnToMainPage(Boolean bringMain) {
		mainLayout.removeAllViews();
		System.gc();
		isMain = true;
		if(isProgressON()){
			progressOFF();
		}		
		menuButton.setVisibility(View.VISIBLE);
		
		setBottomMenu(0);
		Contents.pageHandler = 0;
		ArrayList<String> refs = new ArrayList<String>();
		refs.add("AnaSayfa");
		refs.add("Besiktas");
		refs.add("Fenerbahce");
		refs.add("Galatasaray");
		refs.add("Trabzonspor");
		refs.add("Futbol");
		refs.add("Basketbol");
		refs.add("Ziraat");
		prepareSmartMenu(refs);
		leftInfo.setVisibility(View.VISIBLE);
		rightInfo.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.VISIBLE);
		mainLayout.addView(basicLayout);
		// With bringMain true, the headlines reload only when another category is showing, and the
		// category switches to AnaSayfa. With false, the current reference and headlines stay,
		// which suits callers that have just started their own load.
		if(bringMain && !Contents.reference.equals("AnaSayfa")){
			
			Contents.reference = "AnaSayfa";
			
			new AsyncHeadLinesandLists().execute("");
		}
	}

	/**
	 * Paints every dot white, then the dot at index grey.
	 */
	private static void setDotSelection(int index) {
		for (int i = 0; i < linDots.getChildCount(); i++) {
			ImageView iv = (ImageView) linDots.getChildAt(i);
			iv.setImageResource(R.drawable.beyaz_nokta);
		}
		// getChildAt returns null for an index past the last dot, so an empty dot row, for example
		// after a response with no items, ends here in the catch instead of crashing.
		try {
			ImageView iv = (ImageView) linDots.getChildAt(index);
			iv.setImageResource(R.drawable.gri_nokta);
		} catch (Exception ex) {
		}

	}

	// Pull down at the top of the scroll view to reload the headlines
	private void releaseToRefresh() {

		myMainScroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent ev) {
				// Returning false below lets the scroll view still handle every event, so
				// scrolling works normally alongside the pull gesture.
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					// On release the stretch view shrinks back to 1 and the gesture state resets;
					// a reload starts only if the pull passed the threshold while moving.
					flexTv.setHeight(1);
					indexRelease = 0;
					permission = 0;
					if (stateRelease == 1) {
						// This reload always uses execute(), unlike loadTasks, so on API 11 and
						// later it waits behind any other AsyncTask started with execute().
						new AsyncHeadLinesandLists().execute("");
						System.out.println("Refreshed!");
						stateRelease = 0;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					final int y = (int) ev.getY();
					// Once a move event sees the scroll view at its top, permission stays 1 until
					// release, even if the content later scrolls.
					if (myMainScroll.getScrollY() == 0)
						permission = 1;

					if (permission == 1) {
						// The first permitted move of a gesture only records its y as the
						// baseline, so the stretch starts from zero instead of jumping.
						if (indexRelease == 0) {
							lastmove = y;
							indexRelease++;
						}
						// Moving down grows the stretch view by the distance moved since the last
						// event; moving up shrinks it while it is still taller than 0, and
						// scrollTo keeps the content pinned to the top meanwhile.
						if (lastmove < y) {
							flexTv.setHeight(flexTv.getHeight() + y - lastmove);

						} else {
							if (flexTv.getHeight() > 0) {
								flexTv.setHeight(flexTv.getHeight() + y
										- lastmove);
								myMainScroll.scrollTo(0, 0);
							}

						}
						lastmove = y;
						// Example: baseline y 300, then moves to 360 and 420 add 60 each, for
						// about 120 in all, which is past 100, so stateRelease becomes 1 and the
						// text asks the user to release.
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
				return false;
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends the Flurry session when the activity stops; EasyTracker is started in onStart and
		// stopped here, so the two calls stay paired per visible period.
		FlurryAgent.onEndSession(context);
		EasyTracker.getInstance(this).activityStop(this);
	}

	
	/**
	 * Toggles the smart menu with a 400 ms slide of 150 units. Closing slides it up and sets its
	 * height to 0 only when the slide ends, so the items stay visible while they move. Opening
	 * sets the height to 150 at the start so there is room for the items to slide into.
	 */
	private static void actionMenu() {
		if (isSmartMenuOpen) {
			isSmartMenuOpen = false;
			menuButton.setImageResource(R.drawable.menu_ac);
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0,
					stuff.dpi(-150));
			ta.setDuration(400);
			// fillAfter keeps the menu at the slide's end position until the height change takes
			// effect.
			ta.setFillAfter(true);
			ta.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smartMenu
							.getLayoutParams();
					params.height = 0;
					smartMenu.setLayoutParams(params);
				}
			});

			smartMenu.startAnimation(ta);
		} else {
			isSmartMenuOpen = true;
			smartMenu.setVisibility(View.VISIBLE);
			menuButton.setImageResource(R.drawable.menu_kapa);
			TranslateAnimation ta = new TranslateAnimation(0, 0,
					stuff.dpi(-150), 0);
			ta.setDuration(400);
			ta.setFillAfter(true);
			ta.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smartMenu
							.getLayoutParams();
					params.height = stuff.dpi(150);
					smartMenu.setLayoutParams(params);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
			// Brings the menu above sibling views so the opening slide is not drawn behind them.
			smartMenu.bringToFront();
			smartMenu.startAnimation(ta);
		}

	}

	/**
	 * Slides the left info area by the left base panel's width over 400 ms. No fillAfter is set,
	 * so the view returns to its layout position afterwards; the lasting change is leftBase
	 * becoming visible at the start of opening, or gone at the end of closing.
	 */
	public void actionLeftLayout() {
		if (isLeftMenuOpen) {
			isLeftMenuOpen = false;
			TranslateAnimation ta = new TranslateAnimation(0, -leftBase
					.getWidth(), 0, 0);
			ta.setDuration(400);
			ta.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					leftBase.setVisibility(View.GONE);

				}
			});

			leftInfo.startAnimation(ta);
		} else {
			isLeftMenuOpen = true;
			// leftBase.getWidth() is 0 until leftBase has been laid out, so the first opening
			// slide can have no visible travel.
			TranslateAnimation ta = new TranslateAnimation(-leftBase.getWidth(),
					0, 0, 0);
			ta.setDuration(400);
			ta.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					leftBase.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			leftInfo.startAnimation(ta);
		}

	}

	/**
	 * Mirrors actionLeftLayout for the right side, with positive offsets because the right panel
	 * slides in from the right edge.
	 */
	public void actionRightLayout() {
		if (isRightMenuOpen) {
			isRightMenuOpen = false;
			TranslateAnimation ta = new TranslateAnimation(0,
					rightBase.getWidth(), 0, 0);
			ta.setDuration(400);
			ta.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					rightBase.setVisibility(View.GONE);

				}
			});

			rightInfo.startAnimation(ta);
		} else {
			isRightMenuOpen = true;
			TranslateAnimation ta = new TranslateAnimation(
					rightBase.getWidth(), 0, 0, 0);
			ta.setDuration(400);
			ta.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					rightBase.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			rightInfo.startAnimation(ta);
		}

	}

	/**
	 * Static, so static code can start it. onPreExecute runs on the UI thread; it makes the
	 * task's own four lists and clears the columns and dots before the background fetch fills
	 * them. They replace the Arrays lists when the newest load ends.
	 */
	public static class AsyncHeadLinesandLists extends
			AsyncTask<String, List<JSONObject>, Integer> {

		// the newest load; an older one that ends after it shows nothing
		static AsyncHeadLinesandLists latest;
		ArrayList<String> pics, tits, ids, spots;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			latest = this;
			pics = new ArrayList<String>();
			tits = new ArrayList<String>();
			ids = new ArrayList<String>();
			spots = new ArrayList<String>();
			linLeft.removeAllViews();
			linRight.removeAllViews();
			linDots.removeAllViews();
			progressON();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Contents.reference is read here when the task runs, so a category change takes
			// effect only for tasks started after it.
			String datas = stuff
					.loadDatas("http://mobileapi.example/News/NewsArticlesFull/?appRef=YOUR_APP_REF&categoryRef="
							+ Contents.reference + "&contentType=json");
			try {
				JSONArray jArr = new JSONArray(datas);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObje = jArr.getJSONObject(i);

					// ids prefers ExternalURL and falls back to URL when it is empty. Each object
					// adds one entry to each list, which keeps them index-aligned: its fields are
					// read before any list grows. A missing key throws and ends the loop, keeping
					// earlier items. A response that is not an array leaves all four lists empty.
					String sTitle = jObje.getString("Title");
					String sSpot = jObje.getString("Spot");
					String sPic = jObje.getString("ListImageURL");
					if (jObje.getString("ExternalURL").equals("")
							|| jObje.getString("ExternalURL").equals(null))
						ids.add(jObje.getString("URL"));
					else
						ids.add(jObje.getString("ExternalURL"));
					tits.add(sTitle);
					spots.add(sSpot);
					pics.add(sPic);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute works from the task's own lists.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only the latest task publishes, so fast category switches cannot let an older,
			// slower response overwrite a newer one. The newest task hides the overlay itself.
			if (latest != this)
				return;
			Arrays.pics = pics;
			Arrays.tits = tits;
			Arrays.ids = ids;
			Arrays.spots = spots;

			// The pager gets all items, while the columns below start at Contents.sizeOfHeadLine,
			// so the first sizeOfHeadLine items appear only in the pager.
			PagerAdapters adapter = new PagerAdapters(Arrays.pics, Arrays.ids,
					Arrays.tits);
			// One dot is added per pager page, then dot 0 is marked to match the first page.
			vPager.setAdapter(adapter);
			for (int i = 0; i < adapter.getCount(); i++) {
				ImageView dot = new ImageView(context);
				dot.setImageResource(R.drawable.beyaz_nokta);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						stuff.dpi(15), stuff.dpi(15));
				dot.setScaleType(ScaleType.FIT_XY);
				params.leftMargin = stuff.dpi(10);
				dot.setLayoutParams(params);
				linDots.addView(dot);
			}
			setDotSelection(0);

			// Example: if sizeOfHeadLine were 5 and 12 items arrived, items 5 to 9 use the big
			// layout, with 6 and 8 on the left and 5, 7 and 9 on the right, and items 10 and 11
			// use the small layout, 10 left and 11 right; no spacer follows item 11.
			for (int i = Contents.sizeOfHeadLine; i < Arrays.ids.size(); i++) {
				// Positions below 10 get the big picture layout and later ones the small layout
				// with a title, spot and click handling.
				if (i < 10) {
					RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(R.layout.t_c_bigpicture, null);
					ImageView image = (ImageView) vi.findViewById(R.id.imageView1);
					ProgressBar pBar = (ProgressBar) vi.findViewById(R.id.progressBar1);									
					TextView title = (TextView) vi.findViewById(R.id.textView1);
					TextView info = (TextView) vi.findViewById(R.id.textView2);
					
					Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/AmplitudeCond_Medium.ttf"); 
					title.setTypeface(face);
					info.setTypeface(face);
					il.DisplayImage(activity, Arrays.pics.get(i), image,pBar);
					title.setText(Arrays.tits.get(i));
					
					View space = new View(context);					
					space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stuff.dpi(10)));
					
					// Big pictures are marked clickable but get no listener here.
					vi.setClickable(true);

					
					if (i % 2 == 0) {
						linLeft.addView(vi);
						// A 10-unit spacer follows every item except the last one in the whole
						// list, so the columns do not end with an empty gap.
						if(i!=Arrays.ids.size()-1)
							linLeft.addView(space);
					} else {
						linRight.addView(vi);
						if(i!=Arrays.ids.size()-1)
							linRight.addView(space);
					}

				} else {

					View vi = Controller.inflater.inflate(
							R.layout.t_c_smallpicture, null);
					ImageView image = (ImageView) vi
							.findViewById(R.id.imageView1);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
					// The small image is sized from Controller.width / 4.7, minus 15 units; its
					// height keeps a 1.168 ratio, so a width of 200 gives a height of 233 after
					// truncation.
					params.width = stuff.dpi((int) (Controller.width/4.7)-stuff.dpi(15));
					params.height = (int) (params.width *1.168);
					ProgressBar pBar = (ProgressBar) vi.findViewById(R.id.progressBar1);					
					
					TextView title = (TextView) vi.findViewById(R.id.tv_title);

					Typeface faceBold = Typeface.createFromAsset(context.getAssets(), "AmplitudeCond_Bold.ttf"); 
					title.setTypeface(faceBold);
					title.setTextColor(Color.parseColor("#1e3c5e"));

					TextView spot = (TextView) vi.findViewById(R.id.tv_spot);

					Typeface face = Typeface.createFromAsset(context.getAssets(), "AmplitudeCond_Medium.ttf"); 
					spot.setTypeface(face);
					spot.setTextColor(Color.parseColor("#232323"));

					il.DisplayImage(activity, Arrays.pics.get(i), image,pBar);					
					title.setText(Arrays.tits.get(i));
					spot.setText(Arrays.spots.get(i));

					// The tag holds the item's URL, or its ExternalURL when that is present, and
					// the view id holds its list position; the click handler reads both.
					vi.setTag(Arrays.ids.get(i));
					vi.setId(i);
					vi.setClickable(true);

					vi.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							String url = v.getTag().toString();

							// Video links keep the part after the first "URL=" and pass it to
							// videoAnaSayfa. For "a?URL=x", split gives ["a?", "x"], so element 1
							// is "x"; a link without the marker has no element 1 and throws.
							if (url.contains("/Contents/VideoClip")) {
								String[] vId = url.split("URL=");
								Intent intVideo = new Intent(context,
										videoAnaSayfa.class);
								intVideo.putExtra(
										"Video",
										"http://mobileapi.example/Video/VideoClip/?appRef=YOUR_APP_REF&URL="
												+ vId[1]);
								context.startActivity(intVideo);
							} else if (url.contains("/Contents/GalleryAlbum")) {
								// Gallery links keep the text after "albumId%3d" as the album id
								// for tablet_detayGallery.
								String[] gId = url.split("albumId%3d");

								Intent inte = new Intent(context,
										tablet_detayGallery.class);
								inte.putExtra("resId", gId[1]);
								context.startActivity(inte);
							} else {						
								// Every other link opens in the details view, which receives the
								// URL and the item's position.
								Tablet_detaylar.setDetaylar(v.getTag()
										.toString(), v.getId());
							}
						}
					});

					
					View space = new View(context);
					space.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, stuff
									.dpi(10)));

					if (i % 2 == 0) {
						linLeft.addView(vi);
						if(i!=Arrays.ids.size()-1)
							linLeft.addView(space);
					} else {
						linRight.addView(vi);						
						if(i!=Arrays.ids.size()-1)
							linRight.addView(space);
					}

				}

			}
			progressOFF();
		}

	}

	/**
	 * Inner, not static, so it can call the activity's setDotSelection name through its own
	 * override and reach instance state. Nothing is fetched in the background; onPostExecute
	 * builds a three-tab info pager in leftBase.
	 */
	public class AsyncLeftInfos extends AsyncTask<String, List<JSONObject>, Integer> {

		ViewPager pager;
		/**
		 * These fields shadow the outer pager and dots, so the tab handlers below change only this
		 * panel's pager and dots.
		 */
		LinearLayout linDots;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			leftBase.removeAllViews();
			progressON();
		}

		@Override
		protected Integer doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			View vi = Controller.inflater.inflate(R.layout.tablet_infoarea, null);
			
			
			TextView tv1 = (TextView) vi.findViewById(R.id.textView1);
			// Tags 0 to 2 select the TabletLeftPagerAdapter mode in the click handler, so every
			// tab reaches a case and the adapter is never null afterwards.
			tv1.setTag("0");
			TextView tv2 = (TextView) vi.findViewById(R.id.textView2);
			tv2.setTag("1");
			TextView tv3 = (TextView) vi.findViewById(R.id.textView3);
			tv3.setTag("2");
			pager = (ViewPager) vi.findViewById(R.id.pager);
			linDots = (LinearLayout) vi.findViewById(R.id.infoDots);

			TextView[] tvArr = { tv1, tv2, tv3 };

			for (int i = 0; i < tvArr.length; i++) {
				tvArr[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// All children of the tab row are cast to TextView, so the row in
						// tablet_infoarea must hold only the tab views. Every tab is reset to
						// white on red, then the tapped one is inverted.
						LinearLayout lin = (LinearLayout) v.getParent();
						int count = lin.getChildCount();

						for (int j = 0; j < count; j++) {
							TextView tv = (TextView) lin.getChildAt(j);
							tv.setTextColor(Color.parseColor("#FFFFFF"));
							tv.setBackgroundColor(Color.parseColor("#CC0000"));
						}
						((TextView) v).setTextColor(Color.parseColor("#CC0000"));
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						TabletLeftPagerAdapter adapter = null;
						switch (Integer.parseInt(v.getTag().toString())) {
						case 0:
							adapter = new TabletLeftPagerAdapter(0);
							pager.setAdapter(adapter);
							break;
						case 1:
							adapter = new TabletLeftPagerAdapter(1);
							pager.setAdapter(adapter);
							break;
						case 2:
							adapter = new TabletLeftPagerAdapter(2);
							pager.setAdapter(adapter);
							break;
						}
						
						// Dots are rebuilt on each tab switch because the three adapters can have
						// different page counts.
						linDots.removeAllViews();

						for (int i = 0; i < adapter.getCount(); i++) {
							ImageView dot = new ImageView(context);
							dot.setImageResource(R.drawable.beyaz_nokta);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									stuff.dpi(15), stuff.dpi(15));
							dot.setScaleType(ScaleType.FIT_XY);
							params.leftMargin = stuff.dpi(10);
							dot.setLayoutParams(params);
							linDots.addView(dot);
						}
						
						// This resolves to this task's own setDotSelection, not the activity's
						// static one.
						setDotSelection(0);
						
					}
				});

			}
			// Simulates a tap on the middle tab, so the panel opens on adapter mode 1 with its
			// dots built.
			tv2.performClick();
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					setDotSelection(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

			leftBase.addView(vi);
			progressOFF();
		}
		
		/**
		 * Uses grey dots with a red current one, unlike the main pager's white and grey; an
		 * out-of-range index is absorbed by the catch, as in the outer method.
		 */
		public  void setDotSelection(int index) {
			for (int i = 0; i < linDots.getChildCount(); i++) {
				ImageView iv = (ImageView) linDots.getChildAt(i);
				iv.setImageResource(R.drawable.gri_nokta);
			}
			try {
				ImageView iv = (ImageView) linDots.getChildAt(index);
				iv.setImageResource(R.drawable.kirmizi_nokta);
			} catch (Exception ex) {
			}

		}

	}

	/**
	 * Downloads the program list from Contents.tvPrograms in the background and builds the right
	 * base panel from it on the UI thread.
	 */
	public class AsyncRightInfos extends
			AsyncTask<String, List<JSONObject>, Integer> {

		JSONArray jArr;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();		
			rightBase.removeAllViews();
			progressON();
		}

		@Override
		protected Integer doInBackground(String... params) {

			String datas = stuff.loadDatas(Contents.tvPrograms);
			try {
				jArr = new JSONArray(datas);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			View vi = Controller.inflater.inflate(R.layout.tablet_hmhk,null);
			LinearLayout lin = (LinearLayout) vi.findViewById(R.id.hmhkLin);

			// jArr stays null when the program list could not be parsed
			if (jArr != null) {
			try {
				// Only the first array element is used. Each key of that object becomes a bold
				// heading, and its value must be an array of matches, each giving Time, TvChannel
				// and MatchTitle for one t_c_hmhk row.
				JSONObject jObje = jArr.getJSONObject(0);
				JSONArray names = jObje.names();
				for (int i = 0; i < names.length(); i++) {

					TextView title = new TextView(context);
					title.setPadding(stuff.dpi(70), 0, 0, 0);
					title.setText(names.getString(i));
					title.setTextSize(stuff.spi(16));
					title.setGravity(Gravity.CENTER_VERTICAL);
					title.setTypeface(Typeface.DEFAULT_BOLD);
					title.setHeight(stuff.dpi(25));
					lin.addView(title);

					JSONArray jArrMatches = jObje.getJSONArray(names
							.getString(i));
					for (int j = 0; j < jArrMatches.length(); j++) {
						JSONObject jObjeOthers = jArrMatches.getJSONObject(j);
						View info = Controller.inflater.inflate(
								R.layout.t_c_hmhk, null);

						TextView time = (TextView) info
								.findViewById(R.id.textTime);
						TextView channel = (TextView) info
								.findViewById(R.id.textChannel);
						TextView teams = (TextView) info
								.findViewById(R.id.textTeams);

						time.setText(jObjeOthers.getString("Time"));
						channel.setText(jObjeOthers.getString("TvChannel"));
						teams.setText(jObjeOthers.getString("MatchTitle"));

						lin.addView(info);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
			// The panel is attached even when parsing failed, so rightBase always ends with one
			// view and the overlay is always hidden.
			rightBase.addView(vi);
			progressOFF();
		}

	}	

	/**
	 * Bottom tabs other than the main page set pageHandler to 1, 2 or 3, which
	 * prepareSmartMenuWithFeed later uses to route menu taps; they also hide both info areas and
	 * reapply the banner.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuButton:
			actionMenu();
			break;
		case R.id.anaSayfaBar:
			returnToMainPage(true);
			break;
		case R.id.fotoGaleriBar:
			setBottomMenu(1);
			Contents.pageHandler = 1;
			leftInfo.setVisibility(View.GONE);
			rightInfo.setVisibility(View.GONE);
			Tablet_gallery.setGallery();						
			callAD();
			break;
		case R.id.yazarlarBar:
			setBottomMenu(2);
			Contents.pageHandler = 2;
			leftInfo.setVisibility(View.GONE);
			rightInfo.setVisibility(View.GONE);
			Tablet_yazarlar.setYazarlar();
			callAD();
			break;
		case R.id.webTvBar:
			setBottomMenu(3);
			Contents.pageHandler = 3;
			leftInfo.setVisibility(View.GONE);
			rightInfo.setVisibility(View.GONE);
			Tablet_webTv.setWebTv();
			callAD();
			break;
		case R.id.topLogo:
			returnToMainPage(true);
			break;
		// Each side button toggles its own panel and closes the other one if open, so at most one
		// side panel stays open.
		case R.id.leftPushButton:
			actionLeftLayout();
			if (isRightMenuOpen)
				actionRightLayout();
			break;
		case R.id.rightPushButton:
			actionRightLayout();
			if (isLeftMenuOpen)
				actionLeftLayout();
			break;
		}
	}

	/**
	 * On the main page the back key asks for confirmation and is consumed; other keys get the
	 * default handling. Off the main page every key, not only back, returns to the main page
	 * without reloading and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(isMain){
			if (keyCode == KeyEvent.KEYCODE_BACK ) {
			
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Çıkış")
						.setMessage("Çıkmak istediğinize emin misiniz?")
						.setPositiveButton("Evet",
								new DialogInterface.OnClickListener() {
			
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										System.gc();
										System.getProperties().clear();
										System.exit(0);
										finish();
									}
								}).setNegativeButton("Hayır", null).show();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			} 
		}
		else{
			returnToMainPage(false);
			return true;
		}
	}
	
	/**
	 * Reapplies the banner configuration and raises the banner above other views on every call,
	 * but loads an ad only while the view is not yet activated.
	 */
	private void callAD() {
		final AdtechAdConfiguration adtechAdConfiguration = new AdtechAdConfiguration(
				"fotoMaç");

		adtechAdConfiguration
				.setAlias("YOUR_AD_ALIAS");
		adtechAdConfiguration.setDomain("a.adtech.de");
		adtechAdConfiguration.setNetworkId(1418);
		adtechAdConfiguration.setSubnetworkId(1);
		adtechView.setAdConfiguration(adtechAdConfiguration);
		adtechView.bringToFront();
		if (!adtechView.isActivated())
			adtechView.load();

	}

	/**
	 * Four 65-unit team buttons placed around the screen centre. The outer pair sits 80 above the
	 * bottom and the inner pair 110, forming an arc. All four start
	 * GONE, and teamIcon toggles them.
	 */
	public void prepareBottom4Bigs() {
		// Besiktas icon
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(stuff.dpi(65), stuff.dpi(65));
		// Left margins are measured from Controller.width / 2: img1 sits at 130 units to the left
		// of the centre, img2 at 65 to the left, img3 at 15 to the right and img4 at 80 to the
		// right, each 65 wide. That leaves a 15-unit gap around the centre between img2 and img3.
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params1.setMargins(Controller.width / 2 - stuff.dpi(130), 0, 0,
				stuff.dpi(80));
		img1 = new ImageView(context);
		img1.setLayoutParams(params1);
		img1.setImageResource(R.drawable.besiktas_tab);
		img1.setScaleType(ScaleType.FIT_XY);
		img1.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue1 = stuff.dpi(5);
		img1.setPadding(paddValue1, paddValue1, paddValue1, paddValue1);
		superMainLayout.addView(img1);
		img1.setVisibility(View.GONE);

		// fenerbahce icon
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(stuff.dpi(65), stuff.dpi(65));
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params2.setMargins(Controller.width / 2 - stuff.dpi(65), 0, 0,
				stuff.dpi(110));
		img2 = new ImageView(context);
		img2.setLayoutParams(params2);
		img2.setImageResource(R.drawable.fener_tab);
		img2.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue2 = stuff.dpi(5);
		img2.setPadding(paddValue2, paddValue2, paddValue2, paddValue2);
		superMainLayout.addView(img2);
		img2.setVisibility(View.GONE);

		// galatasaray icon
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(stuff.dpi(65), stuff.dpi(65));
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params3.setMargins(Controller.width / 2 + stuff.dpi(15), 0, 0,
				stuff.dpi(110));
		img3 = new ImageView(context);
		img3.setLayoutParams(params3);
		img3.setImageResource(R.drawable.galatasaray_tab);
		img3.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue3 = stuff.dpi(5);
		img3.setPadding(paddValue3, paddValue3, paddValue3, paddValue3);
		superMainLayout.addView(img3);
		img3.setVisibility(View.GONE);

		// trabzonspor icon
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(stuff.dpi(65), stuff.dpi(65));
		params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params4.setMargins(Controller.width / 2 + stuff.dpi(80), 0, 0,
				stuff.dpi(80));
		img4 = new ImageView(context);
		img4.setLayoutParams(params4);
		img4.setImageResource(R.drawable.trabzon_tab);
		img4.setBackgroundResource(R.drawable.halftransgray_bg);
		int paddValue4 = stuff.dpi(5);
		img4.setPadding(paddValue4, paddValue4, paddValue4, paddValue4);
		superMainLayout.addView(img4);
		img4.setVisibility(View.GONE);

		// Picking a team records its number, flies the chosen button away, collapses the other
		// three and saves the team as the favorite. It then switches the category and starts a
		// headline load. returnToMainPage(false) follows so it does not reset the reference back
		// to AnaSayfa.
		img1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Contents.bottomMenuChoose = 1;
				moveImg1("choose");
				action4Bigs(true);
				// The name and icon are written in two separate commits; onCreate and viewSettings
				// read them back as the saved reference and team icon.
				prefs.edit().putString("favorite", "Besiktas").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.besiktas_tab).commit();
				Contents.reference = "Besiktas";
				new AsyncHeadLinesandLists().execute("");
				returnToMainPage(false);
			}
		});

		img2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Contents.bottomMenuChoose = 2;
				moveImg2("choose");
				action4Bigs(true);
				prefs.edit().putString("favorite", "Fenerbahce").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.fener_tab).commit();
				Contents.reference = "Fenerbahce";
				new AsyncHeadLinesandLists().execute("");
				returnToMainPage(false);
			}
		});

		img3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Contents.bottomMenuChoose = 3;
				moveImg3("choose");
				action4Bigs(true);
				prefs.edit().putString("favorite", "Galatasaray").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.galatasaray_tab).commit();
				Contents.reference = "Galatasaray";
				new AsyncHeadLinesandLists().execute("");
				returnToMainPage(false);
			}
		});

		img4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Contents.bottomMenuChoose = 4;
				moveImg4("choose");
				action4Bigs(true);
				prefs.edit().putString("favorite", "Trabzonspor").commit();
				prefs.edit().putInt("favoriteIcon", R.drawable.trabzon_tab).commit();
				Contents.reference = "Trabzonspor";
				new AsyncHeadLinesandLists().execute("");
				returnToMainPage(false);
			}
		});

		teamIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				action4Bigs(false);
			}
		});

	}

	/**
	 * value true closes every button except Contents.bottomMenuChoose, whose own "choose"
	 * animation has already hidden it. value false toggles all four open or closed through
	 * is4BigsOpen.
	 */
	public void action4Bigs(Boolean value) {
		if (value) { // off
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
				// img3 and img4 are set to GONE before their "off" animations, which set the same
				// state again.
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
	 * fromX and fromY are the offset each "on" animation starts from and each "choose" animation
	 * ends at; img1 uses 100 right and 70 down. Any type other than "on", "off" or "choose" does
	 * nothing.
	 */
	public void moveImg1(String type) {
		final int fromX = stuff.dpi(100);
		final int fromY = stuff.dpi(70);

		if (type.equals("on")) { // on
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
					fromY, TranslateAnimation.ABSOLUTE, 0);

			a.setDuration(500);
			ScaleAnimation s = new ScaleAnimation(0f, 1f, 0f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img1.setVisibility(View.VISIBLE);
			// AnimationSet(false) lets the scale and the move each keep their own interpolator
			// while running together for 500 ms; the scale grows from 0 to 1 around the view's
			// centre.
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(s);
			animationSet.addAnimation(a);
			img1.startAnimation(animationSet);

		} else if (type.equals("off")) {
			ScaleAnimation s = new ScaleAnimation(1f, 0f, 1f, 0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img1.startAnimation(s);
			// Visibility becomes GONE as soon as the shrink starts, not when it ends.
			img1.setVisibility(View.GONE);

		} else if (type.equals("choose")) {
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromY);
			a.setDuration(500);
			a.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The team icon switches to the chosen team's image only when the move ends,
					// so the change follows the animation.
					teamIcon.setImageResource(R.drawable.besiktas_tab);
				}
			});
			img1.startAnimation(a);
			img1.setVisibility(View.GONE);
		}
	}

	/**
	 * Same three modes as moveImg1, for img2, with an offset of 32 right and 100 down; "choose"
	 * sets teamIcon to fener_tab.
	 */
	public void moveImg2(String type) {
		final int fromX = stuff.dpi(32);
		final int fromY = stuff.dpi(100);

		if (type.equals("on")) {
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
					fromY, TranslateAnimation.ABSOLUTE, 0);
			a.setDuration(500);
			ScaleAnimation s = new ScaleAnimation(0f, 1f, 0f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img2.setVisibility(View.VISIBLE);
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(s);
			animationSet.addAnimation(a);
			img2.startAnimation(animationSet);

		} else if (type.equals("off")) {
			ScaleAnimation s = new ScaleAnimation(1f, 0f, 1f, 0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img2.startAnimation(s);
			img2.setVisibility(View.GONE);

		} else if (type.equals("choose")) {
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromY);
			a.setDuration(500);
			a.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					teamIcon.setImageResource(R.drawable.fener_tab);
				}
			});
			img2.startAnimation(a);
			img2.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as moveImg1 for img3; the negative x offset of 47 makes it start and end left of its
	 * place, 100 down, and "choose" sets teamIcon to galatasaray_tab.
	 */
	public void moveImg3(String type) {
		final int fromX = -stuff.dpi(47);
		final int fromY = stuff.dpi(100);

		if (type.equals("on")) {
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
					fromY, TranslateAnimation.ABSOLUTE, 0);
			a.setDuration(500);
			ScaleAnimation s = new ScaleAnimation(0f, 1f, 0f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img3.setVisibility(View.VISIBLE);
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(s);
			animationSet.addAnimation(a);
			img3.startAnimation(animationSet);

		} else if (type.equals("off")) {
			ScaleAnimation s = new ScaleAnimation(1f, 0f, 1f, 0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img3.startAnimation(s);
			img3.setVisibility(View.GONE);

		} else if (type.equals("choose")) {
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromY);
			a.setDuration(500);
			a.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					teamIcon.setImageResource(R.drawable.galatasaray_tab);
				}
			});
			img3.startAnimation(a);
			img3.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as moveImg1 for img4, with an offset of 115 left and 70 down; "choose" sets teamIcon to
	 * trabzon_tab.
	 */
	public void moveImg4(String type) {
		final int fromX = -stuff.dpi(115);
		final int fromY = stuff.dpi(70);

		if (type.equals("on")) {
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
					fromY, TranslateAnimation.ABSOLUTE, 0);
			a.setDuration(500);
			ScaleAnimation s = new ScaleAnimation(0f, 1f, 0f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img4.setVisibility(View.VISIBLE);
			AnimationSet animationSet = new AnimationSet(false);
			animationSet.addAnimation(s);
			animationSet.addAnimation(a);
			img4.startAnimation(animationSet);

		} else if (type.equals("off")) {
			ScaleAnimation s = new ScaleAnimation(1f, 0f, 1f, 0f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			s.setDuration(500);
			img4.startAnimation(s);
			img4.setVisibility(View.GONE);

		} else if (type.equals("choose")) {
			TranslateAnimation a = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromX,
					TranslateAnimation.ABSOLUTE, 0,
					TranslateAnimation.ABSOLUTE, fromY);
			a.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					teamIcon.setImageResource(R.drawable.trabzon_tab);
				}
			});
			// The duration is set after the listener here; only the call to startAnimation has to
			// follow it, so the effect matches the other three methods.
			a.setDuration(500);
			img4.startAnimation(a);
			img4.setVisibility(View.GONE);
		}
	}
	
}
