/*
 * Fills side panels with three league data views, each an AsyncTask that is given the ProgressBar
 * and LinearLayout it works on. Each task shows its bar and clears the layout before fetching. It
 * downloads and parses JSON in the background, then inflates rows on the UI thread and hides the
 * bar. AsyncPuanDurumu renders a points table for the key passed as params[0]. AsyncCanliSkor
 * lists current scores from a fixed feed, or a message when there are none. AsyncFikstur renders a
 * fixture grouped under headings for params[0].
 */
package tr.bradara;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tablet_leftSideDataFill {

	///////////////////////////////////////////////////////
	//Puan Durumu * Puan Durumu * Puan Durumu * Puan Durumu
	///////////////////////////////////////////////////////
	public static class AsyncPuanDurumu extends
			AsyncTask<String, List<JSONObject>, Integer> {

		/**
		 * Filled from the first object's leagueId; onPostExecute only prints it.
		 */
		String leagueID;
		/**
		 * Parallel column lists; table row i takes element i of each list.
		 */
		ArrayList<String> teamName, teamPlayed, teamAverage,teamPoint;
		ProgressBar progressBar;
		LinearLayout linear;
		/**
		 * The caller owns the bar and layout; the task toggles the bar and rewrites the layout's
		 * children.
		 */
		public AsyncPuanDurumu(ProgressBar pBar, LinearLayout linearLayout ){
			progressBar = pBar;
			linear = linearLayout;
		
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			linear.removeAllViews();
			teamName = new ArrayList<String>();
			teamPlayed = new ArrayList<String>();
			teamAverage=new ArrayList<String>();
			teamPoint = new ArrayList<String>();
			System.out.println("OnPre");
			
		}

		

		@Override
		protected Integer doInBackground(String... params) {

			// params[0] is appended directly to the standings URL. Only the first array element is
			// read, so a response holding several objects shows just the first.
			String datas = stuff.loadDatas(Contents.StandingUrl + params[0]);
			try {
				JSONArray jArr = new JSONArray(datas);
				JSONObject jObje = jArr.getJSONObject(0);
				leagueID = jObje.getString("leagueId");
				JSONArray pointTable = jObje.getJSONArray("pointTable");
				for (int i = 0; i < pointTable.length(); i++) {
					JSONObject info = pointTable.getJSONObject(i);
					// every field is read first, so an entry that lacks one adds to no list
					String sTeamName = info.getString("Name");
					String sTeamPlayed = info.getString("Played");
					String sTeamAverage = info.getString("Average");
					String sTeamPoint = info.getString("Points");
					teamName.add(sTeamName);
					teamPlayed.add(sTeamPlayed);
					teamAverage.add(sTeamAverage);
					teamPoint.add(sTeamPoint);
					
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			
              //Titles
			View titles = Controller.inflater.inflate(R.layout.t_c_puandurumu, null);
			// The header reuses the row layout without setting any text, so it shows the layout's
			// own texts in red bold and lines up with the data columns below.
			TextView titlesName = (TextView) titles.findViewById(R.id.textView1);
			titlesName.setTextColor(Color.RED);
			titlesName.setTypeface(null,Typeface.BOLD);
			
			TextView titlesPlayed= (TextView) titles.findViewById(R.id.textO);
			titlesPlayed.setTextColor(Color.RED);
			titlesPlayed.setTypeface(null,Typeface.BOLD);
			
			TextView titlesAverage= (TextView) titles.findViewById(R.id.textAV);
			titlesAverage.setTextColor(Color.RED);
			titlesAverage.setTypeface(null,Typeface.BOLD);
			
			TextView titlesPoint= (TextView) titles.findViewById(R.id.textP);
			titlesPoint.setTextColor(Color.RED);
			titlesPoint.setTypeface(null,Typeface.BOLD);
			
			linear.addView(titles);
			
			for (int i = 0; i < teamName.size(); i++) {
				
				        View vi = Controller.inflater.inflate(R.layout.t_c_puandurumu, null);
				        TextView tvName = (TextView) vi.findViewById(R.id.textView1);
				        TextView tvPlayed = (TextView) vi.findViewById(R.id.textO);
						TextView tvAverage = (TextView) vi.findViewById(R.id.textAV);
						TextView tvPoint = (TextView) vi.findViewById(R.id.textP);
						
						
						// Rows 1 to 4 of the table are bold.
						if(i <4){
							tvName.setTypeface(null,Typeface.BOLD);
							tvPlayed.setTypeface(null,Typeface.BOLD);
							tvAverage.setTypeface(null,Typeface.BOLD);
							tvPoint.setTypeface(null,Typeface.BOLD);	
						}				
						// The position comes from the loop index, so pointTable order is taken as
						// the ranking: i = 0 gives "1-" before the name.
						tvName.setText((i + 1) + "-" + teamName.get(i));
						tvPlayed.setText(teamPlayed.get(i));
						tvAverage.setText(teamAverage.get(i));
						tvPoint.setText(teamPoint.get(i));
						linear.addView(vi);
						
			}
			
			System.out.println("OnExecute" + leagueID);
			// Also reached after a parse error; then only the header row appears, plus any teams
			// read before the error.
			progressBar.setVisibility(View.GONE);
		
		}
	}

	///////////////////////////////////////////////////////
	//Canlı Skor * Canlı Skor * Canlı Skor * Canlı Skor
	///////////////////////////////////////////////////////
	public static class AsyncCanliSkor extends
	AsyncTask<String, List<JSONObject>, Integer> {

		String leagueID;
		ArrayList<String> teamName, teamPlayed, teamAverage,teamPoint;
		ProgressBar progressBar;
		LinearLayout linear;
/**
 * Null when the feed cannot be parsed; onPostExecute treats that the same as an empty array.
 */
JSONArray jArr;
public AsyncCanliSkor(ProgressBar pBar, LinearLayout linearLayout ){
progressBar = pBar;
linear = linearLayout;

}
@Override
protected void onPreExecute() {
super.onPreExecute();
progressBar.setVisibility(View.VISIBLE);
linear.removeAllViews();

System.out.println("OnPre");

}



@Override
protected Integer doInBackground(String... params) {

// The live feed takes no parameter, so any argument passed to execute has no effect.
String datas = stuff.loadDatas(Contents.liveScore);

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
	try {
		if (jArr != null && jArr.length() > 0) {
			for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObje = jArr.getJSONObject(i);
					
				
						
						RelativeLayout vi = (RelativeLayout) Controller.inflater.inflate(R.layout.m_c_canliskor, null);
						TextView home = (TextView) vi.findViewById(R.id.home);
						TextView away = (TextView) vi.findViewById(R.id.away);
						TextView score = (TextView) vi.findViewById(R.id.score);
						TextView stat = (TextView) vi.findViewById(R.id.stat);
						// A missing key throws JSONException, which ends the loop, so later
						// matches are not shown while earlier ones stay.
						home.setText(jObje.getString("HomeTeamName"));
						away.setText(jObje.getString("AwayTeamName"));
						score.setText(jObje.getString("Score"));
						stat.setText(jObje.getString("Status"));
						// A 5 dp spacer precedes every match row, so the list also begins with a
						// gap.
						View space = new View(TabletMain.context);
						space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stuff.dpi(5)));
						linear.addView(space);
						linear.addView(vi);
					}
				
			
			

		} else {
		
			// A missing or empty array shows a centred message saying no match is being played right now.
			TextView tv = new TextView(TabletMain.context);
			tv.setText("Şu anda oynanan maç yoktur");
			tv.setTextSize(stuff.spi(18));
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setGravity(Gravity.CENTER);
			tv.setHeight(stuff.dpi(100));
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			tv.setLayoutParams(tvParams);
			
			
			linear.addView(tv);
			

		}

	} catch (JSONException e) {
		e.printStackTrace();
	}
	
// Hidden after either branch and after a JSON error.
progressBar.setVisibility(View.GONE);

}
}

