package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RollViewPager1_2 whose height is three quarters of its width.
 */
public class RollViewPager3_4 extends RollViewPager1_2 {

	public RollViewPager3_4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RollViewPager3_4(Context context) {
		super(context);
	}

	@Override
	protected int heightFor(int width) {
		return width * 3 / 4;
	}
}
