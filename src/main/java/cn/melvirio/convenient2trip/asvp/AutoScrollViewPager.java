/*
 * Auto-scroll runs on one delayed SCROLL_WHAT message on a main-looper Handler: each delivery
 * advances one page and schedules the next. sendScrollMessage removes any pending copy first, so
 * at most one is queued. A finger down while scrolling stops it and sets isStopByTouch. Up or
 * cancel restarts only in that case, so a scroll stopped by code stays stopped.
 */
package cn.melvirio.convenient2trip.asvp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval ms (after the last page back to the
 * first). A touch pauses it until the finger lifts. In SLIDE_BORDER_MODE_TO_PARENT a swipe past
 * the first or last page is left to the parent.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;
	private static final int SCROLL_WHAT = 0;

	private long interval = 1500;
	private int slideBorderMode;
	private boolean isAutoScroll = false;
	private boolean isStopByTouch = false;
	private float downX;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SCROLL_WHAT) {
				scrollOnce();
				// Reschedules even when scrollOnce changed nothing, so an adapter with 0 or 1 page
				// keeps being polled.
				sendScrollMessage();
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		// Removing the message is what halts the loop; isAutoScroll only decides whether a touch
		// pauses it.
		handler.removeMessages(SCROLL_WHAT);
	}

	private void sendScrollMessage() {
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// Example with 3 pages on index 2: next is 3, so it jumps to 0 without animation;
		// otherwise it animates to next.
		setCurrentItem(next < adapter.getCount() ? next : 0, next < adapter.getCount());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
			isStopByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
			isStopByTouch = false;
			startAutoScroll();
		}
		if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getParent() != null) {
			float touchX = ev.getX();
			if (action == MotionEvent.ACTION_DOWN) {
				downX = touchX;
			}
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			int current = getCurrentItem();
			// Example on page 0: dragging right (touchX above downX) is past the border, so the
			// parent may intercept; every other move keeps the parent out.
			boolean pastBorder = (current == 0 && touchX > downX) || (current == count - 1 && touchX < downX);
			getParent().requestDisallowInterceptTouchEvent(!pastBorder);
		}
		return super.dispatchTouchEvent(ev);
	}
}
