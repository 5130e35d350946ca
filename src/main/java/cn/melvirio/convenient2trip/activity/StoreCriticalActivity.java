/*
 * Sets up a pull-to-refresh list with a title for store comments. Pulling down or up adjusts
 * pageIndex and storeList and then calls initData, which has no body here.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.activity.BaseActivity;

import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Store;
import cn.melvirio.convenient2trip.weight.WRefreshListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class StoreCriticalActivity extends BaseActivity {
	private WRefreshListView lv_storelist;
	List<Store> storeList;
	private int pageIndex = 1;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_storelist);
		lv_storelist=(WRefreshListView) findViewById(R.id.lv_storelist);
		lv_storelist.setMode(PullToRefreshBase.Mode.BOTH);
		lv_storelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down resets paging to page 1, and pulling up moves to the next page.
				if (lv_storelist.isHeaderShown()) {
					refreshListData();
				} else {
					loadMoreListData();
				}
			}
		});
		((TextView)findViewById(R.id.tv_title)).setText("门店评价");
	}

	protected void loadMoreListData() {
		pageIndex++;
		initData();
	}

	/**
	 * Resets pageIndex to 1 and clears storeList before calling initData.
	 */
	protected void refreshListData() {
		pageIndex=1;
		storeList = null;
		initData();
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}
}
