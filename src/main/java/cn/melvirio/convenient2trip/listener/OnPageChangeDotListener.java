/*
 * Forwards each newly selected page index to DotAdapter.setSelected and ignores scroll progress
 * and state changes. The dot therefore changes when the pager reports a new selection, not during
 * the drag.
 */
package cn.melvirio.convenient2trip.listener;

import android.support.v4.view.ViewPager;

import cn.melvirio.convenient2trip.adapter.DotAdapter;

/**
 * Marks the dot of the page that becomes selected.
 */
public class OnPageChangeDotListener implements ViewPager.OnPageChangeListener {

	/**
	 * Must be non-null by the time a page is selected.
	 */
	private DotAdapter dotAdapter;

	public OnPageChangeDotListener(DotAdapter dotAdapter) {
		this.dotAdapter = dotAdapter;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		dotAdapter.setSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
