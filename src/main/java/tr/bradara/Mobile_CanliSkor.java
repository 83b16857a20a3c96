/*
 * Live-score screen for the phone layout: setCS clears MobileMain's main area, hides its menu and
 * live-score buttons, inflates the list container and starts AsyncCanliSkor. The task fetches
 * Contents.liveScore off the UI thread, then adds one row per match, or a no-matches message, to
 * the static linear container.
 */
package tr.bradara;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mobile_CanliSkor {
	/**
	 * Set by setCS before the task runs; the task's callbacks add to it.
	 */
	static LinearLayout linear;
	
	public static void	setCS()
	{
		MobileMain.mainLayout.removeAllViews();
		MobileMain.isMain = false;
		MobileMain.menuButton.setVisibility(View.GONE);
		MobileMain.canliSkor.setVisibility(View.GONE);
		
		RelativeLayout vi 	= (RelativeLayout) Controller.inflater.inflate(R.layout.mobile_canliskor, null);		
		MobileMain.mainLayout.addView(vi);
		
		linear =(LinearLayout) vi.findViewById(R.id.linearLayout1);
		
		new AsyncCanliSkor().execute();
	}

	
	////***** CanliSkor AsyncTask *****//////
	public static class AsyncCanliSkor extends AsyncTask<String, List<JSONObject>, String> {
		
		/**
		 * Stays null when the download cannot be parsed, which onPostExecute shows as the
		 * no-matches message.
		 */
		JSONArray jArr;
		
		@Override
        protected void onPreExecute() 
        {
           super.onPreExecute();
           // Clears rows from an earlier run so a refresh does not duplicate them.
           linear.removeAllViews();
           MobileMain.progressON();
        }
        
 
        @Override
        protected String doInBackground(String... arg0) 
        {		
        	String data = stuff.loadDatas(Contents.liveScore);
    		try {
				jArr = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        
        	return null;
        }
 
 
        @Override
        protected void onPostExecute(String result) 
        {
           super.onPostExecute(result);
           try {
        	   // Null and empty arrays both take the else branch.
        	   if(jArr != null && jArr.length() > 0)
        	   {
	        	   for(int i=0; i< jArr.length(); i++)
	        	   {
	        		   JSONObject jObje = jArr.getJSONObject(i);
	        		   RelativeLayout vi 	= (RelativeLayout)Controller.inflater.inflate(R.layout.m_c_canliskor, null);	     
	        		   TextView home 		= (TextView) vi.findViewById(R.id.home);
	        		   TextView away 		= (TextView) vi.findViewById(R.id.away);
	        		   TextView score 		= (TextView) vi.findViewById(R.id.score);
	        		   TextView stat 		= (TextView) vi.findViewById(R.id.stat);
	        		   
	        		   home.setText(jObje.getString("HomeTeamName"));
	        		   away.setText(jObje.getString("AwayTeamName"));
	        		   score.setText(jObje.getString("Score"));
	        		   stat.setText(jObje.getString("Status"));
	        		   
	        		   // A 5 dp spacer is added above each match row.
	        		   View space = new View(MobileMain.context);
	        		   space.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, stuff.dpi(5)));
	        		   linear.addView(space);
	        		   linear.addView(vi);
	        	   }
        	   }
        	   else
        	   {
        		   // Centred bold message, 100 dp tall, filling the container width.
        		   TextView tv = new TextView(MobileMain.context);
        		   tv.setText("Şu anda oynanan maç yoktur");
        		   tv.setTextSize(stuff.spi(14));
        		   tv.setTypeface(Typeface.DEFAULT_BOLD);
        		   tv.setGravity(Gravity.CENTER);
        		   tv.setHeight(stuff.dpi(100));
    		       LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    		       tv.setLayoutParams(tvParams);
    		       linear.addView(tv);
        	   }
        	    
           } catch (JSONException e) {
			// A JSONException from a missing field stops the loop, leaving the rows already added.
			e.printStackTrace();
           }
           
           // Outside the try, so the progress indicator is turned off even after a parse error.
           MobileMain.progressOFF();
        }
		
	}

}
