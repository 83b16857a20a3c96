/*
 * ScrollView that reports edge transitions to one listener. Each scroll change compares the new
 * and old top offsets with 0 and with the bottom limit. The top callbacks fire only on a crossing,
 * and the bottom ones on reaching or leaving the bottom.
 */
package tr.bradara;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when the scroll reaches or leaves the top and the bottom.
 */
public class myScrollView extends ScrollView {

	public interface IScrollStateListener2 {
		void onScrollMostTop();

		void onScrollFromMostTop();

		void onScrollMostBottom();

		void onScrollNotMostBottom();

		void onScrollFromMostBottom();
	}

	private IScrollStateListener2 listener2;

	public myScrollView(Context context) {
		super(context);
	}

	public myScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public myScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollStateListener2(IScrollStateListener2 listener) {
		listener2 = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener or a child there is nothing to report; getChildAt(0) below needs the
		// child.
		if (listener2 == null || getChildCount() == 0)
			return;
		if (t == 0 && oldt != 0)
			listener2.onScrollMostTop();
		else if (t != 0 && oldt == 0)
			listener2.onScrollFromMostTop();

		// Largest scroll offset: child bottom minus viewport height, e.g. 1500 - 800 = 700.
		int bottom = getChildAt(0).getBottom() - getHeight();
		if (t >= bottom) {
			if (oldt < bottom)
				listener2.onScrollMostBottom();
		} else {
			// Fires on every change that ends above the bottom, not only on leaving it.
			listener2.onScrollNotMostBottom();
			if (oldt >= bottom)
				listener2.onScrollFromMostBottom();
		}
	}
}
