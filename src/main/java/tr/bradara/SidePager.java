/*
 * Pager adapter that creates one page per entry in MansetPic, each page inflated from
 * t_c_puandurumu with no per-position data bound. The returned view serves as its own key.
 */
package tr.bradara;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SidePager extends PagerAdapter {

	String posit;
	ArrayList<String> MansetPic;
	ArrayList<String> IDs;
	
	public SidePager(ArrayList<String> Pics,ArrayList<String> ID) {
		MansetPic = Pics;
		IDs = ID;
	}

	@Override
	public int getCount() {
		return MansetPic.size();
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		// If the cast to RelativeLayout fails, the view is compared as a LinearLayout instead.
		try{return view == (RelativeLayout) object;
		}catch(Exception e){return view == (LinearLayout) object;}
	}

	 @Override
	  public Object instantiateItem(ViewGroup container, int position) {
		 // Passing false lets the adapter add the view to the pager itself on the next line.
		 View vi = Controller.inflater.inflate(R.layout.t_c_puandurumu, container, false);

		  
		  ((ViewPager) container).addView(vi);
		  return vi;
	  }
	 
	 @Override
	  public void destroyItem(ViewGroup container, int position, Object object) {
		  try{
				((ViewPager) container).removeView((RelativeLayout) object);
			  }
			  catch (Exception e){
				  ((ViewPager) container).removeView((LinearLayout) object);
			  }
	  }
	 
	}
