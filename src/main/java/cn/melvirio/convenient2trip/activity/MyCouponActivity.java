/*
 * Lists the signed-in user's coupons in a pull-to-refresh list. initViews styles the list and
 * binds CouponAdapter to an empty list, and initData configures refreshing and runs the first
 * fetch. Each pull-to-refresh clears the held list and fetches again. A response with res of 1
 * replaces couponList and hands it to the adapter, while a failed request only closes the dialog
 * and the refresh indicator.
 */
package cn.melvirio.convenient2trip.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.CouponAdapter;
import cn.melvirio.convenient2trip.bean.Coupon;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.RefreshInterface;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 * 
 */
public class MyCouponActivity extends an.melvirio.appoaframework.activity.BaseActivity implements RefreshInterface, TitleBarInterface {

	private PullToRefreshListView mRefreshListView;

	private CouponAdapter couponAdapter;
	private List<Coupon.DataBean> couponList;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.refresh_layout);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "我的优惠券", "", false, this);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.mRefreshListView);
		mRefreshListView.setBackgroundResource(R.color.light);
		// The one 16dp value serves as divider height and as padding on all four sides; the
		// divider is transparent, so items are separated by blank space.
		int dis = (int) getResources().getDimension(R.dimen.padding_margin_16dp);
		mRefreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.transparent));
		mRefreshListView.getRefreshableView().setDividerHeight(dis);
		mRefreshListView.getRefreshableView().setPadding(dis, dis, dis, dis);
		couponList = new ArrayList<Coupon.DataBean>();
		couponAdapter = new CouponAdapter(mActivity, couponList);
		mRefreshListView.setAdapter(couponAdapter);
	}

	@Override
	public void initData() {
		AtyUtils.setRefreshListView(false, mRefreshListView, this);
		getCouponList();
	}

	private void getCouponList() {
		if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在加载信息，请稍后...");
			// Without a connection no request is sent; setNetworkMethod is called instead.
			MyHttpUtils.request("http://203.0.113.10:100/api/couponlist", API.getUseridMap(), new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					Log.i("优惠券列表-->", response);
					dismissDialog();
					// onRefreshComplete runs on both the success and the error path, so the pull
					// indicator stops either way.
					mRefreshListView.onRefreshComplete();
					Coupon coupon = JSON.parseObject(response, Coupon.class);
					if (coupon.getRes() == 1) {
						// couponList is replaced by the server's list rather than filled, so a
						// later onRefresh clears that list.
						couponList = coupon.getData();
						couponAdapter.setList(couponList);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					dismissDialog();
					mRefreshListView.onRefreshComplete();
				}
			});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// The list is cleared before the request; if the request fails or returns a res other than
		// 1, couponList stays empty.
		couponList.clear();
		getCouponList();
	}

	/**
	 * There is no paging, so pulling for more does nothing.
	 */
	@Override
	public void onLoadMore(PullToRefreshBase loadMoreView) {

	}

	/**
	 * Item taps and the title-bar menu have no action on this screen.
	 */
	@Override
	public void onClickItem(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void clickMenu() {

	}
}
