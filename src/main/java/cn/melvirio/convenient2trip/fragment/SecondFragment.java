/*
 * Drives a home screen fragment that shows a grid of goods categories, a rolling ad banner, the
 * user's car mark and a map centred on live location fixes. initViews binds the views and starts
 * the location client. Each fix stores the city in the static City field and reloads the ads for
 * it, while initData loads ads once at the start. Categories are fetched once per fragment
 * instance and copied onto the application object, and grid clicks read them by fixed list index.
 * The car mark comes from the server when logged in or from the picker's result, and its id is
 * saved to shared preferences as brand id, underscore, model id.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.fragment.BaseFragment;
import an.melvirio.appoaframework.utils.MyUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CarMsgActivity;
import cn.melvirio.convenient2trip.activity.ContactsListActivity;
import cn.melvirio.convenient2trip.activity.GoodsCateActivity;
import cn.melvirio.convenient2trip.activity.GoodsListActivity;
import cn.melvirio.convenient2trip.activity.StoreListActivity;
import cn.melvirio.convenient2trip.adapter.AdPageAdapter;
import cn.melvirio.convenient2trip.adapter.ServiceAdapter2;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.AdsB;
import cn.melvirio.convenient2trip.bean.Cate;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.weight.NoScrollGridView;
import cn.melvirio.convenient2trip.weight.RollViewPager1_2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondFragment extends BaseFragment implements View.OnClickListener {
	public MapView mapView = null;
	public BaiduMap baiduMap = null;
	public LocationClient locationClient = null;
	// 定位图层显示方式
	BitmapDescriptor mCurrentMarker = null;

	private NoScrollGridView nosgv_servicegrid;
	private RollViewPager1_2 pager_homepage_top;
	private LinearLayout ll_points;

	SharedPreferences sp_config;
	private LinearLayout ll_edit, ll_edit2;

	/**
	 * Hold the last chosen car; image, brandname and modelname are read back by onResume and
	 * getCarInfo to redraw the mark without a new request, while colorid and colorname are filled
	 * only from the picker result.
	 */
	private String brandid, modelid, colorid, image, brandname, modelname, colorname;

	private MyApplication application;

	private boolean isDriver;

	/**
	 * Static, so the city outlives the fragment's views; it stays null until the first fix, and
	 * getAds then sends the text "null" as regionname.
	 */
	public static String City;// 定位到的城市

	private List<AdsB> adList;

	private TextView tv_licheng, tv_shanglu;
	/**
	 * Cleared by this class's onClick when the mark is tapped; while false, server car data no
	 * longer replaces the mark, though the mileage and road-time texts still update.
	 */
	public static boolean isGetCarInfo = true;

	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		View rootview = View.inflate(context, R.layout.fragment_second, null);
		return rootview;
	}

	/**
	 * Requests the categories with the user id map. When res is 1, the data array is parsed twice,
	 * into per-group category lists and into a flat list of image urls; then the grid adapter is
	 * rebuilt and the lists are published on the application. Other res values, bad JSON and
	 * network errors leave cateList null, so grid clicks show the failure toast.
	 */
	private void getCateList() {
		MyHttpUtils.request("http://203.0.113.10:100/api/goodsclasslist", API.getUseridMap(), new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("商品分类列表",response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getInt("res") == 1) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						cateList = MyProtocol.protocol().parseAllData(jsonArray);
						allImg = MyProtocol.protocol().parseAllCateImg(jsonArray);
						setCateImages();
						application = (MyApplication) context.getApplication();
						application.cateList = cateList;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

	}


	/**
	 * Needs allImg to be non-null; it is called from the category response and from initViews when
	 * both lists are already held by this instance.
	 */
	protected void setCateImages() {
		System.out.println("设置adapter"+allImg.size());
		nosgv_servicegrid.setAdapter(new ServiceAdapter2(context, allImg));
	}

	private void initGridService() {
		List<Integer> idList = new ArrayList<Integer>();
		for (int i = 0; i < picids.length; i++) {
			idList.add(picids[i]);
		}
		// Grid positions map to fixed cateList indices: positions 0, 2 and 5 open a goods list for
		// the first entry of groups 0, 4 and 7, while positions 1, 3 and 4 pass whole groups (1 to
		// 3, then 5, then 6) to the category screen with type 0, 1 or 2. The server list therefore
		// needs at least eight groups, and groups 0, 4 and 7 must be non-empty, or get() throws.
		nosgv_servicegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (cateList == null) {
					MyUtils.showToast(context, "获取分类列表失败");
				} else {
					// cateList and application are assigned in the same response, so application
					// is set whenever this branch runs; the shared store selection is reset before
					// each category screen opens.
					application.selectStoreid = null;
					application.selectStorename = null;
					switch (position) {
					case 0:
						startActivity(new Intent(context, GoodsListActivity.class).putExtra("id", cateList.get(0).get(0).id).putExtra("title", "精品轮胎"));
						break;
					case 1:
						startActivity(new Intent(context, GoodsCateActivity.class)
								.putExtra("cates", (Serializable) cateList.get(1))
								.putExtra("cates1", (Serializable) cateList.get(2))
								.putExtra("cates2", (Serializable) cateList.get(3)).putExtra("type", "0")
								.putExtra("title", "爱车保养"));

						break;
					case 2:
						startActivity(new Intent(context, GoodsListActivity.class).putExtra("id", cateList.get(4).get(0).id).putExtra("title", "电源"));
						break;
					case 3:
						startActivity(new Intent(context, GoodsCateActivity.class)
								.putExtra("cates", (Serializable) cateList.get(5)).putExtra("title", "汽车装饰")
								.putExtra("type", "1"));
						break;
					case 4:
						startActivity(new Intent(context, GoodsCateActivity.class)
								.putExtra("cates", (Serializable) cateList.get(6)).putExtra("title", "汽车美容")
								.putExtra("type", "2"));
						break;
					case 5:
						startActivity(new Intent(context, GoodsListActivity.class).putExtra("id", cateList.get(7).get(0).id).putExtra("title", "轮毂"));
						break;
					}
				}
			}
		});
	}

	@Override
	public void initViews(View view) {
		nosgv_servicegrid = (NoScrollGridView) view.findViewById(R.id.nosgv_servicegrid);
		initGridService();
		view.findViewById(R.id.ll_nearstore).setOnClickListener(this);
		ll_points = (LinearLayout) view.findViewById(R.id.ll_points);
		tv_licheng = (TextView) view.findViewById(R.id.tv_licheng);
		tv_shanglu = ((TextView) view.findViewById(R.id.tv_shanglu));
		pager_homepage_top = (RollViewPager1_2) view.findViewById(R.id.pager_homepage_top);
		// A recreated view on the same fragment instance reuses the lists from the earlier
		// response instead of requesting them again.
		if (cateList != null && allImg != null) {
			setCateImages();
		} else {
			getCateList();
		}

		iv_carmark = (ImageView) view.findViewById(R.id.iv_carmark);
		tv_carmarkname = (TextView) view.findViewById(R.id.tv_carmarkname);
		ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
		ll_edit2 = (LinearLayout) view.findViewById(R.id.ll_edit2);
		iv_carmark.setOnClickListener(this);
		ll_edit.setOnClickListener(this);
		ll_edit2.setOnClickListener(this);
		isDriver = (Boolean) SpUtils.getData(context, "IsDriver", false);
		// 在使用SDK各组件之前初始化context信息
		SDKInitializer.initialize(getActivity());
		mapView = (MapView) view.findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);

		/* 定位设置 start */
		locationClient = new LocationClient(getActivity()); // 定位 SDK 的核心类
		locationClient.registerLocationListener(myListener); // 注册定位监听函数
		setLocationOption();
		// 开启定位
		locationClient.start();
		/* 定位设置 end */
	}

	/* 定位设置 start */

	private void setLocationOption() {
		// 自定义定位的设置
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开 gps
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 定位模式=高精度定位模式，这种定位模式下，优先返回最高精度的定位结果。
		option.setCoorType("bd09ll"); // 设置返回定位结果是百度经纬度，默认值gcj02
		option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
		locationClient.setLocOption(option);// 应用定位参数
	}

	/*
	 * 定位设置 * BDLocationListener 接口有 1 个需要实现的方法 public void
	 * onReceiveLocation (BDLocation location) 接收定位结果，消息通过
	 * BDLocation类型参数location返回，相关API请参考API文档。
	 */

	public BDLocationListener myListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips a fix that is missing, or one that arrives before mapView is bound.
			if (location == null || mapView == null) {
				return;
			}
			// Accuracy comes from the fix radius, but the direction is the constant 100 degrees,
			// so the arrow's heading does not follow the device.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
			// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			baiduMap.setMyLocationData(locData);
			LatLng Latlng = new LatLng(location.getLatitude(), location.getLongitude());
			City = location.getCity();
			// With the 5000 ms scan span this reloads the banner on every fix, and each response
			// rebuilds the pager through parseadJson.
			getAds();
		}
	};

	/* 定位设置 end */

	@Override
	public void onDestroyView() {
		// initViews starts a new client for each new view, so this view's client stops with it.
		locationClient.stop();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The login flag chooses between server car data and the locally kept mark; when logged
		// out, ll_edit becomes INVISIBLE and keeps its space, while ll_edit2 is GONE.
		if ((Boolean) SpUtils.getData(context, "isLogin", false)) {
			ll_edit.setEnabled(true);
			ll_edit2.setEnabled(true);
			ll_edit.setVisibility(View.VISIBLE);
			ll_edit2.setVisibility(View.VISIBLE);
			getCarInfo();
		} else {
			ll_edit.setEnabled(false);
			ll_edit2.setEnabled(false);
			ll_edit.setVisibility(View.INVISIBLE);
			ll_edit2.setVisibility(View.GONE);

			// Logged out, the mark is rebuilt from the fields set by the last picker result or the
			// last server car shown, without asking the server.
			if (!TextUtils.isEmpty(MyApplication.carMarkId)) {
				tv_carmarkname.setText(brandname + " " + modelname);
				ImageLoader.getInstance().displayImage(image, iv_carmark);
			} else {
				iv_carmark.setImageResource(R.drawable.no_car);
				tv_carmarkname.setText("车辆信息");
			}
		}

	}

	/**
	 * Uses only the first car in data and builds the logo url from the server root plus BrandLogo.
	 * When res is not 1 it redraws the same local fallback as onResume's logged-out branch, and
	 * with no connection it calls AtyUtils.setNetworkMethod instead of making a request.
	 */
	private void getCarInfo() {
		if (AtyUtils.isConn(context)) {

			MyHttpUtils.request("http://203.0.113.10:100/api/mycarinfo", API.getUseridMap(), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject json = new JSONObject(response);
						if (json.getInt("res") == 1) {
							JSONArray jsa = json.getJSONArray("data");
							// An empty car list changes nothing, so the mark already shown stays.
							if (jsa.length() > 0) {
								JSONObject jsonObject = jsa.getJSONObject(0);
								String image = "http://203.0.113.10:100" + jsonObject.getString("BrandLogo");
								String brandname = jsonObject.getString("CarBrandName");
								String modelname = jsonObject.getString("CarModelName");
								String brandid = jsonObject.getString("CarBrandID");
								String modelid = jsonObject.getString("CarModelID");
								// After the user has tapped the mark, this guard keeps the server
								// car from replacing the picker's choice; for example, brand 12
								// and model 34 store carmark_id as "12_34".
								if (isGetCarInfo) {
									MyApplication.carMarkId = brandid + "_" + modelid;
									MyApplication.sp.edit().putString("carmark_id", MyApplication.carMarkId)
											.commit();
									ImageLoader.getInstance().displayImage(image, iv_carmark);
									tv_carmarkname.setText(brandname + " " + modelname);
									SecondFragment.this.image = image;
									SecondFragment.this.brandname = brandname;
									SecondFragment.this.modelname = modelname;
								}
								// Mileage and road time update whether or not the guard above
								// passed.
								tv_licheng.setText("行驶里程：" + jsonObject.getString("RoadMileage") + "km");
								tv_shanglu.setText("上路时间：" + jsonObject.getString("RoadTime"));
							}
						} else {
							if (!TextUtils.isEmpty(MyApplication.carMarkId)) {
								tv_carmarkname.setText(brandname + " " + modelname);
								ImageLoader.getInstance().displayImage(image, iv_carmark);
							} else {
								iv_carmark.setImageResource(R.drawable.no_car);
								tv_carmarkname.setText("车辆信息");
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {

				}
			});
		} else {
			AtyUtils.setNetworkMethod(context);

		}
	}

	private int[] picids = { R.drawable.service_1, R.drawable.service_2, R.drawable.service_3,
			R.drawable.service_4, R.drawable.service_5, R.drawable.service_6 };
	/**
	 * The outer index is the category group; for positions 0, 2 and 5 the grid click uses only the
	 * id of the first Cate in the group.
	 */
	private List<List<Cate>> cateList;// 商品分类
	private List<String> allImg;

	@Override
	public void initData() {
		// When adList is kept from an earlier response, the banner is rebuilt from memory;
		// otherwise ads are requested at once, even if City is still null.
		if (adList == null) {
			getAds();
		} else {
			initAdPage();
		}
	}

	private void initAdPage() {
		// The point indicators are created from adList.size() before the adapter is set, so the
		// dots and the pages come from the same list.
		pager_homepage_top.initPointList(adList.size(), ll_points);
		pager_homepage_top.setMyAdapter(new AdPageAdapter(context, adList));
	}

	private void getAds() {
		// The map from getUseridMap gets group fixed at "1" and regionname set to the current city
		// text.
		Map<String, String> map = API.getUseridMap();
		map.put("group", "1");
		map.put("regionname", City + "");
		MyHttpUtils.request("http://203.0.113.10:100/api/posterlist", map, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getInt("res") == 1) {
						JSONArray jsa = json.getJSONArray("data");
						parseadJson(jsa);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				MyUtils.showToast(context, "获取商品轮播图失败。");
			}
		});

	}

	/**
	 * Replaces adList with a new list on each call, so repeated fixes do not append duplicates;
	 * each entry gets only its image url, the server root plus PicUrl. A malformed entry throws,
	 * which leaves adList partly filled and skips the pager rebuild.
	 */
	protected void parseadJson(JSONArray jsa) throws JSONException {
		adList = new ArrayList<AdsB>();
		for (int i = 0; i < jsa.length(); i++) {
			JSONObject js = jsa.getJSONObject(i);
			AdsB ad = new AdsB();
			ad.imgUrl = "http://203.0.113.10:100" + js.getString("PicUrl");
			adList.add(ad);
		}
		initAdPage();

	}

	ImageView iv_carmark;
	TextView tv_carmarkname;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the mark wipes the saved id and stops server overwrites before opening the
		// picker with request code 8, so a cancelled picker leaves the no-car placeholder, also
		// across later onResume calls.
		case R.id.iv_carmark:
			isGetCarInfo = false;
			MyApplication.carMarkId = "";
			MyApplication.sp.edit().putString("carmark_id", MyApplication.carMarkId).commit();
			iv_carmark.setImageResource(R.drawable.no_car);
			tv_carmarkname.setText("车辆信息");
			Intent intent = new Intent(context, ContactsListActivity.class);
			intent.putExtra("isShowColor", false);
			startActivityForResult(intent, 8);
			break;
		case R.id.ll_nearstore:
			context.startActivity(new Intent(context, StoreListActivity.class));
			break;

		case R.id.ll_edit:
		case R.id.ll_edit2:
			context.startActivity(new Intent(context, CarMsgActivity.class));
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 8:
				if (data != null) {
					// getIntExtra falls back to 0, so a result without ids stores "0_0".
					brandid = data.getIntExtra("brandid", 0) + "";
					modelid = data.getIntExtra("modelid", 0) + "";
					colorid = data.getIntExtra("colorid", 0) + "";
					image = data.getStringExtra("img");
					brandname = data.getStringExtra("brandname");
					modelname = data.getStringExtra("modelname");
					colorname = data.getStringExtra("colorname");
					// Uses the same brand-underscore-model format as the server path, so both
					// sources write one carmark_id value.
					MyApplication.carMarkId = brandid + "_" + modelid;

					MyApplication.sp.edit().putString("carmark_id", MyApplication.carMarkId).commit();
					tv_carmarkname.setText(brandname + " " + modelname);
					ImageLoader.getInstance().displayImage(image, iv_carmark);

				}
				break;
			}
		}
	}

}
