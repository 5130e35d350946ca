/*
 * Lists nearby stores 20 per page, in the same way as StoreListActivity, but with StoreAdapter2
 * and the activity_storelist2 layout. A Baidu location fix sets lat and lon and loads page 1.
 * Pulling down reloads page 1 and pulling up fetches the next page, both through getStoreList().
 * After each successful page, the store whose id equals MyApplication.selectStoreid, set by
 * StoreDetailsActivity when a category is launched, gets isOpp set so the adapter can mark the
 * earlier choice.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.text.TextUtils;
import android.widget.ListView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.llistener.MyLocationListener;
import cn.melvirio.convenient2trip.adapter.StoreAdapter2;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.Store;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.WRefreshListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreListActivity2 extends an.melvirio.appoaframework.activity.BaseActivity {
	private WRefreshListView lv_storelist;
	/** 百度定位客户端 */
	public LocationClient mLocationClient = null;
	/** 百度定位监听器 */
	public BDLocationListener myListener = new MyLocationListener(
			new MyLocationListener.LocationResuteListener() {
				@Override
				public void onResult(BDLocation location) {
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					lat = latitude + "";
					lon = longitude + "";
					refreshListData();
				}

				@Override
				public void onFault() {
					// 定位失败，无法获得周边店铺
					MyUtils.showToast(mActivity, "定位失败，无法获得周边店铺");
				}
			});
	private int pageIndex = 1;
	private StoreAdapter2 storeAdapter;
	List<Store> stores;

	/**
	 * Starting coordinates; they are used if a pull comes before the location fix replaces them.
	 */
	String lat = "34.753725";
	String lon = "113.632211";

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_storelist2);
				// Runs before the list view is bound; the first load comes only from the location
				// callback or from a pull.
				getLocation();
		lv_storelist = (WRefreshListView) findViewById(R.id.lv_storelist);
		lv_storelist.setMode(PullToRefreshBase.Mode.BOTH);
		lv_storelist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						if (lv_storelist.isHeaderShown()) {// 刷新
							refreshListData();
						} else {// 加载
							loadMoreListData();
						}
					}
				});

	}

	/**
	 * 获取经纬度
	 */
	private void getLocation() {
		// 定位获取周边店铺
		mLocationClient = new LocationClient(getApplicationContext());
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
		// 配置定位sdk参数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式:高精度模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// A scan span of 0 requests a single fix, so onResult causes one automatic refresh rather
		// than repeated ones.
		option.setScanSpan(0);
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setOpenGps(true); // 打开gps
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false); // 关闭模拟gps数据
		mLocationClient.setLocOption(option);
		mLocationClient.start(); // 发起定位请求
	}

	/**
	 * Increments first; the error listener decrements again so the same page is retried on the
	 * next pull.
	 */
	protected void loadMoreListData() {
		pageIndex++;
		getStoreList();
	}

	/**
	 * A null stores tells the response handler to start a new list instead of appending.
	 */
	protected void refreshListData() {
		pageIndex = 1;
		stores = null;
		getStoreList();
	}

	private void getStoreList() {
		// Parameters are added to the map from API.getUseridMap(), using the coordinates current
		// when the call is made.
		Map<String, String> params = API.getUseridMap();
		params.put("pageindex", pageIndex + "");
		params.put("pagesize", "20");
		params.put("latitude", lat);
		params.put("longitude", lon);
		ShowDialog("加载附近店铺列表...");
		MyHttpUtils.request("http://203.0.113.10:100/api/nearshoplist", params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String json) {
						// Closing the spinner and dialog before parsing keeps them from staying
						// open when the JSON is malformed.
						lv_storelist.onRefreshComplete();
						System.out.println(json);
						dismissDialog();
						try {
							JSONObject object = new JSONObject(json);
							// With res 1 the first page becomes the list and later pages are
							// appended to it; any other res only shows a toast, chosen by whether
							// a list already exists.
							if (object.getInt("res") == 1) {
								if (stores == null) {
									stores = MyProtocol.protocol()
											.parseStoreList(
													object.getJSONArray("data"));
								} else {
									stores.addAll(MyProtocol.protocol()
											.parseStoreList(
													object.getJSONArray("data")));
								}
								// Mark the previously selected store
								MyApplication app = (MyApplication) getApplication();
								// Runs after every successful page and scans the whole merged
								// list; only the first store with a matching id is flagged, and an
								// empty selection skips the scan. Appended pages keep earlier
								// Store objects, so a flag set before stays set, while a refresh
								// parses new objects and flags them again.
								if(!TextUtils.isEmpty(app.selectStoreid)){
									for (int  i = 0; i < stores.size(); i++) {
										if(stores.get(i).id.equals(app.selectStoreid)){
											stores.get(i).isOpp=true;
											break;
										}
									}
								}
							} else {
								if (stores == null) {
									MyUtils.showToast(mActivity, "暂无店铺列表");
								} else {
									MyUtils.showToast(mActivity, "已加载全部");
								}
							}
							// Called whether or not data came back, so an empty first page passes
							// a null list to the adapter.
							initList();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						dismissDialog();
						lv_storelist.onRefreshComplete();
						// A page that did not come is asked for again by the next pull.
						if (pageIndex > 1) {
							pageIndex--;
						}
						MyUtils.showToast(mActivity, "获取店铺列表失败，请检查网络。");
					}
				});
	}

	/**
	 * The first call creates and attaches StoreAdapter2; later calls reuse it with the current
	 * list and a change notification.
	 */
	protected void initList() {
		if (storeAdapter == null) {
			storeAdapter = new StoreAdapter2(mActivity, stores);
			lv_storelist.setAdapter(storeAdapter);
		} else {
			storeAdapter.setData(stores);
			storeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}

}
