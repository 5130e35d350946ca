/*
 * Shows one trip order to the driver. onCreate reads the order JSON from the intent extras and
 * picks a parsing layout by the "shun" extra. It fills in the passenger's name, avatar, fare,
 * time, addresses and badges, asks RoutePlanSearch for a driving route between the pickup and
 * drop-off coordinates, and starts a location service whose listener marks the current position.
 * The route arrives later in onGetDrivingRouteResult, which draws it with MyDrivingRouteOverlay.
 * The "new_state" extra sets the title, the main button's label and which server action that
 * button posts through initData. The phone and navigation icons hand off to the dialer or the
 * external map app, using the parsed fields.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.maps.overlayutil.DrivingRouteOverlay;
import cn.melvirio.convenient2trip.maps.overlayutil.OverlayManager;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.CustomRequest;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.utils.VolleyErrorHelper;
import cn.melvirio.convenient2trip.view.AppDialog;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;
import cn.melvirio.convenient2trip.view.LoadingDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Description:行程的详情
 */
public class TCarsOrderActivity extends BaseActivity implements
		View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
	static final String TAG = TCarsOrderActivity.class.getName();
	TextView tv_address, tv_mudiaddress;
	TextView tv_maps;
	TextView tv_carnmue;
	TextView tv_username;
	TextView tv_pincheng; // 行程的收费
	TextView tv_usercar;
	TextView tv_data; // 时间
	TextView tv_phone; // 电话
	TextView tv_quxiao;
	ImageView iv_daohang;
	Button bt_newyuyue;

	ImageView iv_goback;
	String phone;
	int type = 0;
	String city = "";
	String nu = "";
	CircleNetworkImageView iv_icon;
	LoadingDialog dialog;
	String OrderNo;// 订单号
	private int new_state; // 新状态
	String Address;
	String MuAddress;
	String date;
	Double tlongitude = 0.000;
	Double tlatitude = 0.000;
	Double longitude = 0.000;
	Double latitude = 0.000;
	Double longitudee = 0.000;
	Double latitudee = 0.000;
	Double looog = 0.000;
	String Longitud, Latitud, Longitudee, Latitudee, Name, PersonCount,
			Item, money, username, liuyan, price, time, City, CIty, GANXIEJIN,
			BEIZHU, DENGDAI, Selecttime;
	/**
	 * Selects the JSON shape of orderInfo: 1 and 2 read the first entry of PassengerList, and any
	 * other value reads flat top-level fields plus PassengerUserInfo and RideInfo objects.
	 */
	int shun;
	ImageView iv_renzheng; // 认证
	ImageView iv_usercar; // 车
	ImageView iv_man; // 男
	ImageView iv_woman; // 女
	/**
	 * Filled from RideInfoID and sent as the "id" parameter by initData.
	 */
	int ID;
	String orderInfo;
	String NickName;
	int sex;
	String AppointTime, PayAmount, PassengerRideCount, imgPath;
	/**
	 * Going by the parsing code, FromCity and ToCity hold latitudes (SPLatitude, EPLatitude) and
	 * FromAddress and ToAddress hold longitudes (SPLongitude, EPLongitude). They keep their
	 * default 0.0 until parsed.
	 */
	double FromAddress, FromCity, ToAddress, ToCity;
	String EndCity, EndPoint, StartPoint, StartCity, IsDriver, IsIdentity;
	/**
	 * Sent as "passengerrideid" by initData. Branches 1 and the default take it from the order
	 * object's ID, and branch 2 takes it from the ride info's ID.
	 */
	int passengerrideid;
	BitmapDescriptor bitmap;
	Overlay overlay;
	LocationService locService;
	int nodeIndex = -1; // 节点索引,供浏览节点时使用
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	/**
	 * Never reassigned here, so the route overlay always uses the custom start and end drawables.
	 */
	boolean useDefaultIcon = true;
	MapView mMapView = null; // 地图View
	BaiduMap mBaidumap = null;
	OverlayOptions option;
	RoutePlanSearch mSearch = null;
	CustomRequest request;
	int TYPE = 0;
	int Vstate;
	/**
	 * Set to "true" while parsing. IsDriver and IsIdentity are compared against it to decide badge
	 * visibility.
	 */
	String rEmake;

	// 定位成功后在地图上更新当前位置的marker
	BDLocationListener listener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only network and offline fixes are accepted; fixes of any other type leave the
			// marker unchanged.
			if (location != null
					&& (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {
				// Removes the previous marker first, so at most one current-position marker is on
				// the map.
				if (overlay != null) {
					overlay.remove();
				}
				tlatitude = location.getLatitude();
				tlongitude = location.getLongitude();
				LatLng point = new LatLng(location.getLatitude(),
						location.getLongitude());
				setCenter(point);
				bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dingwei);
				option = new MarkerOptions().position(point).icon(bitmap);
				// The overlay is kept so the next fix can remove it.
				overlay = mBaiduMap.addOverlay(option);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView inflates the layout's MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_tcarsoder_info);
		MyApplication.activities.add(TCarsOrderActivity.this);
		dialog = new LoadingDialog(this);
		initView();
		initmap();
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		// The listener is registered here, before drivingSearch is issued further down, so the
		// result reaches onGetDrivingRouteResult.
		mSearch.setOnGetRoutePlanResultListener(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// 1 means waiting to depart and 2 means under way. Any other value keeps the layout's
		// default title and label, and the main button then does nothing.
		new_state = getIntent().getIntExtra("new_state", 0);
		iv_icon = (CircleNetworkImageView) findViewById(R.id.iv_icon); // 头像
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		tv_pincheng = (TextView) findViewById(R.id.tv_pincheng);
		tv_usercar = (TextView) findViewById(R.id.tv_usercar);
		tv_data = (TextView) findViewById(R.id.tv_data);
		tv_carnmue = (TextView) findViewById(R.id.tv_carnmue);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		iv_daohang = (ImageView) findViewById(R.id.iv_daohang);
		iv_daohang.setOnClickListener(this);
		iv_renzheng = (ImageView) findViewById(R.id.iv_renzheng);
		iv_usercar = (ImageView) findViewById(R.id.iv_usercar);
		iv_man = (ImageView) findViewById(R.id.iv_man);
		iv_woman = (ImageView) findViewById(R.id.iv_woman);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_mudiaddress = (TextView) findViewById(R.id.tv_mudiaddress);
		bt_newyuyue = (Button) findViewById(R.id.bt_newyuyue);
		bt_newyuyue.setOnClickListener(this);

		switch (new_state) {
		case 1:
			tv_title.setText("待出发");
			bt_newyuyue.setText("接到乘客");
			break;
		case 2:
			tv_title.setText("出发中");
			bt_newyuyue.setText("送达乘客");
			break;
		default:
			break;
		}

		// If the extras or orderInfo are missing, parsing is skipped and the route search below
		// runs with coordinates (0,0).
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			String orderInfo = data.getString("orderInfo"); // 订单的详情
			shun = data.getInt("shun");

			if (orderInfo != null) {

				try {
					JSONObject object = new JSONObject(orderInfo);

					if (shun == 1) {
						JSONArray PassengerListarray = object
								.getJSONArray("PassengerList");
						// An empty PassengerList returns from onCreate here, so no route search
						// runs and no location service starts for this screen.
						if (PassengerListarray.length() != 0) {
							JSONObject Passengerobject = PassengerListarray
									.getJSONObject(0);
							JSONArray PassengerRideInfoarray = Passengerobject
									.getJSONArray("PassengerRideInfo");
							JSONObject PassengerRideInfoobject = PassengerRideInfoarray
									.getJSONObject(0);
							JSONObject PassengerUserInfoobject = Passengerobject
									.getJSONObject("PassengerUserInfo");
							Vstate = Passengerobject.getInt("Vstate");
							NickName = PassengerUserInfoobject
									.getString("NickName");

							sex = PassengerUserInfoobject.getInt("Sex");

							AppointTime = PassengerRideInfoobject
									.getString("AppointTime");

							PayAmount = PassengerRideInfoobject
									.getString("PayAmount");

							PassengerRideCount = PassengerRideInfoobject
									.getString("PassengerRideCount");
							imgPath = PassengerUserInfoobject
									.getString("Avatar");
							phone = PassengerUserInfoobject.getString("Phone");
							IsDriver = PassengerUserInfoobject
									.getString("IsDriver");
							rEmake = "true";

							IsIdentity = PassengerUserInfoobject
									.getString("IsIdentity");

							FromCity = PassengerRideInfoobject
									.getDouble("SPLatitude");
							FromAddress = PassengerRideInfoobject
									.getDouble("SPLongitude");

							ToCity = PassengerRideInfoobject
									.getDouble("EPLatitude");
							ToAddress = PassengerRideInfoobject
									.getDouble("EPLongitude");

							ID = Passengerobject.getInt("RideInfoID");

							// In this branch the ID comes from the outer order object, not from
							// the ride info.
							passengerrideid = object.getInt("ID");

							StartCity = PassengerRideInfoobject
									.getString("StartCity");
							EndCity = PassengerRideInfoobject
									.getString("EndCity");

							EndPoint = PassengerRideInfoobject
									.getString("EndPoint");
							StartPoint = PassengerRideInfoobject
									.getString("StartPoint");

						} else {
							return;
						}
					} else if (shun == 2) {
						JSONArray PassengerListarray = object
								.getJSONArray("PassengerList");
						if (PassengerListarray.length() != 0) {
							JSONObject Passengerobject = PassengerListarray
									.getJSONObject(0);
							JSONArray PassengerRideInfoarray = Passengerobject
									.getJSONArray("PassengerRideInfo");
							JSONObject PassengerRideInfoobject = PassengerRideInfoarray
									.getJSONObject(0);
							JSONObject PassengerUserInfoobject = Passengerobject
									.getJSONObject("PassengerUserInfo");
							Vstate = Passengerobject.getInt("Vstate");
							NickName = PassengerUserInfoobject
									.getString("NickName");

							sex = PassengerUserInfoobject.getInt("Sex");

							AppointTime = PassengerRideInfoobject
									.getString("AppointTime");

							PayAmount = PassengerRideInfoobject
									.getString("PayAmount");

							PassengerRideCount = PassengerRideInfoobject
									.getString("PassengerRideCount");
							imgPath = PassengerUserInfoobject
									.getString("Avatar");
							phone = PassengerUserInfoobject.getString("Phone");
							IsDriver = PassengerUserInfoobject
									.getString("IsDriver");
							rEmake = "true";

							IsIdentity = PassengerUserInfoobject
									.getString("IsIdentity");

							FromCity = PassengerRideInfoobject
									.getDouble("SPLatitude");
							FromAddress = PassengerRideInfoobject
									.getDouble("SPLongitude");

							ToCity = PassengerRideInfoobject
									.getDouble("EPLatitude");
							ToAddress = PassengerRideInfoobject
									.getDouble("EPLongitude");

							ID = Passengerobject.getInt("RideInfoID");

							// The only difference from branch 1: the ID comes from the ride info
							// entry.
							passengerrideid = PassengerRideInfoobject
									.getInt("ID");

							StartCity = PassengerRideInfoobject
									.getString("StartCity");
							EndCity = PassengerRideInfoobject
									.getString("EndCity");

							EndPoint = PassengerRideInfoobject
									.getString("EndPoint");
							StartPoint = PassengerRideInfoobject
									.getString("StartPoint");

						} else {
							return;
						}
					} else {
						// Flat layout: fare, cities, points, time and coordinates sit on the order
						// object itself, while the user data is nested.
						JSONObject ObjectPassengerUserInfo = object
								.getJSONObject("PassengerUserInfo");
						JSONObject ObjectRideInfo = object
								.getJSONObject("RideInfo");
						NickName = ObjectPassengerUserInfo
								.getString("NickName");
						sex = ObjectPassengerUserInfo.getInt("Sex");

						PayAmount = object.getString("PayAmount");

						StartCity = object.getString("StartCity");
						EndCity = object.getString("EndCity");

						EndPoint = object.getString("EndPoint");
						StartPoint = object.getString("StartPoint");

						PassengerRideCount = ObjectPassengerUserInfo
								.getString("PassengerRideCount");
						imgPath = ObjectPassengerUserInfo.getString("Avatar");

						AppointTime = object.getString("AppointTime");

						phone = ObjectPassengerUserInfo.getString("Phone");
						FromCity = object.getDouble("SPLatitude");
						FromAddress = object.getDouble("SPLongitude");
						ToCity = object.getDouble("EPLatitude");
						ToAddress = object.getDouble("EPLongitude");

						ID = ObjectRideInfo.getInt("RideInfoID");

						passengerrideid = object.getInt("ID");
						IsDriver = ObjectPassengerUserInfo
								.getString("IsDriver");
						rEmake = "true";
						IsIdentity = ObjectPassengerUserInfo
								.getString("IsIdentity");

					}

					tv_address.setText(StartCity + StartPoint);
					// 目的地址字段
					tv_mudiaddress.setText(EndCity + EndPoint);

					tv_username.setText(NickName + "");

					tv_data.setText(AppointTime + "");

					// Paths that do not start with "http" (http or https) are treated as relative
					// and get the server base prefixed. For example, "/a.jpg" becomes base +
					// "/a.jpg".
					iv_icon.setImageUrl(
							imgPath.startsWith("http") ? imgPath : "http://203.0.113.10:100"
									+ imgPath, MyApplication.getInstance()
									.getImageLoader());
					tv_pincheng.setText(PayAmount + "元");
					tv_usercar.setText("已出行" + PassengerRideCount + "次");
					// 1 shows the male icon; any other value, including 0, shows the female icon.
					if (sex == 1) {
						iv_man.setVisibility(View.VISIBLE);
						iv_woman.setVisibility(View.GONE);
					} else {
						iv_man.setVisibility(View.GONE);
						iv_woman.setVisibility(View.VISIBLE);
					}
					// Exact string match with "true": values like "True" or "1" hide the badge.
					// iv_renzheng follows IsDriver and iv_usercar follows IsIdentity.
					if (IsDriver.equals(rEmake)) {
						iv_renzheng.setVisibility(View.VISIBLE);
					} else {
						iv_renzheng.setVisibility(View.GONE);
					}

					if (IsIdentity.equals(rEmake)) {
						iv_usercar.setVisibility(View.VISIBLE);
					} else {
						iv_usercar.setVisibility(View.GONE);
					}

				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// LatLng takes latitude first, hence FromCity then FromAddress.
		PlanNode stNode = PlanNode.withLocation(new LatLng(FromCity,
				FromAddress));
		PlanNode enNode = PlanNode.withLocation(new LatLng(ToCity, ToAddress));

		// Asynchronous; the result is delivered to onGetDrivingRouteResult.
		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(
				enNode));

		if (locService == null) {
			locService = new LocationService(this);
		}

		LocationClientOption mOption = locService.getDefaultLocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
		mOption.setCoorType("bd09ll"); // 设置坐标类型
		locService.setLocationOption(mOption);
		locService.registerListener(listener); // 注册监听
		locService.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the MapView and its BaiduMap into mBaidumap each time the screen resumes, which
		// runs after the same call in onCreate.
		initView();
	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaidumap = mMapView.getMap();
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
	}

	@Override
	public void OnSuccess(String json, int type) throws Exception {
		super.OnSuccess(json, type);
	}

	@Override
	protected void onDestroy() {
		// The location service is created only on the full onCreate path, so it may be null here.
		// Cancelling the pending request keeps its callbacks from running after the screen is
		// gone.
		if (locService != null) {
			locService.stop();
		}
		mSearch.destroy();
		mMapView.onDestroy();
		if (request != null) {
			request.cancel();
		}
		MyApplication.activities.remove(this);
		super.onDestroy();
	}

	/**
	 * Treats an app as installed when the package manager can produce a launch intent for the
	 * package.
	 */
	private boolean isInstallByread(String packageName) {
		return getPackageManager().getLaunchIntentForPackage(packageName) != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.tv_phone:
			// ACTION_CALL places the call directly rather than opening the dialer, which requires
			// the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
			break;
		case R.id.iv_daohang:
			Intent intent1;
			try {
				// Builds an intent URI that opens driving directions in the external map app, from
				// the pickup coordinates to the drop-off coordinates, with the city names as
				// regions. A malformed URI throws URISyntaxException and nothing is launched.
				intent1 = Intent.getIntent("intent://map/direction?" +
						"origin=latlng:" + FromCity + "," + FromAddress
						+ "|name:起点" +
						"&destination=latlng:" + ToCity + "," + ToAddress + "|name:终点" +
						"&mode=driving&" +
						"origin_region=" + StartCity + "&" +
						"destination_region=" + EndCity + "&" +
						"src=yourCompanyName|yourAppName#Intent;" +
						"scheme=bdapp;package=com.baidu.BaiduMap" +
						";end");
				if (isInstallByread("com.baidu.BaiduMap")) {
					Utils.showToast(this, "正在跳转百度地图,请稍后...");
					startActivity(intent1);
				} else {
					Utils.showToast(this, "没有安装百度地图客户端,请下载安装");
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}

			break;

		case R.id.bt_newyuyue:

			// Posts the action that matches the current state: pickup when waiting, drop-off when
			// under way.
			switch (new_state) {
			case 1:
				initData("getaboard");
				break;
			case 2:
				initData("arrivepassenger");
				break;
			default:
				break;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * route is the last path segment of the API URL. The token is the login id passed through
	 * AESUtils.encode, and the same id is sent in plain form as "userid".
	 */
	private void initData(String route) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(TCarsOrderActivity.this) + "");
		params.put("id", ID + "");
		params.put("passengerrideid", passengerrideid + "");
		params.put("token", AESUtils.encode(Utils.getLoginId(this) + ""));
		request = new CustomRequest(Request.Method.POST,
				"http://203.0.113.10:100/api/" + route, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// A "res" of "1" shows the server message and closes the screen. Any
							// other value shows the message in a dialog whose buttons do nothing,
							// leaving the screen open for another try.
							if (jsonObject.getString("res").equals("1")) {
								String Msg = jsonObject.getString("msg");
								Utils.showToast(
										TCarsOrderActivity.this,
										Msg);
								finish();
							} else {
								new AppDialog(TCarsOrderActivity.this, "",
										jsonObject.getString("msg"),
										getString(R.string.ok),
										new AppDialog.DialogButtonOnClickListener() {
							@Override
							public void clickconfirm() {
							}
							@Override
							public void clickcancel() {
							}
						   }).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Network or server errors show a message and also close the screen.
						Utils.showToast(TCarsOrderActivity.this,
								VolleyErrorHelper.getMessage(volleyError,
										TCarsOrderActivity.this));
						finish();
					}
				});
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A toast is shown for any failure. Null or ambiguous-address results return here; other
		// error codes fall through and fail the NO_ERROR check, so nothing is drawn.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果合适路径", Toast.LENGTH_SHORT).show();

		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有歧义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;

			// Only the first route line is used.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			// The overlay also handles marker taps on the map.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			// Adjusts the map view so the whole route is visible.
			overlay.zoomToSpan();

		}
	}

	@Override
	public void onMapClick(LatLng point) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// The start marker uses daodadi and the terminal marker uses chufadi.
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.daodadi);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.chufadi);
			}
			return null;
		}

	}

}
