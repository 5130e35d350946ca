/*
 * Lets a passenger publish a ride request: the start point comes from a location fix or a search
 * screen, the destination from another search screen, and the departure time and head count from
 * bottom wheel popups. Once time, start and destination are all set, init() measures the
 * straight-line distance and asks for a driving route. onGetDrivingRouteResult then passes the
 * route length in kilometres to getPrice, which shows the fare the server returns. kaitong()
 * records in the shared flag no whether the start city is open, and tijiao() reads that flag,
 * checks the inputs and posts the order. Trip state lives in plain fields that each callback reads
 * and overwrites.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.convenient2trip.BDlocation.GetLocation;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.maps.overlayutil.DrivingRouteOverlay;
import cn.melvirio.convenient2trip.maps.overlayutil.OverlayManager;
import cn.melvirio.convenient2trip.popupwindow.RenWindow;
import cn.melvirio.convenient2trip.popupwindow.TimeWindow;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.view.AppDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.common.logging.Log;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, map-click and route-plan listener, so onClick, onMapClick and
 * onGetDrivingRouteResult all read and write the same trip fields declared below.
 */
public class TFabuActivity extends BaseActivity implements View.OnClickListener,
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
	ImageView iv_pinzuo;
	ImageView iv_pinzuoo;
	ImageView iv_baoche;
	ImageView iv_baochee;
	ImageView iv_goback;
	TextView selecttime;
	TextView tv_jijia;
	LatLng point;
	/**
	 * String forms of the start coordinates, exactly as returned by the start search screen
	 * (request 1).
	 */
	String Longitud; // 地图经度
	String Latitud; // 地图纬度
	/**
	 * String forms of the destination coordinates, as returned by the destination search screen
	 * (request 2).
	 */
	String Longitudee; // 地图经度
	String Latitudee; // 地图纬度
	RelativeLayout rl_money;
	Button bt_fabu;
	TextView TextView103;
	TextView TextView104;
	TextView TextView109;
	TextView tv_pricee;
	TextView tv_priceee;
	RelativeLayout ll_qidian;
	LinearLayout ll_mudi;
	LinearLayout ll_pingzuo;
	LinearLayout ll_baoche;
	/**
	 * Departure time as "yyyy-MM-dd" plus the wheel's time value; tijiao parses it with
	 * "yyyy-MM-dd HH:mm", and a null value keeps init() from running.
	 */
	String Item;
	TextView tv_mudi;
	TextView tv_renshu;
	LinearLayout rl_man;
	LinearLayout rl_selecttime;
	String time;
	TextView address;
	/**
	 * Start city, sent as regionname to the region-open check and as both regionname and startcity
	 * on submit.
	 */
	String City;
	String BEIZHU;
	String GANXIEJIN;
	String DENGDAI;
	String liuyan;
	int type = 1;
	int qidiantype = 0;
	int number = 0;
	int ganxiejin = 0;
	TextView tv_dingwei;
	/**
	 * Passenger count as text from RenWindow; sent as peoplecount, and parsed into Man when a
	 * price arrives.
	 */
	String man = "1";
	String city = "";
	String Province; // 中心点所属省
	String District; // 中心点所属区（县）
	String Address; // 中心点街道+门牌号
	/**
	 * Start coordinates, set by the location fix or by the start search result; until either
	 * arrives, longitude is null.
	 */
	Double latitude = 0.0, longitude;
	/**
	 * Straight-line distance in km, set by init(); submit sends this, not the route length used
	 * for pricing.
	 */
	Double looog;
	/**
	 * Destination city from request 2; the start city is in City.
	 */
	String CIty; // 搜索城市
	String MuAddress; // 目的地
	String nu = "";
	String selectedDate;
	/**
	 * Label text for the time row; it starts as the prompt and becomes the day label plus the time
	 * once picked.
	 */
	String Selecttime = "请选择出发时间";
	static final String TAG = TFabuActivity.class.getName();

	/**
	 * Destination coordinates parsed from the request 2 result.
	 */
	Double latitudee, longitudee;
	BitmapDescriptor bitmap;
	BitmapDescriptor bitmapp;
	OverlayOptions option;
	OverlayOptions optionn;
	/**
	 * Straight-line distance in metres between start and destination.
	 */
	double juli;
	List<PoiInfo> list;
	GeoCoder Search;
	int nodeIndex = -1;
	/**
	 * Integer form of man; 1 shows a single price, any other count shows the discounted price too.
	 */
	int Man = 1;
	JSONArray array;
	/**
	 * 1 after kaitong() hears the region is closed, 0 after it hears it is open.
	 */
	int no = 0;
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	/**
	 * Stays false here, so both overlay marker getters return null.
	 */
	boolean useDefaultIcon = false;
	/**
	 * Fare, discounted fare and coupon amount from the price response, each rounded half-up to two
	 * decimals.
	 */
	double fare;
	double discountedFare;
	double couponAmount;
	MapView mMapView = null; // 地图View
	BaiduMap mBaidumap = null;
	// 搜索相关
	RoutePlanSearch mSearch = null; // 搜索模块

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView because the layout holds the map view;
		// dingwei() runs last, after initView has bound the address label it writes to.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_fabu);
		initView();
		initmap();
		dingwei();
	}

	/**
	 * Also runs when the locate button is tapped. Only onReceiveLocation in the callback does any
	 * work; the other callbacks are empty.
	 */
	private void dingwei() {
		mSearch = RoutePlanSearch.newInstance();
		// 设置路线搜索结果监听函数
		mSearch.setOnGetRoutePlanResultListener(this);
		startLocation();
		setGetlocationinterface(new GetLocation() {

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus status) {

			}

			@Override
			public void onGetAddressPoint(PoiInfo infoList) {

			}

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A fix replaces any start point chosen by search: coordinates, city and address
				// are overwritten, and the region-open check runs again for the new city.
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				point = new LatLng(location.getLatitude(),
						location.getLongitude());
				setCenter(point);
				City = location.getCity();
				Province = location.getProvince();
				// The shown address joins district, street and street number.
				Address = location.getDistrict() + location.getStreet()
						+ location.getStreetNumber();
				District = location.getDistrict();
				address.setText(Address);
				kaitong();

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		initView();
	}

	private void initView() {
		settitle("发布顺风车");
		tv_mudi = (TextView) findViewById(R.id.tv_mudi);
		address = (TextView) findViewById(R.id.address);
		tv_priceee = (TextView) findViewById(R.id.tv_priceee);
		tv_renshu = (TextView) findViewById(R.id.tv_renshu);
		tv_jijia = (TextView) findViewById(R.id.tv_jijia);
		tv_jijia.setOnClickListener(this);
		tv_jijia.setVisibility(View.VISIBLE);
		TextView103 = (TextView) findViewById(R.id.TextView103);
		TextView104 = (TextView) findViewById(R.id.TextView104);
		TextView109 = (TextView) findViewById(R.id.TextView109);
		tv_pricee = (TextView) findViewById(R.id.tv_pricee);
		tv_dingwei = (TextView) findViewById(R.id.tv_dingwei);
		tv_dingwei.setOnClickListener(this);
		tv_dingwei.setVisibility(View.VISIBLE);
		iv_pinzuo = (ImageView) findViewById(R.id.iv_pinzuo);
		iv_pinzuo.setOnClickListener(this);
		iv_baoche = (ImageView) findViewById(R.id.iv_baoche);
		iv_baoche.setOnClickListener(this);
		iv_pinzuoo = (ImageView) findViewById(R.id.iv_pinzuoo);
		iv_pinzuoo.setOnClickListener(this);
		iv_baochee = (ImageView) findViewById(R.id.iv_baochee);
		iv_baochee.setOnClickListener(this);
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
		bt_fabu = (Button) findViewById(R.id.bt_fabu);
		bt_fabu.setOnClickListener(this);
		rl_selecttime = (LinearLayout) findViewById(R.id.rl_selecttime);
		rl_selecttime.setOnClickListener(this);
		rl_man = (LinearLayout) findViewById(R.id.rl_man);
		rl_man.setOnClickListener(this);
		selecttime = (TextView) findViewById(R.id.selecttime);
		ll_qidian = (RelativeLayout) findViewById(R.id.ll_qidian);
		ll_qidian.setOnClickListener(this);
		ll_mudi = (LinearLayout) findViewById(R.id.ll_mudi);
		ll_mudi.setOnClickListener(this);
		// All three nested checks must pass, meaning time, start and destination are all chosen,
		// before distance and route are computed.
		if (Item != null) {
			if (Address != null) {
				if (MuAddress != null) {
					init();
				}
			}
		}
	}

	@Override
	public void OnSuccess(String json, int type) throws Exception {
		super.OnSuccess(json, type);

	}

	// 起点和目的地
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle b = intent.getExtras();
			City = b.getString("city");
			Address = b.getString("Address");
			Longitud = b.getString("longitude");
			Latitud = b.getString("latitude");
			longitude = Double.valueOf(Longitud).doubleValue();
			latitude = Double.valueOf(Latitud).doubleValue();
			LatLng point = new LatLng(latitude, longitude);
			setCenter(point);
			// All four labels are rewritten in both branches so they show the current field
			// values.
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
			tv_renshu.setText(man + "人");
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			Bundle b = intent.getExtras();
			CIty = b.getString("CIty");
			MuAddress = b.getString("MuAddress");
			Longitudee = b.getString("longitudee");
			Latitudee = b.getString("latitudee");
			longitudee = Double.valueOf(Longitudee).doubleValue();
			latitudee = Double.valueOf(Latitudee).doubleValue();
			LatLng pointe = new LatLng(latitudee, longitudee);
			setCenter(pointe);
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
			tv_renshu.setText(man + "人");
		}
		// Any result, cancelled ones included, ends with the region check for the current City,
		// and with a new route request if all inputs are set.
		if (Item != null) {
			if (Address != null) {
				if (MuAddress != null) {
					init();
				}
			}
		}
		kaitong();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void onClick(View v) {
		// Current start coordinates as text for the search screens; before a fix these are "0.0"
		// and "null".
		String longe = String.valueOf(longitude);
		String lat = String.valueOf(latitude);
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.ll_qidian:
			Intent intent = new Intent(this, PoiSearchDemoActivity.class);
			intent.putExtra("City", City);
			intent.putExtra("longe", longe);
			intent.putExtra("lat", lat);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_dingwei:
			dingwei();
			break;
		case R.id.ll_mudi:
			Intent inten = new Intent(this, PoiSearchActivity.class);
			inten.putExtra("City", City);
			inten.putExtra("longe", longe);
			inten.putExtra("lat", lat);
			startActivityForResult(inten, 2);
			break;
		case R.id.rl_selecttime:
			TimeWindow timewindow = new TimeWindow(TFabuActivity.this,
					new TimeWindow.WheelSelctInterface() {

						@Override
						public void selectItem(String item, String yearNum) {
							// The wheel gives a day label: "今天" maps to today's date, "明天" to
							// today plus one day, and any other label to today plus two days.
							String today = item;
							String days = "今天";
							String dayss = "明天";
							if (today.equals(days)) {
								Date d = new Date();
								selectedDate = new SimpleDateFormat(
										"yyyy-MM-dd").format(d);
							} else if (today.equals(dayss)) {
								Date d = Utils.addTime(new Date(), 1, Calendar.DATE);
								selectedDate = new SimpleDateFormat(
										"yyyy-MM-dd").format(d);
							} else {
								Date d = Utils.addTime(new Date(), 2, Calendar.DATE);
								selectedDate = new SimpleDateFormat(
										"yyyy-MM-dd").format(d);
							}
							// Item keeps the machine form (date plus time) and Selecttime the
							// label form (day word plus time); only Item goes to the server.
							Item = selectedDate + yearNum;
							Selecttime = item + yearNum;
							tv_mudi.setText(MuAddress);
							address.setText(Address);
							selecttime.setText(Selecttime);
							tv_renshu.setText(man + "人");
							// A new time triggers pricing again, since appointtime is part of the
							// price request.
							init();
						}

					});
			timewindow.showAtLocation(this.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_man:
			RenWindow renwindow = new RenWindow(TFabuActivity.this,
					new RenWindow.WheelSelctInterface() {

						@Override
						public void selectItem(String item, String num) {
							// A new count triggers pricing again, since peoplecount is part of the
							// price request.
							man = item;
							tv_mudi.setText(MuAddress);
							address.setText(Address);
							selecttime.setText(Selecttime);
							tv_renshu.setText(man + "人");
							init();
						}

					});
			renwindow.showAtLocation(this.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.bt_fabu:
			tijiao();
			break;
		case R.id.iv_pinzuo:
			// These two cases only swap which image is visible; nothing records the choice, and no
			// ride-type field is submitted.
			iv_pinzuo.setVisibility(View.GONE);
			iv_pinzuoo.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_pinzuoo:
			iv_pinzuo.setVisibility(View.VISIBLE);
			iv_pinzuoo.setVisibility(View.GONE);
			break;
		case R.id.tv_jijia:
			// Opens the fare-rules page with the current district, sidesign 2 and type 3.
			Intent intenn = new Intent(this, WebIndexActivity.class);
			String url = "http://203.0.113.10:100/wap/valuation.aspx";
			intenn.putExtra("url", url);
			intenn.putExtra("District", District);
			intenn.putExtra("sidesign", 2);
			intenn.putExtra("type", 3);
			startActivity(intenn);
			break;
		}
	}

	/**
	 * Asks the server whether the start city is open. The token is the AES-encoded user id, the
	 * same scheme the other requests use.
	 */
	private void kaitong() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(TFabuActivity.this) + "");
		params.put("regionname", City + "");
		params.put("token",
				AESUtils.encode(Utils.getLoginId(TFabuActivity.this) + ""));
		MyHttpUtils.request("http://203.0.113.10:100/api/regionisopen", params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {
							JSONObject json = new JSONObject(result);
							if (json.getString("res").equals("1")) {
								Boolean Msg = json.getJSONObject("data")
										.getBoolean("isopen");
								// no is cleared first so a later open answer undoes an earlier
								// closed one; a server error or network failure leaves it
								// unchanged.
								no = 0;
								if (Msg == false) {
									Utils.showToast(TFabuActivity.this,
											"当前城市暂未开通");
									no = 1;
								}
							} else {
								// A res value other than "1" shows the server's msg in a dialog.
								new AppDialog(TFabuActivity.this, "", json
										.getString("msg"),
										getString(R.string.ok), null).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyUtils.showToast(TFabuActivity.this, "获取信息失败，请检查网络。");

					}
				});
	}

	/**
	 * The checks run in a fixed order: region open, start, destination, time, then time after now;
	 * the first one that fails shows a toast and nothing is sent.
	 */
	private void tijiao() {
		// no is set by kaitong(): 1 when the region reports closed, 0 when it reports open.
		if (no == 1) {
			Utils.showToast(TFabuActivity.this, "当前城市暂未开通");
		} else {
			if (TextUtils.isEmpty(Address)) {
				Utils.showToast(TFabuActivity.this, "请选择出发地");
				return;
			} else {
				if (TextUtils.isEmpty(MuAddress)) {
					Utils.showToast(TFabuActivity.this, "请选择目的地");
					return;
				} else {
					// Selecttime 初始为提示文字，未选择时间时 Item 为空
					if (TextUtils.isEmpty(Item)) {
						Utils.showToast(TFabuActivity.this, "请选择出发时间");
						return;
					} else {
						SimpleDateFormat sdfStopTime = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm", Locale.ENGLISH);
						Date nowdate = new Date();
						try {
							// The time must be strictly after the current moment, so a time equal
							// to now is rejected.
							if (!sdfStopTime.parse(Item).after(nowdate)) {
								Utils.showToast(TFabuActivity.this,
										"下单时间不得低于当前时间");
								return;
							}
						} catch (Exception e1) {
							// 时间无法解析时照常提交
						}
					}
				}
			}
			// Start values come from a location fix or request 1, destination values from request
			// 2; distance is the straight-line value in km from init().
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", Utils.getLoginId(TFabuActivity.this) + "");
			params.put("sidesign", "2");
			params.put("regionname", City + "");
			params.put("appointtime", Item + "");
			params.put("startcity", City + "");
			params.put("startpoint", Address + "");
			params.put("splatitude", latitude + "");
			params.put("splongitude", longitude + "");
			params.put("endcity", CIty + "");
			params.put("endpoint", MuAddress + "");
			params.put("eplatitude", latitudee + "");
			params.put("eplongitude", longitudee + "");
			params.put("distance", looog + "");
			params.put("peoplecount", man + "");
			params.put("token",
					AESUtils.encode(Utils.getLoginId(TFabuActivity.this) + ""));
			MyHttpUtils.request("http://203.0.113.10:100/api/passengerrideadd",
					params, new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {
							try {
								JSONObject json = new JSONObject(result);
								// On res "1" the server's message is shown and the screen closes;
								// any other res keeps the screen open with a dialog.
								if (json.getString("res").equals("1")) {
									String Msg = json.getString("msg");
									Utils.showToast(TFabuActivity.this, Msg);
									finish();
								} else {
									new AppDialog(TFabuActivity.this, "", json
											.getString("msg"),
											getString(R.string.ok), null)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							MyUtils.showToast(TFabuActivity.this, "获取信息失败，请检查网络。");

						}
					});
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Adds amount units of the given Calendar field; for example amount 2 with Calendar.DATE gives
	 * the same clock time two days later.
	 */
	public Date addTime(Date date, int amount, int type) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.add(type, amount);
		return cal.getTime();
	}

	/**
	 * The distance is truncated to whole metres before it is turned into kilometres: 12345.6 m
	 * gives i = 12345 and looog = 12.345. The driving search result arrives later in
	 * onGetDrivingRouteResult.
	 */
	private void init() {
		if (Item != null) {
			if (Address != null) {
				if (MuAddress != null) {
					LatLng p1LL = new LatLng(latitude, longitude);
					LatLng p2LL = new LatLng(latitudee, longitudee);
					juli = DistanceUtil.getDistance(p1LL, p2LL);
					int i = (int) juli;
					int k = 1000;
					looog = (double) i / k;
					mSearch.drivingSearch((new DrivingRoutePlanOption())
							.from(PlanNode.withLocation(p1LL)).to(
									PlanNode.withLocation(p2LL)));
				}
			}
		}
	}

	/**
	 * The parameter hides the looog field, so this km value is the route length and the field
	 * keeps the straight-line distance. regionname here is District, while other requests send
	 * City.
	 */
	private void getPrice(double looog) {
		Log.i("looog", looog + "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(TFabuActivity.this) + "");
		params.put("distance", looog + "");
		params.put("sidesign", "2");
		params.put("peoplecount", man + "");
		params.put("appointtime", Item + "");
		params.put("regionname", District + "");
		params.put("rounds", "1");
		params.put("token",
				AESUtils.encode(Utils.getLoginId(TFabuActivity.this) + ""));
		MyHttpUtils.request("http://203.0.113.10:100/api/rideprice", params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {
							JSONObject json = new JSONObject(result);
							JSONArray array = json.getJSONArray("data");
							// Only the first element of data is read; it must carry coupon, price
							// and discountprice, or a JSONException ends the update.
							JSONObject Array = array.getJSONObject(0);
							Double mileageAmount = Array.getDouble("coupon");
							Double MileageAmount = Array.getDouble("price");
							Double MIleageAmount = Array
									.getDouble("discountprice");
							// new BigDecimal(double) keeps the exact binary value, and setScale(2,
							// ROUND_HALF_UP) rounds it, so 23.456 becomes 23.46.
							BigDecimal fareDecimal = new BigDecimal(
									MileageAmount);
							fare = fareDecimal.setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							BigDecimal discountedDecimal = new BigDecimal(
									MIleageAmount);
							discountedFare = discountedDecimal.setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							BigDecimal couponDecimal = new BigDecimal(
									mileageAmount);
							couponAmount = couponDecimal.setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							Man = Integer.valueOf(man);
							Resources resource = getBaseContext().getResources();
							ColorStateList csll = resource
									.getColorStateList(R.color.blue);
							ColorStateList cello = resource
									.getColorStateList(R.color.text_default);
							// A single passenger hides the discount label and the second price;
							// larger groups show "fare / discountedFare".
							if (Man == 1) {
								TextView109.setVisibility(View.GONE);
								tv_pricee.setVisibility(View.GONE);
								tv_priceee.setText(fare + "元");
							} else {
								tv_priceee.setTextColor(cello);
								TextView109.setVisibility(View.VISIBLE);
								tv_pricee.setVisibility(View.VISIBLE);
								tv_priceee.setText(fare + "元");
								tv_pricee.setText(" / " + discountedFare + "元");
							}
							// The coupon line is updated whatever the count.
							TextView104.setText("已折扣" + couponAmount + "元优惠券");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyUtils.showToast(TFabuActivity.this, "获取信息失败，请检查网络。");
					}
				});
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error shows the no-route toast; a null result then stops, and an
		// ambiguous address stops with only that toast.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(TFabuActivity.this, "抱歉，未找到结果合适路径",
					Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// nodeIndex is reset each time a route comes back.
			nodeIndex = -1;
			// The first route line is taken and its length in metres becomes kilometres, for
			// example 15300 gives 15.3. The local int hides the looog field, so submit still sends
			// the straight-line value.
			route = result.getRouteLines().get(0);
			int looog = route.getDistance();
			Log.i("路径规划距离", looog + "");
			getPrice(looog / 1000.0);
		} else {
			// Any error other than an ambiguous address also shows the route-planning failure
			// message.
			AtyUtils.showShort(TFabuActivity.this, "路径规划失败，请重新选择地点", false);
		}
	}

	/**
	 * Supplies custom start and end marker images only when useDefaultIcon is true; otherwise each
	 * getter returns null.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(// 自定义起点图标
						R.drawable.daodadi);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(// 自定义终点图标
						R.drawable.chufadi);
			}
			return null;
		}

	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onMapClick(LatLng arg0) {
	}
}
