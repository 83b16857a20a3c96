/*
 * Supplies the pages of a ViewPager: with part 0 there is a single page, otherwise there is one
 * page per entry in Arrays.leugeNames. Each page inflates the same layout and sets or hides its
 * title. It then starts the Tablet_leftSideDataFill task that part selects, handing it the page's
 * progress bar and layout to fill and the id at the page's position. Pages are added to and
 * removed from the pager directly, and the root view of each page doubles as its key object.
 */
package tr.bradara;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabletLeftPagerAdapter extends PagerAdapter {

	int part;

	public TabletLeftPagerAdapter(int part) {
		this.part = part;
	}

	@Override
	public int getCount() {
		// Part 0 always has exactly one page at position 0, so it loads Arrays.leugeIDs.get(0);
		// any other part with, say, three names gives three pages.
		return part != 0 ? Arrays.leugeNames.size() : 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page's root view, so a match is reference
		// equality; the casts only choose which comparison runs, falling back to ImageView if the
		// RelativeLayout cast throws.
		boolean bl = false;
		try {
			if (view == ((RelativeLayout) object))
				bl = true;
		} catch (Exception e) {
			if (view == ((ImageView) object))
				bl = true;
		}
		return bl;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View itemView = null;
		if (part == 0 || part == 1 || part == 2) {
			itemView = Controller.inflater.inflate(R.layout.tablet_puandurumupage,
					container, false);
			TextView tv = (TextView) itemView.findViewById(R.id.textView1);
			// Part 0 has a single unnamed page, so its title view is removed from the layout
			// instead of being filled.
			if (part != 0)
				tv.setText(Arrays.leugeNames.get(position));
			else
				tv.setVisibility(View.GONE);
			LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.leftLin);
			ProgressBar pBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
			switch (part) {
			case 0:
				Tablet_leftSideDataFill.AsyncCanliSkor taskCS = new Tablet_leftSideDataFill.AsyncCanliSkor(
						pBar, layout);
				taskCS.execute(Arrays.leugeIDs.get(position));
				break;
			case 1:
				Tablet_leftSideDataFill.AsyncPuanDurumu taskPD = new Tablet_leftSideDataFill.AsyncPuanDurumu(
						pBar, layout);
				taskPD.execute(Arrays.leugeIDs.get(position));
				break;
			case 2:
				Tablet_leftSideDataFill.AsyncFikstur taskFiks = new Tablet_leftSideDataFill.AsyncFikstur(
						pBar, layout);
				taskFiks.execute(Arrays.leugeIDs.get(position));
				break;
			default:
				break;
			}
			((ViewPager) container).addView(itemView);
		}
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			((ViewPager) container).removeView((RelativeLayout) object);
		} catch (Exception e) {
			((ViewPager) container).removeView((ImageView) object);
		}

	}

}