///////////////////////////////////////////////////////
//Fikstür * Fikstür * Fikstür * Fikstür
///////////////////////////////////////////////////////
public static class AsyncFikstur extends
AsyncTask<String, List<JSONObject>, Integer> {

String leagueID;
ArrayList<String> teamName, teamPlayed, teamAverage,teamPoint;
ProgressBar progressBar;
LinearLayout linear;
// stays empty when the fixture can't be read, so onPostExecute still ends
JSONArray jArr = new JSONArray();
public AsyncFikstur(ProgressBar pBar, LinearLayout linearLayout ){
progressBar = pBar;
linear = linearLayout;

}
@Override
protected void onPreExecute() {
super.onPreExecute();
progressBar.setVisibility(View.VISIBLE);
linear.removeAllViews();
teamName = new ArrayList<String>();
teamPlayed = new ArrayList<String>();
teamAverage=new ArrayList<String>();
teamPoint = new ArrayList<String>();
System.out.println("OnPre");

}



@Override
protected Integer doInBackground(String... params) {

// params[0] is appended directly to the fixture URL.
String datas = stuff.loadDatas(Contents.fixtureUrl + params[0]);

try {
jArr =  new JSONArray(datas);
} catch (JSONException e) {

e.printStackTrace();
}
return null;
}

@Override
protected void onPostExecute(Integer result) {

super.onPostExecute(result);
// All headings and matches go into hmhkLin of one inflated tablet_fikstur view, which is added to
// linear only after the loop ends.
View vi = Controller.inflater.inflate(R.layout.tablet_fikstur, null);
LinearLayout lin = (LinearLayout) vi.findViewById(R.id.hmhkLin);
try {
	// With an empty array, getJSONObject(0) throws JSONException, so no heading is added but the
	// empty fixture view is still attached.
	JSONObject jObje = jArr.getJSONObject(0);
		// each key of the first object is a group title holding its matches
		JSONArray names = jObje.names();
		for (int i = 0; i < names.length(); i++) {
			TextView title = new TextView(TabletMain.context);
			// Headings are indented 70 dp and fixed at 25 dp high.
			title.setPadding(stuff.dpi(70), 0, 0, 0);
			title.setText(names.getString(i));
			title.setTextSize(stuff.spi(16));
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setHeight(stuff.dpi(25));
			lin.addView(title);			
			// The key shown as the heading is also the key that selects its match array.
			JSONArray jArrMatches = jObje.getJSONArray(names.getString(i));
			
			
			for (int j = 0; j < jArrMatches.length(); j++) {
			
				JSONObject jObjeOthers = jArrMatches.getJSONObject(j);
						
						View info = Controller.inflater.inflate(R.layout.t_c_hmhk, null);
						TextView time = (TextView) info.findViewById(R.id.textTime);
						TextView teams = (TextView) info.findViewById(R.id.textTeams);
						// Each row shows Time and MatchTitle. A missing key stops the whole render
						// at that point, but the rows built so far are still attached.
						time.setText(jObjeOthers.getString("Time"));
						teams.setText(jObjeOthers.getString("MatchTitle"));
						lin.addView(info);
						
						
					
			}					
			
		}
		
		
	

	} catch (JSONException e) {
e.printStackTrace();
}
linear.addView(vi);

progressBar.setVisibility(View.GONE);

}
}

}
