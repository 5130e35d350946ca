/*
 * Gathers a ride request's start point, destination, departure time and round count, asks a server
 * for a price, then submits the order. onCreate sets up the views, calls initmap and dingwei,
 * whose location callback fills the start coordinates and address and then calls kaitong to record
 * in no whether the city is open. Picking a start or destination in another activity (request
 * codes 1 and 2) or a time in TimeWindow updates the shared fields. Once Item, Address and
 * MuAddress are all non-null, init starts a driving route search, and onGetDrivingRouteResult
 * passes the route length to getPrice. tijiao checks the collected state and posts the order.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.convenient2trip.BDlocation.GetLocation;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.maps.overlayutil.DrivingRouteOverlay;
import cn.melvirio.convenient2trip.maps.overlayutil.OverlayManager;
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

public class TKFabuActivity extends BaseActivity implements View.OnClickListener,
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

	static final String TAG = TKFabuActivity.class.getName();

	/**
	 * Start coordinates as text, returned for request code 1 and parsed into tlongitude and
	 * tlatitude.
	 */
	String Longitud;
	String Latitud;
	String City;
	String Province;
	private String District;
	String Address;
	/**
	 * Destination city from request code 2, sent as endcity; separate from City, which is the
	 * start city.
	 */
	String CIty;
	/**
	 * Destination coordinates as text, returned for request code 2 and parsed into longitudee and
	 * latitudee.
	 */
	String Longitudee;
	String Latitudee;
	String MuAddress;
	/**
	 * Departure time: a yyyy-MM-dd date followed by the wheel's time text; tijiao later parses it
	 * with the pattern "yyyy-MM-dd HH:mm".
	 */
	String Item;
	String time;
	String liuyan;
	String selectedDate;

	Double longitude;
	/**
	 * Destination latitude; init unboxes it, so it must be set before Item, Address and MuAddress
	 * are all non-null.
	 */
	Double latitudee;
	Double longitudee;
	/**
	 * Start latitude, set by the location callback or by request code 1 and read by init, onClick
	 * and tijiao.
	 */
	Double tlatitude;

	Double tlongitude;

	double f1, f2;

	TextView tv_pprice;
	TextView textView4;

	int type = 1;
	int qidiantype = 0;
	int number = 0;
	int ganxiejin = 0;
	String BEIZHU;
	// 感谢金
	String GANXIEJIN;
	// 等待时间
	String DENGDAI;

	ImageView iv_pinzuo, iv_pinzuoo;
	ImageView iv_baochee, iv_baoche;
	LinearLayout ll_pingzuo, ll_baoche;
	ImageView iv_goback;
	TextView tv_dingwei;
	TextView tv_mudi;
	TextView address, selecttime;
	RelativeLayout rl_money;
	private RadioGroup rg_rounds;
	private RadioButton rb_rounds1, rb_rounds2;
	TextView tv_jijia;
	String city = "";
	String nu = "";

	/**
	 * Text shown in the selecttime view; after a choice it holds the day label plus the chosen
	 * time, and it is rewritten on every activity result.
	 */
	String Selecttime = "请选择出发时间";

	Double latitude = 0.0;
	BitmapDescriptor bitmap, bitmapp;
	OverlayOptions option, optionn;
	// 定位
	LatLng point;
	RelativeLayout ll_qidian;
	LinearLayout ll_mudi;
	Button bt_fabu;
	LinearLayout rl_selecttime;
	List<PoiInfo> list;

	 //添加地址解析
	GeoCoder Search;

	// 路线规划
	int nodeIndex = -1;
	
	// 判断城市开通结果
	int no = 0;
	
	JSONArray array;

	RouteLine route = null;
	OverlayManager routeOverlay = null;
	/**
	 * Stays false, so MyDrivingRouteOverlay returns null markers.
	 */
	boolean useDefaultIcon = false;
	MapView mMapView = null;
	BaiduMap mBaidumap = null;
	// 搜索相关
	RoutePlanSearch mSearch = null;
	// 距离
	double juli;
	/**
	 * Straight-line distance in km from init, truncated to whole metres first: 12345.6 m becomes
	 * 12345 and then 12.345. tijiao sends it as distance.
	 */
	Double looog;

	// 轮数，默认1
	private int rounds = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized before the layout is set and before initmap, since its
		// components must not be used before this call.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_kfabu);
		initView();
		initmap();
		dingwei();
	}

	/**
	 * Creates a new RoutePlanSearch on each call, including from the tv_dingwei click, and
	 * registers this activity so driving results reach onGetDrivingRouteResult. The fix then
	 * overwrites the start point with the device position.
	 */
	private void dingwei() {
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		startLocation();
		setGetlocationinterface(new GetLocation() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				tlatitude = location.getLatitude();
				tlongitude = location.getLongitude();
				point = new LatLng(location.getLatitude(),
						location.getLongitude());
				setCenter(point);
				// City must be set before kaitong runs, because kaitong sends it as regionname.
				City = location.getCity();
				Province = location.getProvince();
				Address = location.getDistrict() + location.getStreet()
						+ location.getStreetNumber();
				// District is set only here; getPrice and the tv_jijia page use it even after a
				// start is picked through request code 1.
				District = location.getDistrict();
				Log.i("District", location.getDistrict());
				Log.i("Street", location.getStreet());
				address.setText(Address);
				kaitong();
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

			}

			@Override
			public void onGetAddressPoint(PoiInfo poiInfo) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initView runs again on every resume, including just after onCreate. It looks up the
		// views again, re-registers the listeners, and may request a new price.
		initView();
	}

	private void initView() {
		settitle("发布专车");
		rg_rounds = (RadioGroup) findViewById(R.id.rg_rounds);
		rg_rounds.setVisibility(View.VISIBLE);
		rb_rounds1 = (RadioButton) findViewById(R.id.rb_rounds1);
		// Each round button stores its count and, once all three inputs exist, reruns init so the
		// price is quoted again for the new count.
		rb_rounds1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rounds = 1;
					if (Item != null && Address != null && MuAddress != null) {
						init();
					}
				}
			}
		});
		rb_rounds2 = (RadioButton) findViewById(R.id.rb_rounds2);
		rb_rounds2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					rounds = 2;
					if (Item != null && Address != null && MuAddress != null) {
						init();
					}
				}
			}
		});
		// The listeners are attached before this call, so checking the button goes through them.
		rb_rounds1.setChecked(rounds == 1);
		tv_mudi = (TextView) findViewById(R.id.tv_mudi);

		address = (TextView) findViewById(R.id.address);
		tv_pprice = (TextView) findViewById(R.id.tv_pprice);
		textView4 = (TextView) findViewById(R.id.textView4);
		tv_jijia = (TextView) findViewById(R.id.tv_jijia);
		tv_jijia.setOnClickListener(this);
		tv_jijia.setVisibility(View.VISIBLE);
		tv_dingwei = (TextView) findViewById(R.id.tv_dingwei);
		tv_dingwei.setOnClickListener(this);
		tv_dingwei.setVisibility(View.VISIBLE);
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
		bt_fabu = (Button) findViewById(R.id.bt_fabu);
		bt_fabu.setOnClickListener(this);
		selecttime = (TextView) findViewById(R.id.selecttime);
		ll_qidian = (RelativeLayout) findViewById(R.id.ll_qidian);
		ll_qidian.setOnClickListener(this);
		rl_selecttime = (LinearLayout) findViewById(R.id.rl_selecttime);
		rl_selecttime.setOnClickListener(this);
		ll_mudi = (LinearLayout) findViewById(R.id.ll_mudi);
		ll_mudi.setOnClickListener(this);

		if (Item != null && Address != null && MuAddress != null) {
			init();
		}
	}

	@Override
	public void OnSuccess(String result, int index) throws Exception {

		super.OnSuccess(result, index);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from ll_qidian (start) and code 2 from ll_mudi (destination). The extras
		// must hold numeric coordinate strings, or Double.valueOf throws.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			City = bundle.getString("city");
			Address = bundle.getString("Address");
			Longitud = bundle.getString("longitude");
			Latitud = bundle.getString("latitude");
			tlongitude = Double.valueOf(Longitud);
			tlatitude = Double.valueOf(Latitud);
			LatLng point = new LatLng(tlatitude, tlongitude);
			setCenter(point);
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			CIty = bundle.getString("CIty");
			MuAddress = bundle.getString("MuAddress");
			Longitudee = bundle.getString("longitudee");
			Latitudee = bundle.getString("latitudee");
			longitudee = Double.valueOf(Longitudee);
			latitudee = Double.valueOf(Latitudee);
			LatLng pointe = new LatLng(latitudee, longitudee);
			setCenter(pointe);
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
		}

		// Runs for every result, cancelled ones included, so a price request follows any change
		// once all three inputs are present.
		if (Item != null && Address != null && MuAddress != null) {
			init();
		}
		// The open-city check is repeated after every result, using whatever City now holds.
		kaitong();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {

		// String.valueOf turns a still-null start coordinate into "null"; both values go to the
		// search activities as the reference position.
		String longe = String.valueOf(tlongitude);
		String lat = String.valueOf(tlatitude);
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;

		case R.id.ll_qidian:
			Intent intent = new Intent(TKFabuActivity.this,
					PoiSearchDemoActivity.class);
			intent.putExtra("City", City);
			intent.putExtra("longe", longe);
			intent.putExtra("lat", lat);
			startActivityForResult(intent, 1);

			break;
		case R.id.tv_dingwei:
			dingwei();
			break;
		case R.id.ll_mudi:
			Intent intent2 = new Intent(TKFabuActivity.this,
					PoiSearchActivity.class);
			intent2.putExtra("City", City);
			intent2.putExtra("longe", longe);
			intent2.putExtra("lat", lat);
			startActivityForResult(intent2, 2);

			break;
		case R.id.rl_selecttime:
			TimeWindow timeWindow = new TimeWindow(TKFabuActivity.this,
					new TimeWindow.WheelSelctInterface() {

						@Override
						public void selectItem(String item, String yearNum) {

							// The day label selects an offset: "今天" keeps today, "明天" adds one
							// day, and any other label adds two. The result is formatted as
							// yyyy-MM-dd.
							String today = item;
							// 今天
							String days = "今天";
							String dayss = "明天";
							if (today.equals(days)) {
								Date d = new Date();
								java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
										"yyyy-MM-dd");
								selectedDate = format.format(d);
							} else if (today.equals(dayss)) {
								Date d = Utils.addTime(new Date(), 1, Calendar.DATE);
								java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
										"yyyy-MM-dd");
								selectedDate = format.format(d);

							} else {
								// 后天
								// 关键点，取得后天的时间
								Date d = Utils.addTime(new Date(), 2, Calendar.DATE);
								java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
										"yyyy-MM-dd");
								selectedDate = format.format(d);

							}

							// Item keeps the numeric date for the server, while Selecttime keeps
							// the label for display.
							Item = selectedDate + yearNum;
							Selecttime = item + yearNum;
							tv_mudi.setText(MuAddress);
							address.setText(Address);
							selecttime.setText(Selecttime);
							// Called without a check here; init itself returns early until Address
							// and MuAddress are also set.
							init();
						}
					});
			timeWindow.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.bt_fabu:
			tijiao();
			break;
		case R.id.tv_jijia:
			Intent intent1 = new Intent(TKFabuActivity.this,
					WebIndexActivity.class);
			 String baseUrl = "http://203.0.113.10:100/wap/valuation.aspx";
			intent1.putExtra("url", baseUrl);
			// The valuation page receives the district from the last location fix.
			intent1.putExtra("District", District);
			intent1.putExtra("sidesign", 1);
			intent1.putExtra("type", 3);
			startActivity(intent1);
			break;

		}

	}

	/**
	 * Posts userid, City and a token encoded from the login id. When res is "1", data.isopen sets
	 * no to 0 (open) or 1 (not open). Any other res shows the server msg in a dialog. JSON errors
	 * are only printed. Because the reply arrives later, no keeps its previous value, initially 0,
	 * until then.
	 */
	private void kaitong() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("userid", Utils.getLoginId(TKFabuActivity.this) + "");
		params.put("regionname", City + "");
		params.put("token", AESUtils.encode(Utils.getLoginId(TKFabuActivity.this) + ""));

		MyHttpUtils.request("http://203.0.113.10:100/api/regionisopen", params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							if (json.getString("res").equals("1")) {
								Boolean Msg = json.getJSONObject("data")
										.getBoolean("isopen");
								no = 0;
								if (!Msg) {
									Utils.showToast(TKFabuActivity.this,
											"当前城市暂未开通");
									no = 1;
								}
							} else {
								new AppDialog(
										TKFabuActivity.this,
										"",
										json.getString("msg"),
										getString(R.string.ok),null).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyUtils.showToast(TKFabuActivity.this, "获取信息失败，请检查网络。");
					}
				});
	}

	/**
	 * Checks run in a fixed order: closed city, start, destination, time. Only the first failing
	 * check shows its message.
	 */
	private void tijiao() {
		if (no == 1) {
			Utils.showToast(TKFabuActivity.this, "当前城市暂未开通");
		} else if (TextUtils.isEmpty(Address)) {
			Utils.showToast(TKFabuActivity.this, "请选择出发地");

		} else if (TextUtils.isEmpty(MuAddress)) {
			Utils.showToast(TKFabuActivity.this, "请选择目的地");
		} else if (TextUtils.isEmpty(Item)) {

			Utils.showToast(TKFabuActivity.this, "请选择出发时间");
		} else {
			SimpleDateFormat sdfStopTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.ENGLISH);
			Date nowdate = new Date();
			try {
				// Item must be strictly later than now. If parsing throws, the exception is
				// ignored and the order is still sent.
				Date da = sdfStopTime.parse(Item);
				if (!da.after(nowdate)) {
					Utils.showToast(TKFabuActivity.this, "下单时间不得低于当前时间");
					return;
				}
			} catch (Exception e1) {

			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", Utils.getLoginId(TKFabuActivity.this) + "");
			params.put("sidesign", "1");
			params.put("appointtime", Item + "");
			params.put("startcity", City + "");
			params.put("startpoint", Address + "");
			params.put("splatitude", tlatitude + "");
			params.put("splongitude", tlongitude + "");
			params.put("endcity", CIty + "");
			params.put("endpoint", MuAddress + "");
			params.put("eplatitude", latitudee + "");
			params.put("eplongitude", longitudee + "");
			// distance is the straight-line value from init, not the route length that getPrice
			// uses.
			params.put("distance", looog + "");
			params.put("peoplecount", 1 + "");
			params.put("regionname", City + "");
			// rounds is taken from the radio state: anything other than rb_rounds1 being checked
			// counts as two.
			if (rb_rounds1.isChecked()) {
				params.put("rounds", 1 + "");
			} else {
				params.put("rounds", 2 + "");
			}
			params.put("token", AESUtils.encode(Utils.getLoginId(TKFabuActivity.this) + ""));
			MyHttpUtils.request("http://203.0.113.10:100/api/passengerrideadd", params,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								JSONObject json = new JSONObject(response);
								if (json.getString("res").equals("1")) {
									String Msg = json.getString("msg");
									Utils.showToast(TKFabuActivity.this, Msg);
									// Only a res of "1" closes the screen. Other replies show the
									// server message and keep the form open.
									finish();
								} else {
									new AppDialog(
											TKFabuActivity.this,
											"",
											json.getString("msg"),
											getString(R.string.ok),null).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							MyUtils.showToast(TKFabuActivity.this, "获取信息失败，请检查网络。");
						}
					});
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Adds i units of the Calendar field type, and GregorianCalendar handles rollover: adding 2
	 * with Calendar.DATE on the last day of a month lands on the 2nd of the next month.
	 */
	public Date addTime(Date date, int i, int type) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.add(type, i);
		return cal.getTime();
	}

	/**
	 * Uses DistanceUtil for the straight-line metres between start and destination and stores
	 * looog. It then starts an asynchronous driving search; the price comes only from the route
	 * result, not from looog.
	 */
	private void init() {
		if (Item != null && Address != null && MuAddress != null) {
			// 时间和地点
			// 地理坐标基本数据结构
			LatLng p1LL = new LatLng(tlatitude, tlongitude);
			LatLng p2LL = new LatLng(latitudee, longitudee);
			juli = DistanceUtil.getDistance(p1LL, p2LL);
			int JULI = (int) juli;
			int KM = 1000;
			looog = (double) JULI / KM;

			mSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(PlanNode.withLocation(p1LL)).to(
							PlanNode.withLocation(p2LL)));
		}
	}

	/**
	 * 获取专车价格
	 */
	private void getPrice(double looog) {
		Log.i("looog", looog + "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(TKFabuActivity.this) + "");
		params.put("distance", looog + "");
		params.put("sidesign", "1");
		params.put("appointtime", Item + "");
		params.put("peoplecount", "1");
		params.put("rounds", rounds + "");
		params.put("regionname", District + "");
		params.put("token", AESUtils.encode(Utils.getLoginId(TKFabuActivity.this) + ""));
		MyHttpUtils.request("http://203.0.113.10:100/api/rideprice", params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Log.i("专车价格", response);
							JSONObject OBJ = new JSONObject(response);
							// Only the first element of data is read; an empty array throws
							// JSONException, which is printed and leaves the old price on screen.
							JSONObject Array = OBJ.getJSONArray("data")
									.getJSONObject(0);
							Double YOUHUI = Array.getDouble("coupon");
							Double MileageAmount = Array.getDouble("price");
							// new BigDecimal(double) uses the exact binary value before HALF_UP
							// rounding to two places. So 23.456 gives 23.46, but 2.675 gives 2.67,
							// because that double is slightly below 2.675.
							BigDecimal couponDecimal = new BigDecimal(YOUHUI);
							f2 = couponDecimal.setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							BigDecimal mileageDecimal = new BigDecimal(
									MileageAmount);
							f1 = mileageDecimal.setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue();

							tv_pprice.setText(f1 + "元");
							textView4.setText("已折扣" + f2 + "元优惠劵");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyUtils.showToast(TKFabuActivity.this, "获取信息失败，请检查网络。");
					}
				});
	}

	// 路线规划

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any error, or a null result, shows this toast first. A non-ambiguous error then also
		// reaches the else branch below, so two messages appear.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(TKFabuActivity.this, "抱歉，未找到结果合适路径", Toast.LENGTH_SHORT)
					.show();
		}
		// A null result or an ambiguous address stops here, before result.error is read further.
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 无结果，或起终点、途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;
			// Only the first route line is used. Its distance in metres becomes km with a
			// fractional part: 8532 gives 8.532.
			route = result.getRouteLines().get(0);
			int looog = route.getDistance();
			Log.i("路径规划距离", looog + "");
			getPrice(looog / 1000.0);
		} else {
			AtyUtils.showShort(TKFabuActivity.this, "路径规划失败，请重新选择地点", false);
		}

	}

	@Override
	public void onMapClick(LatLng point) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	/**
	 * Route overlay whose start and end markers come from the drawables only when useDefaultIcon
	 * is set; otherwise both return null.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// The start marker uses the daodadi drawable.
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.daodadi);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			// The terminal marker uses the chufadi drawable.
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.chufadi);
			}
			return null;
		}
	}

}
