/*
 * A pull-to-refresh scroll view that sets the same Chinese header and footer labels as
 * WRefreshListView, for refreshing at the top and loading more at the bottom.
 */
package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class WRefreshScrollView extends PullToRefreshScrollView {

	public WRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getLoadingLayoutProxy(true,false).setRefreshingLabel("正在刷新");
		getLoadingLayoutProxy(true,false).setPullLabel("下拉刷新");
		getLoadingLayoutProxy(true,false).setReleaseLabel("释放开始刷新");
		getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载更多");
		getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		getLoadingLayoutProxy(false, true).setReleaseLabel("释放开始加载");
	}

	public WRefreshScrollView(Context context, Mode mode,
			AnimationStyle style) {
		super(context, mode, style);
		init();
	}

	public WRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
		init();
	}

	/**
	 * Only this constructor leaves out init, so it keeps the default labels.
	 */
	public WRefreshScrollView(Context context) {
		super(context);
	}

	/**
	 * isShown is true only when the layout and every ancestor are visible.
	 */
	public boolean isHeaderShown() {
		return getHeaderLayout().isShown();
	}

	public boolean isFooterShown() {
		return getFooterLayout().isShown();
	}

}
