/*
 * Callbacks for a pull-to-refresh list: one for refreshing, one for loading more, and one for an
 * item click that takes AdapterView's usual click arguments.
 */
package cn.melvirio.convenient2trip.utils;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface RefreshInterface {
	public void onRefresh(PullToRefreshBase refreshView);

	public void onLoadMore(PullToRefreshBase refreshView);

	public void onClickItem(AdapterView<?> parent, View view, int positio, long id);

}
