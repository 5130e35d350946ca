/*
 * Lets a driver fill in a ride offer (start point, destination, departure time, seat count and
 * preference) and post it to the ride-add API with sidesign 2. On creation a location fix fills
 * the start coordinates and address and centres the map. Row taps open search pages that return
 * the start (request 1), the destination (request 2) or the preference (request 3) through
 * onActivityResult, or open bottom wheels that set the time and seat count. All form state lives
 * in shared fields, and each result handler rewrites the labels from them. Submitting checks the
 * fields in order, rejects a time not after now, then sends the request.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.view.AppDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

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

public class TCarsFabuActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapClickListener,
		OnGetRoutePlanResultListener {

	static final String TAG = TCarsFabuActivity.class.getName();
	TextView tv_mudi, address, textView1, tv_price, tv_jijia, tv_dingwei, selecttime, tv_renshu;
	ImageView iv_goback;
	RelativeLayout ll_beizhu, ll_qidian, rl_money;
	Button bt_fabu;
	LinearLayout rl_man, rl_selecttime, ll_mudi;
	String appointDate;
	ImageView iv_baoche, iv_pinzuo, iv_baochee, iv_pinzuoo;
	LinearLayout ll_baoche, ll_pingzuo;
	String Province;
	/**
	 * Start city, from the location fix or the start picker; sent as startcity, while CIty holds
	 * the destination city sent as endcity.
	 */
	String City;
	private String District;
	String Address;
	String CIty;
	String MuAddress;
	String pianhao;
	/**
	 * Full departure time as "yyyy-MM-dd" plus the wheel's time part; stays null until a time is
	 * picked, which blocks submission and the init gates.
	 */
	String Item;
	String time;
	/**
	 * Label text for the time row; it keeps this prompt until the time wheel replaces it with the
	 * chosen day label and time.
	 */
	String Selecttime = "请选择出发时间";

	Double looog;
	LatLng point;

	// 百度地图
	GeoCoder Search;
	int type = 1;
	int qidiantype = 0;
	int number = 0;
	int ganxiejin = 0;
	/**
	 * Seat count as the wheel's item string, sent as seatcount and shown with the "人" suffix;
	 * defaults to one.
	 */
	String man = "1";
	String Longitud;
	String Latitud;
	String liuyan;
	String GANXIEJIN;
	String BEIZHU;
	String DENGDAI;
	String city = "";
	String nu = "";
	/**
	 * Start coordinates: written by each location fix and overwritten by a picked start point, so
	 * the last of the two wins.
	 */
	Double tlongitude, tlatitude;
	JSONArray array;
	Double latitude = 0.0;
	Double longitude;
	String Longitudee;
	String Latitudee;
	/**
	 * Destination coordinates parsed from the destination picker's result; they stay null until
	 * one is picked.
	 */
	Double latitudee;
	Double longitudee;
	double juli;
	double f1, f2;
	List<PoiInfo> list;
	OverlayOptions option;
	OverlayOptions optionn;
	BitmapDescriptor bitmap, bitmapp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK has to be initialized before a layout with map views is inflated, so
		// this call precedes setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_carsfabu);

		// initView must run before dingwei, because the location callback writes into the address
		// view that initView looks up.
		initView();
		initmap();
		dingwei();
	}

	/**
	 * 定位
	 */
	private void dingwei() {
		// 初始化驾车检索
		mSearch = RoutePlanSearch.newInstance();
		// Each call creates a fresh RoutePlanSearch and registers this activity for its results,
		// so tapping the locate button replaces the earlier instance.
		mSearch.setOnGetRoutePlanResultListener(TCarsFabuActivity.this);
		startLocation();
		setGetlocationinterface(new GetLocation() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				tlatitude = location.getLatitude();
				tlongitude = location.getLongitude();

				point = new LatLng(location.getLatitude(), location.getLongitude());

				setCenter(point);

				City = location.getCity();

				Province = location.getProvince();

				// Joined with no separator: district "A", street "B" and number "12" give "AB12",
				// which becomes the start point sent on submit.
				Address = location.getDistrict() + location.getStreet() + location.getStreetNumber();

				District = location.getDistrict();

				address.setText(Address);

			}

			@Override
			public void onGetAddressPoint(PoiInfo poi) {

			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult poi) {

			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {

			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-finds the views and re-attaches listeners on every resume; on first launch this
		// repeats the call made in onCreate.
		initView();

	}

	private void initView() {
		settitle("发布行程");
		tv_mudi = (TextView) findViewById(R.id.tv_mudi);
		address = (TextView) findViewById(R.id.address);
		textView1 = (TextView) findViewById(R.id.textView1);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_jijia = (TextView) findViewById(R.id.tv_jijia);
		tv_jijia.setOnClickListener(this);
		tv_jijia.setVisibility(View.VISIBLE);
		tv_dingwei = (TextView) findViewById(R.id.tv_dingwei);
		tv_dingwei.setOnClickListener(this);
		tv_dingwei.setVisibility(View.VISIBLE);
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
		ll_beizhu = (RelativeLayout) findViewById(R.id.ll_beizhu);
		ll_beizhu.setOnClickListener(this);
		bt_fabu = (Button) findViewById(R.id.bt_fabu);
		bt_fabu.setOnClickListener(this);
		rl_selecttime = (LinearLayout) findViewById(R.id.rl_selecttime);
		rl_selecttime.setOnClickListener(this);
		selecttime = (TextView) findViewById(R.id.selecttime);
		rl_man = (LinearLayout) findViewById(R.id.rl_man);
		rl_man.setOnClickListener(this);
		tv_renshu = (TextView) findViewById(R.id.tv_renshu);

		ll_qidian = (RelativeLayout) findViewById(R.id.ll_qidian);
		ll_qidian.setOnClickListener(this);
		ll_mudi = (LinearLayout) findViewById(R.id.ll_mudi);
		ll_mudi.setOnClickListener(this);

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
		// Start picker result: city, address and string coordinates replace the GPS-based start
		// values.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			City = bundle.getString("city");
			Address = bundle.getString("Address");
			Longitud = bundle.getString("longitude");// 得到数据
			Latitud = bundle.getString("latitude");
			// Assigning tlongitude too makes the submitted splongitude and the picker hints use
			// the chosen start, not the last fix.
			longitude = tlongitude = Double.valueOf(Longitud);
			latitude = tlatitude = Double.valueOf(Latitud);

			// Rewrites every form label from the fields so the screen matches the stored state.
			textView1.setText(pianhao);
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
			tv_renshu.setText("" + man + "人");

		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Destination picker result, stored apart from the start fields; this branch leaves
			// the seat label untouched.
			Bundle bundle = data.getExtras();
			CIty = bundle.getString("CIty");
			MuAddress = bundle.getString("MuAddress");
			Longitudee = bundle.getString("longitudee");// 得到数据
			Latitudee = bundle.getString("latitudee");
			// Double.valueOf throws if the extra is missing or not numeric, so the picker has to
			// return both coordinates.
			longitudee = Double.valueOf(Longitudee);
			latitudee = Double.valueOf(Latitudee);

			textView1.setText(pianhao);
			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// Preference text from the remarks page, cast from the CharSequence extra.
			pianhao = (String) data.getCharSequenceExtra("pianhao");
			textView1.setText(pianhao);

			tv_mudi.setText(MuAddress);
			address.setText(Address);
			selecttime.setText(Selecttime);
			tv_renshu.setText("" + man + "人");
		}

		if (Item != null && Address != null && MuAddress != null) {
			init();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// String.valueOf on a null Double gives "null", so before any fix the pickers receive that
		// text as their centre hint.
		String longe = String.valueOf(tlongitude);
		String lat = String.valueOf(tlatitude);
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.ll_qidian:
			intent = new Intent(TCarsFabuActivity.this, PoiSearchDemoActivity.class);
			intent.putExtra("City", City);
			intent.putExtra("longe", longe);
			intent.putExtra("lat", lat);
			// Request code 1 routes the result to the start branch of onActivityResult; code 2
			// below is the destination branch.
			startActivityForResult(intent, 1);

			break;
		case R.id.tv_dingwei:
			dingwei();
			break;
		case R.id.ll_mudi:
			intent = new Intent(TCarsFabuActivity.this, PoiSearchActivity.class);
			intent.putExtra("City", City);
			intent.putExtra("longe", longe);
			intent.putExtra("lat", lat);
			startActivityForResult(intent, 2);
			break;
		case R.id.rl_selecttime:
			TimeWindow timeWindow = new TimeWindow(TCarsFabuActivity.this, new TimeWindow.WheelSelctInterface() {

				@Override
				public void selectItem(String item, String yearNum) {
					// Maps the day label to a date: "今天" (today) gives today, "明天" (tomorrow)
					// gives one day ahead, and any other label gives two days ahead.
					String today = item;
					String days = "今天";
					String dayss = "明天";
					if (today.equals(days)) {
						Date d = new Date();
						appointDate = new SimpleDateFormat("yyyy-MM-dd").format(d);
					} else if (today.equals(dayss)) {
						Date d = Utils.addTime(new Date(), 1, Calendar.DATE);
						appointDate = new SimpleDateFormat("yyyy-MM-dd").format(d);
					} else {
						Date d = Utils.addTime(new Date(), 2, Calendar.DATE);
						appointDate = new SimpleDateFormat("yyyy-MM-dd").format(d);
					}

					// For tijiao's "yyyy-MM-dd HH:mm" parse to succeed, yearNum has to supply a
					// space and "HH:mm", e.g. the date plus " 08:30".
					Item = appointDate + yearNum;
					Selecttime = item + yearNum;

					textView1.setText(pianhao);
					tv_mudi.setText(MuAddress);
					address.setText(Address);
					selecttime.setText(Selecttime);
					tv_renshu.setText("" + man + "人");

					init();
				}
			});
			timeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

			break;
		case R.id.rl_man:
			RenWindow renWindow = new RenWindow(TCarsFabuActivity.this, new RenWindow.WheelSelctInterface() {
				@Override
				public void selectItem(String item, String num) {
					// The chosen wheel item becomes the seat count; num is ignored.
					man = item;
					textView1.setText(pianhao);
					tv_mudi.setText(MuAddress);
					address.setText(Address);
					selecttime.setText(Selecttime);
					tv_renshu.setText("" + man + "人");
					init();
				}
			});
			renWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_beizhu:
			// Request code 3 returns the preference text handled in onActivityResult.
			Intent intent1 = new Intent(TCarsFabuActivity.this, TcarsQuXiaoActivity.class);
			startActivityForResult(intent1, 3);

			break;
		case R.id.bt_fabu:
			tijiao();
			break;
		case R.id.tv_jijia:
			// Opens the fare page in the web view; District is null until a location fix has
			// arrived.
			Intent intent3 = new Intent(TCarsFabuActivity.this, WebIndexActivity.class);
			String url = "http://203.0.113.10:100/wap/valuation.aspx";
			intent3.putExtra("url", url);
			intent3.putExtra("type", 3);
			intent3.putExtra("District", District);
			intent3.putExtra("sidesign", 2);
			startActivity(intent3);

			break;

		default:
			break;
		}

	}

	private void tijiao() {

		// Checks run in order: start, destination, then time, stopping at the first empty one with
		// its own toast.
		if (TextUtils.isEmpty(Address)) {
			Utils.showToast(TCarsFabuActivity.this, "请选择出发地");
			return;
		} else if (TextUtils.isEmpty(MuAddress)) {
			Utils.showToast(TCarsFabuActivity.this, "请选择目的地");
			return;
		} else if (TextUtils.isEmpty(Item)) {
			Utils.showToast(TCarsFabuActivity.this, "请选择出发时间");
			return;
		} else {
			SimpleDateFormat sdfStopTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
			Date nowdate = new Date();
			try {
				// A time equal to or before now is refused; if Item does not match the pattern the
				// exception is swallowed and submission continues without this check.
				Date date = sdfStopTime.parse(Item);
				if (!date.after(nowdate)) {
					Utils.showToast(TCarsFabuActivity.this, "下单时间不得低于当前时间");
					return;
				}
			} catch (Exception e) {
			}

			Map<String, String> params = new HashMap<String, String>();
			// String concatenation turns null fields into the text "null", so unset values are
			// still sent as parameters.
			params.put("userid", "" + Utils.getLoginId(TCarsFabuActivity.this));
			params.put("sidesign", "2");
			params.put("appointtime", "" + Item);
			params.put("startcity", "" + City);
			params.put("startpoint", "" + Address);
			// Start coordinates come from tlatitude/tlongitude: the picked start if one was
			// chosen, else the latest fix.
			params.put("splatitude", "" + tlatitude);
			params.put("splongitude", "" + tlongitude);
			params.put("seatcount", "" + man);
			params.put("endcity", "" + CIty);
			params.put("endpoint", "" + MuAddress);
			params.put("eplatitude", "" + latitudee);
			params.put("eplongitude", "" + longitudee);
			params.put("preference", "" + pianhao);
			// The token is the AES-encoded login id, computed the same way as the userid
			// parameter.
			params.put("token", AESUtils.encode("" + Utils.getLoginId(this)));
			MyHttpUtils.request("http://203.0.113.10:100/api/driverrideadd", params, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.i("车主发布顺风车", response);
					try {
						JSONObject json = new JSONObject(response);
						// res "1" means success: the server message is toasted and the page
						// closes; any other value shows the message in a dialog and keeps the
						// form.
						if (json.getString("res").equals("1")) {
							String Msg = json.getString("msg");
							Utils.showToast(TCarsFabuActivity.this, Msg);
							TCarsFabuActivity.this.finish();
						} else {
							new AppDialog(TCarsFabuActivity.this, "", json.getString("msg"), getString(R.string.ok), null).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Volley error path, such as no network or a server error; the form stays
					// filled so the user can retry.
					MyUtils.showToast(TCarsFabuActivity.this, "获取信息失败，请检查网络。");
				}
			});

		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Shifts a date by amount units of a Calendar field: with amount 2 and Calendar.DATE, the last
	 * day of a month rolls into the 2nd of the next.
	 */
	public Date addTime(Date date, int amount, int type) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		cal.add(type, amount);
		return cal.getTime();
	}

	private void init() {
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	int nodeIndex = -1;
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	boolean useDefaultIcon = false;
	MapView mMapView = null;
	BaiduMap mBaidumap = null;
	RoutePlanSearch mSearch = null;

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

		// A null result or any error shows the "no route found" toast first.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(TCarsFabuActivity.this, "抱歉，未找到结果合适路径", Toast.LENGTH_SHORT).show();
		}
		// Null and ambiguous-address results stop here; other errors fall through, and only
		// NO_ERROR draws anything.
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			nodeIndex = -1;
			// Only the first route line is used; nodeIndex is reset for the new route.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			// The overlay also becomes the marker click listener, replacing any earlier one, so
			// taps on its markers reach it.
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

		}

	}

	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// The custom start and end drawables are returned only when useDefaultIcon is true;
			// otherwise null is returned.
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

	@Override
	public void onMapClick(LatLng arg0) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

}
