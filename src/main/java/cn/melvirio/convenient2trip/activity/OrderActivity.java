/*
 * Shows two order lists on a two-page ViewPager kept in step with two radio buttons. Page 0 asks
 * the order list API for type "1" and page 1 for type "2". Swipes, button taps and onResume all go
 * through changePage, which records the page and calls onRefresh. Refresh resets pageindex to 1
 * and clears both lists, and load-more increments it. Both then fetch the current page's type and,
 * on res 1, fill the matching list and adapter. Tapping an item's top in either adapter opens
 * OrderDetailsActivity with that order under the "Order" extra.
 */
package cn.melvirio.convenient2trip.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.RadioButton;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.OrderPagerAdapter;
import cn.melvirio.convenient2trip.adapter.OrderlistAdapter;
import cn.melvirio.convenient2trip.adapter.OrderlistAdapter.OnClickTopListener;
import cn.melvirio.convenient2trip.bean.Orderlist;
import cn.melvirio.convenient2trip.bean.Orderlist.DataBean;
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

/**
 * 我的订单页面
 */
public class OrderActivity extends BaseActivity implements RefreshInterface,OnClickListener{
	private PullToRefreshListView orderProductListView;
	private PullToRefreshListView orderMechanicsListView;
	/**
	 * Pager pages in order: index 0 is orderProductListView, which matches page 0 and order type
	 * 1.
	 */
	private List<PullToRefreshListView> list;

	private RadioButton btn_order_left;
	private RadioButton btn_order_right;
	private ViewPager vp_order;

	private OrderPagerAdapter orderPagerAdapter;
	private OrderlistAdapter orderlistAdapter1;
	private OrderlistAdapter orderlistAdapter2;
	
	/**
	 * Backing data for the two adapters: listOrder1 holds type 1 results and listOrder2 holds type
	 * 2. getOrderList may swap these references for the parsed list and then hands the new list to
	 * the adapter.
	 */
	private List<Orderlist.DataBean> listOrder1;
	private List<Orderlist.DataBean> listOrder2;
	
