/*
 * Pages through the user's points-reward records in a pull-to-refresh list. Page 1 loads at start,
 * and again on pull-down after the list is cleared; pull-up requests the next pageindex. A res of
 * 1 adds the page to listJifen and hands it to the adapter. Any other res shows a no-data or an
 * all-loaded notice, depending on whether the list is already empty.
 */
package cn.melvirio.convenient2trip.activity;

import android.view.View;
import android.widget.AdapterView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.ScorelistAdapter;
import cn.melvirio.convenient2trip.bean.Scorelist;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.RefreshInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JifenDetailsActivity extends BaseActivity implements
		RefreshInterface {
	private PullToRefreshListView mRefreshListView;
	private List<Scorelist.DataBean> listJifen;
	private ScorelistAdapter scorelistAdapter;
	/**
	 * Page number for the next request; reset to 1 on refresh.
	 */
	private int pageindex;
	
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.refresh_layout);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "积分奖励记录", "", false, null);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
		listJifen = new ArrayList<Scorelist.DataBean>();
		scorelistAdapter = new ScorelistAdapter(mActivity, listJifen);
		mRefreshListView.setAdapter(scorelistAdapter);
	}

	@Override
	public void initData() {
		// Registers this activity as the handler for both refresh and load-more.
		AtyUtils.setRefreshListView(true, mRefreshListView, this);
		pageindex = 1;
		getJifenList();
	}
	
	/**
	 * 积分奖励记录
	 */
	private void getJifenList() {
		if (AtyUtils.isConn(mActivity)) {
			// The dialog and the refresh indicator are both cleared in either callback.
			ShowDialog("正在加载信息，请稍后...");
			String url = "http://203.0.113.1:100/api/scorelist";
			Map<String, String> map = API.getPageindexList(pageindex+"");
			MyHttpUtils.request(url, map, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dismissDialog();
					mRefreshListView.onRefreshComplete();
					AtyUtils.i("积分奖励记录-->", response);
					Scorelist jifen = JSON.parseObject(response, Scorelist.class);
					if (jifen.getRes() == 1) {
						List<Scorelist.DataBean> dataList = jifen.getData();
						// On an empty list the field is pointed at the response list itself, and
						// later pages are appended to it; for example, page 1 with 10 rows then
						// page 2 with 5 rows gives 15.
						if (listJifen.size() == 0) {
							listJifen = dataList;
						} else {
							listJifen.addAll(dataList);
						}
						scorelistAdapter.setList(listJifen);
					} else {
						if (listJifen.size() == 0) {
							AtyUtils.showShort(mActivity, "暂无任何信息！", false);
						} else {
							AtyUtils.showShort(mActivity, "已加载全部信息！", false);
						}
					}
				}
			}, new ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					dismissDialog();
					mRefreshListView.onRefreshComplete();
					AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
				}
			});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	@Override
	public void onClickItem(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Clearing first makes the size check replace the list with the next response rather than
		// append to it.
		listJifen.clear();
		pageindex = 1;
		getJifenList();
	}

	@Override
	public void onLoadMore(PullToRefreshBase loadMoreView) {
		// Incremented before the request, so getJifenList sends the new page number.
		pageindex++;
		getJifenList();
	}
}
