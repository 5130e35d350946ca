/*
 * Collects a passenger's ride request for a given driver ride ID and submits it. Start and end
 * points come from the launching intent, from device location or from two place-search screens; a
 * departure slot and a passenger count come from bottom pop-up pickers. Each picker callback
 * refreshes the labels and calls init(). init() plans a driving route only once time, start and
 * destination are all set, so the fare appears after the last of these is chosen. The route length
 * in kilometres goes to the price endpoint, and the submit button posts every field to the demand
 * endpoint; the start coordinates (tlatitude/tlongitude) and the end coordinates
 * (latitudee/longitudee) are shared by all of these steps.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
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
 * Acts as its own click, map-click and route-search listener; the search object created in
 * dingwei() delivers driving results to onGetDrivingRouteResult below.
 */
public class TUserFabuActivity extends BaseActivity implements View.OnClickListener,BaiduMap.OnMapClickListener,OnGetRoutePlanResultListener{

	@Override
	public void finish() {
		super.finish();
	}

	static final String TAG = TUserFabuActivity.class.getName();
	TextView tv_jijia;
	LinearLayout ll_mudi,ll_baoche,ll_pingzuo;
	RelativeLayout ll_qidian;
	RelativeLayout rl_money;
	TextView tv_mudi, address, tv_price, tv_renshu,tv_dingwei,selecttime,TextView103,TextView104;
	ImageView iv_baoche, iv_pinzuo,iv_pinzuoo,iv_baochee, iv_goback;
	Button bt_fabu;

	/**
	 * City is the start city and CIty the destination city. Longitud/Latitud and
	 * Longitudee/Latitudee are coordinates returned as text by the two search screens and parsed
	 * into the Double fields in onActivityResult.
	 */
	String City, CIty, Province,
			Address, MuAddress, Longitud, Longitudee, Latitud, Latitudee, date,
			liuyan, BEIZHU, GANXIEJIN, DENGDAI, time;
	/**
	 * These also take a start point picked in the search screen; looog is the straight-line
	 * distance in kilometres set by init() and submitted as distance.
	 */
	Double tlatitude, tlongitude, looog;//当前位置 纬度和经度
	Double longitude, longitudee, latitudee;
	Double latitude = 0.0;
	double juli;
	int type = 1;
	int qidiantype = 0;
	int number = 0;
	int ganxiejin = 0;
	/**
	 * Passenger count as text from the RenWindow picker; getPrice parses it into Man to choose the
	 * price label.
	 */
	String man = "1";

	String city = "";
	
	String nu = "";
	int driverrideid;// 车主用户ID

	/**
	 * Item is a yyyy-MM-dd date joined to the picked time and is sent as appointtime; Selecttime
	 * is the day label joined to the time and is only displayed. A non-null Item gates route
	 * planning.
	 */
	String Item, Selecttime;
	LinearLayout rl_man,rl_selecttime;
	JSONArray array;
	LatLng point;
	double  discountPrice,
			coupon;

    double price;
    List<PoiInfo> list;

	//地图
	GeoCoder Search;

	int Man = 1;

	OverlayOptions option,optionn;
	BitmapDescriptor bitmap,bitmapp;

