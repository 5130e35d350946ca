/*
 * Shows the user's income records in a pull-to-refresh list, paging through the server by
 * pageindex. initData starts at page 1. Pulling down clears the list and reloads page 1, and
 * pulling up asks for the next page. Each successful page is added to listIncome and handed to the
 * adapter. A res other than 1 means either no data at all or no more pages, depending on whether
 * the list is empty.
 */
package cn.melvirio.convenient2trip.activity;

import android.view.View;
import android.widget.AdapterView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.IncomeAdapter;
import cn.melvirio.convenient2trip.bean.Income;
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

public class IncomeDetailsActivity extends BaseActivity implements
		RefreshInterface {
	private PullToRefreshListView mRefreshListView;
	private List<Income.DataBean> listIncome;
	private IncomeAdapter incomeAdapter;
	/**
	 * Page number for the next request; starts at 1 and only grows on load-more.
	 */
	private int pageindex;
	
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.refresh_layout);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "收入", "", false, null);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
		listIncome = new ArrayList<Income.DataBean>();
		incomeAdapter = new IncomeAdapter(mActivity, listIncome);
		mRefreshListView.setAdapter(incomeAdapter);
	}

	@Override
	public void initData() {
		// Registers this activity as the handler for both refresh and load-more.
		AtyUtils.setRefreshListView(true, mRefreshListView, this);
		pageindex = 1;
		getIncomeList();
	}
	
	/**
	 * 收入
	 */
	private void getIncomeList() {
		if (AtyUtils.isConn(mActivity)) {
			// The dialog and the refresh indicator are both cleared in either callback.
			ShowDialog("正在加载信息，请稍后...");
			String url = "http://203.0.113.1:100/api/incomelist";
			Map<String, String> map = API.getPageindexList(pageindex+"");
			MyHttpUtils.request(url, map, new Listener<String>() {

				@Override
				public void onResponse(String response) {
					dismissDialog();
					mRefreshListView.onRefreshComplete();
					AtyUtils.i("收入-->", response);
					Income income = JSON.parseObject(response, Income.class);
					if (income.getRes() == 1) {
						List<Income.DataBean> dataList = income.getData();
						// On an empty list the field is pointed at the response list itself, and
						// later pages are appended to it; for example, page 1 with 10 rows then
						// page 2 with 10 rows gives 20.
						if (listIncome.size() == 0) {
							listIncome = dataList;
						} else {
							listIncome.addAll(dataList);
						}
						incomeAdapter.setList(listIncome);
					} else {
						// An empty list means the first page had nothing; otherwise the last page
						// has already been passed.
						if (listIncome.size() == 0) {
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
		// Removing every element of itself empties the list, so the next response replaces it
		// rather than appending.
		listIncome.removeAll(listIncome);
		pageindex = 1;
		getIncomeList();
	}

	@Override
	public void onLoadMore(PullToRefreshBase loadMoreView) {
		// Incremented before the request, so getIncomeList sends the new page number.
		pageindex++;
		getIncomeList();
	}
}