	/**
	 * The 1-based page of results to request. onRefresh resets it, onLoadMore increments it, and
	 * it is sent as a decimal string.
	 */
	private int pageindex;
	/**
	 * The tab currently shown, 0 or 1. The order type is derived as page + 1, so page 1 sends "2".
	 * It starts at 0, so the first onResume loads the first tab.
	 */
	private int page;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_order);
	}
	
	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "购物订单", "", false, null);
		btn_order_left = (RadioButton) findViewById(R.id.btn_order_left);
		btn_order_right = (RadioButton) findViewById(R.id.btn_order_right);
		vp_order = (ViewPager) findViewById(R.id.vp_order);
		
		// Lists and adapters are created here because initData binds the adapters to the list
		// views.
		listOrder1=new ArrayList<Orderlist.DataBean>();
		listOrder2=new ArrayList<Orderlist.DataBean>();
		orderlistAdapter1=new OrderlistAdapter(mActivity, listOrder1);
		orderlistAdapter2=new OrderlistAdapter(mActivity, listOrder2);
	}

	@Override
	public void initData() {
		btn_order_left.setOnClickListener(this);
		btn_order_right.setOnClickListener(this);
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		// Each page is its own inflation of R.layout.refresh with no parent. Both are handed to
		// the pager adapter below.
		orderProductListView = (PullToRefreshListView) mInflater.inflate(R.layout.refresh, null);
		orderProductListView.getRefreshableView().setDividerHeight(20);
		orderProductListView.setAdapter(orderlistAdapter1);
		orderMechanicsListView = (PullToRefreshListView) mInflater.inflate(R.layout.refresh, null);
		orderMechanicsListView.getRefreshableView().setDividerHeight(20);
		orderMechanicsListView.setAdapter(orderlistAdapter2);

		// Passes this activity as the RefreshInterface, so onRefresh and onLoadMore below serve
		// both lists.
		AtyUtils.setRefreshListView(true, orderProductListView, this);
		AtyUtils.setRefreshListView(true, orderMechanicsListView, this);
		list = new ArrayList<PullToRefreshListView>();
		list.add(orderProductListView);
		list.add(orderMechanicsListView);

		orderPagerAdapter = new OrderPagerAdapter(list);
		vp_order.setAdapter(orderPagerAdapter);
		// Selecting a page by swipe calls changePage, which checks the matching button and reloads
		// that page from page 1.
		vp_order.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				changePage(page);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		orderlistAdapter1.setOnClickTopListener(new OnClickTopListener() {
			@Override
			public void onClickTop(DataBean e) {
				AtyUtils.goIntentAty(mActivity, OrderDetailsActivity.class, "Order", e);
			}
		});
		orderlistAdapter2.setOnClickTopListener(new OnClickTopListener() {
			@Override
			public void onClickTop(DataBean e) {
				AtyUtils.goIntentAty(mActivity, OrderDetailsActivity.class, "Order", e);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current tab each time the activity comes back to the front, for example on
		// return from OrderDetailsActivity.
		changePage(page);
	}

	/**
	 * Storing page first matters because onRefresh reads this.page to pick the order type. Any
	 * value other than 0 or 1 is stored but loads nothing.
	 */
	private void changePage(int page) {
		this.page=page;
		switch (page) {
		case 0:
			btn_order_left.setChecked(true);
			onRefresh(orderProductListView);
			break;
		case 1:
			btn_order_right.setChecked(true);
			onRefresh(orderMechanicsListView);
			break;
		}
	}
	
	private void getOrderList(final String ordertype){
		if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在加载信息，请稍后...");
			// ordertype is "1" or "2", and pageindex goes as a string; for example, pageindex 3 is
			// sent as "3".
			MyHttpUtils.request("http://203.0.113.1:100/api/orderlist",API.orderlist(pageindex+"",ordertype), 
			new Listener<String>() {
				@Override
				public void onResponse(String response) {
					dismissDialog();
					// Both views are told the refresh finished, because the request does not
					// record which view started it.
					orderProductListView.onRefreshComplete();
					orderMechanicsListView.onRefreshComplete();
					AtyUtils.i("购物订单-->"+page+"-->", response);
					Orderlist orderlist = JSON.parseObject(response, Orderlist.class);
					if(orderlist.getRes()==1){
						List<DataBean> dataList= orderlist.getData();
						// The result goes to the tab of the order type it was asked for, even when
						// the user has switched tabs since.
						switch (Integer.parseInt(ordertype) - 1) {
						case 0:
							// Example: after a refresh the list is empty, so a first page of 10
							// orders replaces it. A load-more for page 2 then finds 10 items and
							// appends the new ones.
							if (listOrder1.size()==0) {
								listOrder1=dataList;
							}else {
								listOrder1.addAll(dataList);
							}
							orderlistAdapter1.setList(listOrder1);
							break;
						case 1:
							if (listOrder2.size()==0) {
								listOrder2=dataList;
							}else {
								listOrder2.addAll(dataList);
							}
							orderlistAdapter2.setList(listOrder2);
							break;
						}
					}else{
						// Any res other than 1 is read as no data. An empty list means there are
						// no orders, and a non-empty one means every page is already loaded.
						switch (Integer.parseInt(ordertype) - 1) {
						case 0:
							if (listOrder1.size()==0) {
								AtyUtils.showShort(mActivity, "暂无任何信息！", false);
							}else {
								AtyUtils.showShort(mActivity, "已加载全部信息！", false);
							}
							break;
						case 1:
							if (listOrder2.size()==0) {
								AtyUtils.showShort(mActivity, "暂无任何信息！", false);
							}else {
								AtyUtils.showShort(mActivity, "已加载全部信息！", false);
							}
							break;
						}
					}
				}
			}, new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					dismissDialog();
					orderProductListView.onRefreshComplete();
					orderMechanicsListView.onRefreshComplete();
					AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
				}
			});
		}else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Starts again at page 1 and empties both lists, so the next successful reply for the
		// current type replaces its list instead of appending.
		pageindex=1;
		listOrder1.clear();
		listOrder2.clear();
		getOrderList((page + 1) + "");
	}

	@Override
	public void onLoadMore(PullToRefreshBase loadMoreView) {
		// Asks for the next page of the current tab's type. The list is non-empty then, so the
		// reply is appended.
		pageindex++;
		getOrderList((page + 1) + "");
	}

	@Override
	public void onClickItem(AdapterView<?> parent, View view, int position, long id) {
		switch (page) {
		case 0:

			break;
		case 1:

			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The buttons only move the pager. When the page actually changes, onPageSelected does the
		// reload.
		switch (v.getId()) {
		case R.id.btn_order_left:
			vp_order.setCurrentItem(0);
			break;
		case R.id.btn_order_right:
			vp_order.setCurrentItem(1);
			break;
		}
	}

}
