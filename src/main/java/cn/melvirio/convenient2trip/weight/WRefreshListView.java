/*
 * A pull-to-refresh list whose pull, release and refreshing labels are set in Chinese for the top
 * (refresh) and bottom (load more) ends.
 */
package cn.melvirio.convenient2trip.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WRefreshListView extends PullToRefreshListView {

    public WRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WRefreshListView(Context context, Mode mode,
                            AnimationStyle style) {
        super(context, mode, style);
        init();
    }

    /**
     * Proxy (true, false) covers the header labels and (false, true) the footer: pull down,
     * release and refreshing at the top; pull up, release and loading more at the bottom.
     */
    private void init() {
        getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        getLoadingLayoutProxy(true, false).setReleaseLabel("释放开始刷新");
        getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载更多");
        getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        getLoadingLayoutProxy(false, true).setReleaseLabel("释放开始加载");
    }

    public WRefreshListView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    /**
     * This constructor skips init, so the library's default labels stay.
     */
    public WRefreshListView(Context context) {
        super(context);
    }

    public boolean isHeaderShown() {
        return getHeaderLayout().isShown();
    }

    public boolean isFooterShown() {
        return getFooterLayout().isShown();
    }

}
