/*
 * An ImageView whose measured height is set from its width.
 */
package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is a quarter of its width.
 */
public class MyImageView14 extends ImageView {

	public MyImageView14(Context context) {
		super(context);
	}

	public MyImageView14(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Integer division rounds down: widths 400 and 403 both give a height of 100, and the
		// height spec passed in is ignored.
		setMeasuredDimension(width, width / 4);
	}
}
