/*
 * Holds app-wide static settings and fills the top menu's data. Controller overwrites
 * sizeOfHeadLine and the live-score, fixture, standing and TV-program URLs from the remote feed
 * before any main screen starts, so readers see the defaults only until then.
 */
package tr.bradara;

import java.util.ArrayList;

public class Contents {
	 static String reference;
	 static int pageHandler;
	 static int pageFilter;
	 
	 /**
	  * The default of 10 stays in effect when the feed's Headlines size is never read.
	  */
	 static int sizeOfHeadLine = 10;
	 static int bottomMenuChoose = 1;
	 
	 static String leguesList;
	 static String fixtureUrl;
	 static String StandingUrl;
	 static String tvPrograms;
	 static String liveScore;
	 
	/**
	 * Rebuilds four parallel TabletMain lists of eight entries each: index i of iconRefs,
	 * iconDraws, iconNames and iconWidths describes the same menu item, so an entry must be added
	 * or removed at the same position in all four.
	 */
	public static void fillAllMenuInfos()
	{
		TabletMain.iconRefs = new ArrayList<String>();
		TabletMain.iconRefs.add("AnaSayfa");
		TabletMain.iconRefs.add("Besiktas");
		TabletMain.iconRefs.add("Fenerbahce");
		TabletMain.iconRefs.add("Galatasaray");
		TabletMain.iconRefs.add("Trabzonspor");
		TabletMain.iconRefs.add("Futbol");
		TabletMain.iconRefs.add("Basketbol");
		TabletMain.iconRefs.add("Ziraat");
		
		TabletMain.iconDraws = new ArrayList<Integer>();
		TabletMain.iconDraws.add(R.drawable.home);
		TabletMain.iconDraws.add(R.drawable.besiktas_ustbar);
		TabletMain.iconDraws.add(R.drawable.fener_ustbar);
		TabletMain.iconDraws.add(R.drawable.galatasaray_ustbar);
		TabletMain.iconDraws.add(R.drawable.trabzon_ustbar);
		TabletMain.iconDraws.add(R.drawable.futbol_ustbar);
		TabletMain.iconDraws.add(R.drawable.basketbol_ustbar);
		TabletMain.iconDraws.add(R.drawable.zturkiye_ustbar);
		
		TabletMain.iconNames = new ArrayList<String>();
		TabletMain.iconNames.add("Anasayfa");
		TabletMain.iconNames.add("Beşiktas");
		TabletMain.iconNames.add("Fenerbahçe");
		TabletMain.iconNames.add("Galatasaray");
		TabletMain.iconNames.add("Trabzonspor");
		TabletMain.iconNames.add("Futbol");
		TabletMain.iconNames.add("Basketbol");
		TabletMain.iconNames.add("Z\u0130RAAT Türkiye Kupası");
				
		TabletMain.iconWidths = new ArrayList<Integer>();
		TabletMain.iconWidths.add(90);
		TabletMain.iconWidths.add(67);
		TabletMain.iconWidths.add(88);
		TabletMain.iconWidths.add(66);
		TabletMain.iconWidths.add(62);
		TabletMain.iconWidths.add(90);
		TabletMain.iconWidths.add(96);
		TabletMain.iconWidths.add(71);
	}
}