	// 规划路线
	int nodeIndex = -1; // 节点索引,供浏览节点时使用
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	MapView mMapView = null; // 地图View
	BaiduMap mBaidumap = null;
	// 搜索相关
	RoutePlanSearch mSearch = null; // 搜索模块，也可去掉地图模块独立使用
	boolean useDefaultIcon = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout and before initmap() and dingwei() create map and search objects.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_fabu);
		initView();
		
		initmap();
		// Extras are read after location starts, so a later location fix replaces Address and the
		// start coordinates set here.
		dingwei();
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			Address = data.getString("StartPoint");
			MuAddress = data.getString("EndPoint");
			driverrideid = data.getInt("ID");//获取车主拼车ID号
			// Start and destination coordinates arrive under these keys; Bundle.getDouble yields
			// 0.0 for a missing key.
			tlatitude = data.getDouble("FromCity");
			tlongitude = data.getDouble("FromAddress");
			latitudee = data.getDouble("ToCity");
			longitudee = data.getDouble("ToAddress");

			address.setText(Address);
			tv_mudi.setText(MuAddress);
		}
	}

	/**
	 * Creates a fresh route search bound to this activity and starts locating. It is called again
	 * from the locate button, and init() uses whichever search object is current. Only
	 * onReceiveLocation acts: each fix moves the start to the device position, recentres the map
	 * and rebuilds Address from district, street and number joined without separators.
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
				City = location.getCity();
				Province = location.getProvince();
				Address = location.getDistrict() + location.getStreet()
						+ location.getStreetNumber();
				address.setText(Address);
			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {

			}

			@Override
			public void onGetAddressPoint(PoiInfo info) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs after onActivityResult when returning from a search screen. It re-binds the views
		// and, if time, start and destination are set, replans the route, which re-prices it.
		initView();
	}

	private void initView() {
		settitle("顺风车");

		
		tv_mudi = (TextView) findViewById(R.id.tv_mudi);
		address = (TextView) findViewById(R.id.address);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_renshu = (TextView) findViewById(R.id.tv_renshu);
		
		tv_jijia = (TextView) findViewById(R.id.tv_jijia);
		tv_jijia.setOnClickListener(this);
		tv_jijia.setVisibility(View.VISIBLE);
		
		
		TextView103 = (TextView) findViewById(R.id.TextView103);
		TextView104 = (TextView) findViewById(R.id.TextView104);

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
		
		
		
		// init() repeats this check, so the guard here only skips the call.
		if (Item != null && Address != null && MuAddress != null) {
			init();

		}

	}

	@Override
	public void OnSuccess(String json, int type) throws Exception {
		super.OnSuccess(json, type);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 is the start search and code 2 the destination search, matching onClick. Both
		// coordinate extras must be numeric strings, because Double.valueOf throws otherwise.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			City = (String) data.getCharSequenceExtra("city");
			Address = (String) data.getCharSequenceExtra("Address");
			Longitud = (String) data.getCharSequenceExtra("longitude");
			Latitud = (String) data.getCharSequenceExtra("latitude");
			// The chained assignment also moves the start used by init() and by the submit
			// request.
			longitude = tlongitude = Double.valueOf(Longitud);
			latitude = tlatitude = Double.valueOf(Latitud);
			LatLng point = new LatLng(latitude,
					longitude);
			setCenter(point);
			// All four labels are restored from the fields so that the other choices stay visible
			// after returning.
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
			tv_renshu.setText(man+"人");

		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			CIty = (String) data.getCharSequenceExtra("CIty");
			MuAddress = (String) data.getCharSequenceExtra("MuAddress");
			Longitudee = (String) data.getCharSequenceExtra("longitudee");
			Latitudee = (String) data.getCharSequenceExtra("latitudee");
			// Only the destination coordinates change here; the start stays as it was.
			longitudee = Double.valueOf(Longitudee);
			latitudee = Double.valueOf(Latitudee);
			LatLng pointe = new LatLng(latitudee,
					longitudee);
			setCenter(pointe);
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
			tv_renshu.setText(man+"人");

		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Current start coordinates are passed as text to whichever search screen opens.
		String longe = String.valueOf(tlongitude);
		String lat = String.valueOf(tlatitude);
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
			Intent intent2 = new Intent(this, PoiSearchActivity.class);
			intent2.putExtra("City", City);
			intent2.putExtra("longe", longe);
			intent2.putExtra("lat", lat);
			startActivityForResult(intent2, 2);

			break;
		case R.id.rl_selecttime:
			TimeWindow timeWindow = new TimeWindow(this,
					new TimeWindow.WheelSelctInterface() {

						@Override
						public void selectItem(String item, String yearNum) {
							// The day label chooses the date offset: 今天 gives today, 明天 gives
							// tomorrow, and any other label gives two days ahead. tijiao parses
							// Item as yyyy-MM-dd HH:mm, so unless yearNum supplies a space and the
							// time, parsing fails and the past-time check is skipped.
							String today = item;
							String days = "今天";
							String dayss = "明天";
							if (today.equals(days)) {
								Date d = new Date();
								date = new SimpleDateFormat("yyyy-MM-dd")
										.format(d);
							} else if (today.equals(dayss)) {
								Date d = Utils.addTime(new Date(), 1,
										Calendar.DATE);

								date = new SimpleDateFormat("yyyy-MM-dd")
										.format(d);
							} else {
								Date d = Utils.addTime(new Date(), 2,
										Calendar.DATE);

								date = new SimpleDateFormat("yyyy-MM-dd")
										.format(d);
							}

							Item = date + yearNum;
							Selecttime = item + yearNum;
							tv_mudi.setText(MuAddress);
							address.setText(Address);
							selecttime.setText(Selecttime);
							tv_renshu.setText(man+"人");
							init();
						}
					});
			timeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
					0, 0);
			break;
		case R.id.rl_man:
			RenWindow renWindow = new RenWindow(this,
					new RenWindow.WheelSelctInterface() {

						@Override
						public void selectItem(String item, String num) {
							// Storing the new count and calling init() re-requests the price,
							// because peoplecount is part of that request.
							man = item;
							tv_mudi.setText(MuAddress);
							address.setText(Address);
							selecttime.setText(Selecttime);
							tv_renshu.setText(man+"人");
							init();
						}
					});
			renWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.bt_fabu:

			tijiao();
			break;
		case R.id.iv_pinzuo:
			// Swaps visibility between the paired icons; the request fields below send sidesign 2
			// either way.
			iv_pinzuo.setVisibility(View.GONE);
			iv_pinzuoo.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_pinzuoo:
	
			iv_pinzuo.setVisibility(View.VISIBLE);
			iv_pinzuoo.setVisibility(View.GONE);
			break;
			
		case R.id.tv_jijia:
			// Opens the fare-rules page in the web activity with type 3.
			Intent in = new Intent(TUserFabuActivity.this, WebIndexActivity.class);
			String url = "http://203.0.113.10:100/wap/valuation.aspx";
			in.putExtra("url", url);
			in.putExtra("type", 3);
			startActivity(in);
			break;

		default:
			break;
		}
	}

	/**
	 * Checks start, destination and time in that order and toasts only the first one missing. A
	 * parsed time must be strictly later than now.
	 */
	private void tijiao() {
		
		if (TextUtils.isEmpty(Address)) {
			Utils.showToast(this, "请选择出发地");
		} else if (TextUtils.isEmpty(MuAddress)) {
			Utils.showToast(this, "请选择目的地");
		} else if (TextUtils.isEmpty(Item)) {
			Utils.showToast(this, "请选择出发时间");
		} else {
			SimpleDateFormat sdfStopTime = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.ENGLISH);
			Date nowdate = new Date();
			try {
				//获取约车时间
				Date date = sdfStopTime.parse(Item);
				//如果日期不晚于当前时间则不提交
				if (!date.after(nowdate)) {
					Utils.showToast(this, "下单时间不得低于当前时间");
					return;
				}
			} catch (Exception e1) {
				// 时间无法解析时仍继续提交
			}
			Map<String, String> params = new HashMap<String, String>();
			// Each value is joined to "" so that a null field is sent as the text null. The token
			// is the login ID passed through AESUtils.encode.
			params.put("userid", Utils.getLoginId(this) + "");
			params.put("sidesign", "2");
			params.put("appointtime", Item + "");
			params.put("startcity", City + "");
			params.put("startpoint", Address + "");
			params.put("splatitude", tlatitude + "");
			params.put("splongitude", tlongitude + "");
			params.put("endcity", CIty + "");
			params.put("endpoint", MuAddress + "");
			params.put("eplatitude", latitudee + "");
			params.put("eplongitude", longitudee + "");
			// This is the straight-line value from init(), while getPrice receives the
			// driving-route length.
			params.put("distance", looog + "");
			params.put("peoplecount", man + "");
			params.put("driverrideid", driverrideid + "");
			params.put("regionname", City + "");
			params.put("token", AESUtils.encode(Utils.getLoginId(this) + ""));
			MyHttpUtils.request("http://203.0.113.10:100/api/passengerdemandtogether", params,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject json = new JSONObject(
										response);
								// res equal to "1" means success: the message is toasted and the
								// screen closes. Any other res shows the message in a dialog, and
								// malformed JSON is only logged.
								if (json.getString("res")
										.equals("1")) {
									String Msg = json.getString("msg");
									Utils.showToast(
											TUserFabuActivity.this, Msg);
									finish();
								} else {
									new AppDialog(TUserFabuActivity.this, "", json.getString("msg"),
											getString(R.string.ok), null)
											.show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(
								VolleyError error) {
							MyUtils.showToast(TUserFabuActivity.this, "获取信息失败，请检查网络。");
						}
					});

		}

	}

	// 加时间
	public Date addTime(Date date, int i, int type) {

		// Adds i units of the Calendar field type; for example, i=2 with Calendar.DATE gives two
		// days later, and GregorianCalendar carries the result into the next month or year.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.add(type, i);
		return cal.getTime();

	}
	
	/**
	 * The straight-line distance is truncated to whole metres and then divided: 12345.6 m becomes
	 * 12345, which becomes 12.345 km. The driving search answers asynchronously in
	 * onGetDrivingRouteResult, which prices the route. mSearch must already exist, and dingwei()
	 * in onCreate creates it.
	 */
	private void init(){
		if (Item!=null&&Address!=null&&MuAddress!=null) {
			
		
		LatLng p1LL = new LatLng(tlatitude, tlongitude);
		LatLng p2LL = new LatLng(latitudee, longitudee);
		
		juli = DistanceUtil.getDistance(p1LL, p2LL);
		int JULI = (int)juli;
		int KM = 1000;
		looog = (double)JULI/KM;
		mSearch.drivingSearch((new DrivingRoutePlanOption())
				.from(PlanNode.withLocation(p1LL)).to(PlanNode.withLocation(p2LL)));

		}

	
		
	}
	/**
	 * Requests a one-way fare for the given kilometres, the passenger count and the time. It reads
	 * coupon, price and discountprice from the first element of data and rounds each half-up to
	 * two decimals; 23.456 becomes 23.46. new BigDecimal(double) keeps the exact binary value, so
	 * 2.675, stored just below that value, rounds to 2.67.
	 */
	private void getPrice(double looog) {
	
		Log.i("looog", looog+"");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(this) + "");
		params.put("distance", looog + "");// 距离
		params.put("sidesign", "2");// 出发方式
		params.put("peoplecount", man + "");// 人数
		params.put("rounds", 1 + "");// 几程
		params.put("appointtime", Item + "");// 时间
		params.put("token", AESUtils.encode(Utils.getLoginId(this) + ""));
		MyHttpUtils.request("http://203.0.113.10:100/api/rideprice", params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject priceObject = new JSONObject(response).getJSONArray("data")
									.getJSONObject(0);
							Double mileageAmount = priceObject.getDouble("coupon");// 优惠
							Double MileageAmount = priceObject.getDouble("price");// 价格
							Double MIleageAmount = priceObject
									.getDouble("discountprice");// 优惠后价格
							BigDecimal pricee = new BigDecimal(
									MileageAmount);
							price = pricee.setScale(2,
									BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							BigDecimal discountPricee = new BigDecimal(
									MIleageAmount);
							discountPrice = discountPricee.setScale(2,
									BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							BigDecimal couponn = new BigDecimal(
									mileageAmount);
							coupon = couponn.setScale(2,
									BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							// man must be numeric text or Integer.valueOf throws. One passenger
							// shows the single price; any other count shows price and discounted
							// price.
							Man = Integer.valueOf(man);
							if (Man == 1) {
								TextView103.setText("费用");
								tv_price.setText(price + "元");

							} else {
								TextView103.setText("费用  / 折后价");
								tv_price.setText(price + "元"
										+ "  / " + discountPrice + "元");
							}
							// The coupon line is written whatever the count, including a coupon of
							// 0.0.
							TextView104.setText("已折扣"+ coupon +"元" +"优惠券");
							

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyUtils.showToast(TUserFabuActivity.this, "获取信息失败，请检查网络。");
					}
				});
	}


	@Override
	public void onMapClick(LatLng latLng) {
		
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	/**
	 * 处理方案结果
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error gives the first toast. Ambiguous-address errors stop there,
		// while other errors also get the second message below.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(TUserFabuActivity.this, "抱歉，未找到结果合适路径", Toast.LENGTH_SHORT)
					.show();
		}
		if (result != null && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {

				nodeIndex = -1;
				// Only the first route line is used. Its distance in metres becomes kilometres
				// with a fraction, so 15320 gives 15.32. This local value is not stored in the
				// looog field, so the submitted distance stays the straight-line one.
				route = result.getRouteLines().get(0);
				int looog = route.getDistance();
				Log.i("路径规划距离", looog + "");
				getPrice((double)looog/1000);
			} else {
				AtyUtils.showShort(TUserFabuActivity.this, "路径规划失败，请重新选择地点", false);

			}
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

	}
	
	/**
	 * Route overlay whose start and end markers come from drawables only while useDefaultIcon is
	 * true; otherwise both getters return null.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.daodadi);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.chufadi);
			}
			return null;
		}
	}

}
