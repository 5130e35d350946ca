/*
 * Lists the goods of the category given by the "id" extra, 20 per request, with pull-down refresh
 * and pull-up load-more on the same list. A right-side drawer hosts a CategoryFragment given the
 * same category id; setAttr and initAllAttr change the filters and reload from page one. pageIndex
 * and parseGoodsList are the shared paging state: a null list means the next response replaces the
 * content, otherwise the new page is appended. The category id also decides which adapter renders
 * the rows.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.GoodsAdapter;
import cn.melvirio.convenient2trip.adapter.TaocanAdapter;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.drawerlaoutview.CategoryFragment;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.WRefreshListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {
	
	private String cateId;
	private WRefreshListView lv_storelist;
	private GoodsAdapter goodsAdapter;
	private TaocanAdapter taocanAdapter;
	/**
	 * Sent as pageindex; starts at 1 and is reset to 1 whenever the list is rebuilt.
	 */
	private int pageIndex = 1;
	/**
	 * Accumulated rows across pages; null marks that the next response should start a fresh list.
	 */
	private List<GoodsBean> parseGoodsList;

	public String markerId = "";// 品牌id
	public String goodsspec = "";// 品牌对应属性值id 逗号隔开
	
	private FrameLayout fl_rightmenu;
	public DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerbar;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_cagoods);
		Intent intent = getIntent();
		cateId = intent.getStringExtra("id");
		String title = intent.getStringExtra("title");
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		
		TextView tv_cates = (TextView) findViewById(R.id.tv_cates);
		tv_cates.setOnClickListener(this);
		tv_cates.setVisibility(View.VISIBLE);
		lv_storelist = (WRefreshListView) findViewById(R.id.lv_storelist);
		lv_storelist.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新模式
		lv_storelist.setVerticalScrollBarEnabled(false);
		lv_storelist.getRefreshableView().setVerticalScrollBarEnabled(false);
		lv_storelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With Mode.BOTH a single listener gets both gestures, so the visible header tells
				// a pull-down from a pull-up.
				if (lv_storelist.isHeaderShown()) {// 下拉刷新
					refreshListData();
				} else { // 加载更多
					loadMoreListData();
				}
			}
		});
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		initRightLayout();
	}

	public void initRightLayout() {
		CategoryFragment fragment = new CategoryFragment();
		// The fragment is given the category before it is attached, so the drawer opens scoped to
		// this list.
		fragment.setCateId(cateId);
		fl_rightmenu = (FrameLayout) findViewById(R.id.fl_rightmenu);
		// 创建fragment的管理器，来开启事务
		FragmentManager fm = getSupportFragmentManager();
		// 开启事务
		FragmentTransaction ft = fm.beginTransaction();
		// 替换显示的fragment
		ft.replace(R.id.fl_rightmenu, fragment);
		// 提交事务，让fragment替换生效
		ft.commitAllowingStateLoss();

		// Both drawer callbacks only defer to the default toggle behaviour; the toggle is
		// registered as the drawer listener below.
		drawerbar = new ActionBarDrawerToggle(this, drawerLayout,
				R.drawable.ic_launcher, R.string.open, R.string.close) {
			// 当drawer打开是调用这个方法
			@Override
			public void onDrawerOpened(View drawer) {
				super.onDrawerOpened(drawer);
			}

			/**
			 * 当drawer关闭的时候调用这个方法
			 * */
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

		};
		// 设置drawLayout的一些监听
		drawerLayout.setDrawerListener(drawerbar);
	}
	
	/**
	 * 加载更多的ListView数据
	 */
	protected void loadMoreListData() {
		// E.g. with page 1 shown, a pull-up requests page 2, and because the list is not null
		// those rows are appended.
		pageIndex++;
		initData();
	}

	/**
	 * 刷新ListView数据
	 */
	protected void refreshListData() {
		pageIndex = 1;
		// Clearing the list makes the next response replace the content instead of appending to
		// it.
		parseGoodsList = null;
		initData();
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {
		System.out.println("cateId::"+cateId);
		Map<String, String> params = API.getUseridMap();
		params.put("classid", cateId);
		params.put("brandid", markerId);
		params.put("goodsspec", goodsspec);
		// The car filter comes from application-wide state, not from this screen.
		params.put("matchcar", MyApplication.carMarkId);
		params.put("pageindex", pageIndex+"");
		params.put("pagesize", "20");
		ShowDialog("产品列表加载中。。。");
		MyHttpUtils.request("http://203.0.113.10:100/api/goodslist", params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("商品列表", response);
				// The pull indicator is stopped before parsing, so it ends even when res is not 1
				// or the JSON is invalid.
				lv_storelist.onRefreshComplete();
				dismissDialog();
				try {
					JSONObject object = new JSONObject(response);
					if (object.getInt("res") == 1) {
						JSONArray array = object.getJSONArray("data");
						if (parseGoodsList == null) {
							parseGoodsList = MyProtocol.protocol().parseGoodsList(array);
						}else{
							parseGoodsList.addAll(MyProtocol.protocol().parseGoodsList(array));
						}
						initGoodsList();
					}else{
						// Any res other than 1 shows the empty-category toast and keeps the rows
						// already shown.
						MyUtils.showToast(mActivity, "该分类暂无商品。");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog();
				lv_storelist.onRefreshComplete();
				MyUtils.showToast(mActivity, "获取商品列表失败，请检查网络");
			}
		});
	}

	protected void initGoodsList() {
		// Category "4" uses TaocanAdapter and every other category uses GoodsAdapter. Each adapter
		// is attached on the first result and then reused; the GoodsAdapter branch notifies the
		// list itself after setData.
		if (TextUtils.equals(cateId, "4")) {
			if (taocanAdapter == null) {
				taocanAdapter = new TaocanAdapter(mActivity, parseGoodsList);
				lv_storelist.setAdapter(taocanAdapter);
			}else{
				taocanAdapter.setList(parseGoodsList);
			}
		}else{
			if (goodsAdapter == null) {
				goodsAdapter = new GoodsAdapter(mActivity, parseGoodsList);
				lv_storelist.setAdapter(goodsAdapter);
			}else{
				goodsAdapter.setData(parseGoodsList);
				goodsAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cates://三横线
			openRightLayout();
			break;
		}
	}
	
	public void openRightLayout() {
		// Acts as a toggle for the right drawer.
		if (drawerLayout.isDrawerOpen(fl_rightmenu))
			drawerLayout.closeDrawer(fl_rightmenu);
		else
			drawerLayout.openDrawer(fl_rightmenu);
	}
	
	/**
	 * Clears both filters and reloads the first page.
	 */
	public void initAllAttr() {
		markerId = "";
		goodsspec = "";
		parseGoodsList = null;
		pageIndex = 1;
		initData();
	}

	/**
	 * The first argument becomes goodsspec and the second becomes markerId. Paging restarts, so
	 * the filtered results replace the current list.
	 */
	public void setAttr(String cateIdStr, String selectMark) {
		markerId = selectMark;
		goodsspec = cateIdStr;
		parseGoodsList = null;
		pageIndex = 1;
		initData();
	}
}
