/*
 * Draws a vertical picker from a WheelViewAdapter: each measure and draw rebuilds a LinearLayout
 * of rows around currentItem, and onDraw shifts it so the current row sits between two lines,
 * moved by scrollingOffset. Drags reach doScroll directly, while flings run the Scroller, whose
 * progress computeScroll passes to doScroll. doScroll turns each whole item height of offset into
 * setCurrentItem, which tells the listeners, and justify animates the leftover part to the nearest
 * item.
 */
package cn.melvirio.convenient2trip.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.melvirio.convenient2trip.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows visibleItems rows of its adapter around the current item, which sits
 * between two lines in the middle. Dragging or flinging moves the current item; every change is
 * reported to the changing listeners.
 */
public class WheelView extends View {

	private int currentItem = 0;
	private int visibleItems = 5;
	private WheelViewAdapter viewAdapter;
	private LinearLayout itemsLayout;
	/**
	 * Adapter index of the layout's first row, which is negative near the start of the list.
	 */
	private int firstItem;
	/**
	 * Pixels the rows are shifted, positive when dragged toward earlier items; after each doScroll
	 * its size stays below one item height.
	 */
	private int scrollingOffset;
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private Paint linePaint;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old y minus the new y, so negating it makes a downward drag
				// positive.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// Flings from 0 with no y bound; doScroll stops the Scroller at the first or last
				// item.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				invalidate();
				return true;
			}
		});
		linePaint = new Paint();
		linePaint.setColor(0xFF999999);
		linePaint.setStrokeWidth(2);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/**
	 * Keeps the current index (moved inside the new item count) and tells no listener.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		// Example: index 7 with a new 3-item adapter becomes 2; a null or empty adapter gives 0.
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Example: index 10 with 4 items becomes 3; an unchanged index tells no listener.
		index = Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// doScroll saves its leftover offset before this call and restores it afterwards.
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	private void buildItems(int width) {
		itemsLayout.removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		// For 5 visible items half is 3, giving 7 rows from current-3 to current+3: one spare row
		// beyond each edge so partly scrolled rows show.
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		for (int i = firstItem; i <= currentItem + half; i++) {
			// Out-of-range positions get empty rows, so each row keeps its distance from the
			// current one.
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				itemsLayout.addView(viewAdapter.getItem(i, null, itemsLayout));
			} else {
				itemsLayout.addView(viewAdapter.getEmptyItem(null, itemsLayout));
			}
		}
		itemsLayout.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	private int getItemHeight() {
		if (itemsLayout.getChildCount() > 0) {
			// Every row is taken to be as tall as the first; with no rows yet it falls back to the
			// view's height divided by visibleItems.
			return itemsLayout.getChildAt(0).getMeasuredHeight();
		}
		return visibleItems > 0 ? getHeight() / visibleItems : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildItems(0);
		int width = itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		buildItems(getWidth() - getPaddingLeft() - getPaddingRight());
		int itemHeight = getItemHeight();
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.save();
		canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
		// Example: height 200, no padding, rows 40 px, 5 visible: centerTop is 80 and the current
		// row is layout row 3, so the shift is 80 - 120 = -40 plus the offset, putting the current
		// row at 80.
		canvas.translate(getPaddingLeft(), centerTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (getParent() != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// An up the detector does not consume, meaning no fling, snaps at once; after a fling,
		// computeScroll snaps when the Scroller ends.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		if (itemHeight == 0 || count == 0) {
			return;
		}
		scrollingOffset += delta;
		// Example: rows 40 px, current 5, offset 95 gives steps 2, pos 3 and leftover 15. At
		// current 1 the same offset clamps to pos 0 with leftover 55, which the edge rule below
		// drops.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (pos < 0) {
			pos = 0;
		} else if (pos > count - 1) {
			pos = count - 1;
		}
		int offset = scrollingOffset - (currentItem - pos) * itemHeight;
		setCurrentItem(pos);
		scrollingOffset = offset;
		// At either end any offset beyond it is dropped and a fling stopped.
		if ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	/** Moves to the nearest item so that the current one sits exactly between the lines. */
	private void justify() {
		int itemHeight = getItemHeight();
		if (scrollingOffset == 0 || itemHeight == 0) {
			return;
		}
		// Example with rows 40 px: offset 15 gives -15, back to the same item; offset 25 gives -25
		// + 40 = 15, reaching 40, which doScroll turns into one item step.
		int target = -scrollingOffset;
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			target += scrollingOffset > 0 ? itemHeight : -itemHeight;
		}
		// startScroll begins at 0, and computeScroll applies only the differences from
		// lastScrollY.
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, target, 200);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				// Snaps any leftover offset; when none is left it does nothing.
				justify();
			} else {
				postInvalidate();
			}
		}
	}
}
