/*
 * Pager adapter whose pages are the given list views themselves: instantiateItem adds the view for
 * a position to the pager and returns it as the page key, so isViewFromObject is an identity
 * check, and destroyItem removes it again. The views stay in the list and are re-added when the
 * pager needs the page again.
 */
package cn.melvirio.convenient2trip.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * One pager page per order list.
 */
public class OrderPagerAdapter extends PagerAdapter {

	private List<PullToRefreshListView> list;

	public OrderPagerAdapter(List<PullToRefreshListView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
