/*
 * An ImageView whose measured height is set from its width after the normal measure.
 */
package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is half its width.
 */
public class RoundImageView1_2 extends ImageView {

	public RoundImageView1_2(Context context) {
		super(context);
	}

	public RoundImageView1_2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Integer division rounds down, so a 301 px width gives 150 px; the height spec passed in
		// is ignored.
		setMeasuredDimension(width, width / 2);
	}
}
