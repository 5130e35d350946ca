/*
 * Shows the user's saved home and company addresses and lets either one be set by opening the
 * PoiSearch screen. Each time the activity resumes, getAddress fetches the saved pair from the
 * server, and setAddress switches each row between a placeholder and a city/address pair.
 * Separately, onCreate starts a location fix, and the callback stores the current coordinates and
 * city so that onClick can pass them to PoiSearch. The activity also listens for driving route
 * results and draws the first returned route on the Baidu map with a custom overlay.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.convenient2trip.BDlocation.GetLocation;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Address;
import cn.melvirio.convenient2trip.maps.overlayutil.DrivingRouteOverlay;
import cn.melvirio.convenient2trip.maps.overlayutil.OverlayManager;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.alibaba.fastjson.JSON;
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
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

import org.json.JSONArray;

/**
 * 地址管理
 *
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener,BaiduMap.OnMapClickListener,OnGetRoutePlanResultListener {
	static final String TAG = AddressActivity.class.getName();
	ImageView iv_goback;
	LinearLayout ll_adds_jia;
	private TextView tv_adds_jia;
	private LinearLayout ll_adds_jia2;
	private TextView tv_adds_jia1;
	private TextView tv_adds_jia2;
	LinearLayout ll_adds_gongsi;
	private TextView tv_adds_gongsi;
	private LinearLayout ll_adds_gongsi2;
	private TextView tv_adds_gongsi1,tv_adds_gongsi2;
	/**
	 * Last record handed to setAddress; it is null after a response whose res is not 1.
	 */
	private Address.DataBean data;
	String Longitud;
	String Latitud;
	String Longitudee;
	String Latitudee;
	String Address;
	String BEIZHU;
	String CIty;
	String City;
	String DENGDAI;
	String GANXIEJIN;
	String Item;
	String MuAddress;
	String Province;
	GeoCoder Search;
	String Selecttime;
	TextView address;
	JSONArray array;
	BitmapDescriptor bitmap;
	BitmapDescriptor bitmapp;
	Button bt_fabu;
	double f1;
	double f2;
	ImageView iv_baoche;
	ImageView iv_baochee;
	ImageView iv_pinzuo;
	ImageView iv_pinzuoo;
	double juli;
	Double latitudee;
	List<PoiInfo> list;
	String liuyan;
	LinearLayout ll_baoche;
	LinearLayout ll_mudi;
	LinearLayout ll_qidian;
	Double longitude;
	Double longitudee;
	Double looog;
	OverlayOptions option;
	OverlayOptions optionn;
	LatLng point;
	RelativeLayout rl_money;
	LinearLayout rl_selecttime;
	TextView selecttime;
	String time;
	/**
	 * Current position from the location callback; it stays null until the first fix, and until
	 * then onClick passes the text "null" as lat and longe, because String.valueOf receives a null
	 * Double.
	 */
	Double tlatitude;
	Double tlongitude;
	TextView tv_jijia;
	TextView tv_mudi;
	TextView tv_price;
	TextView tv_renshu;
	int type = 1;
	int qidiantype = 0;
	int number = 0;
	int ganxiejin = 0;
	String man = "0";
	String city = "";
	String nu = "";
	Double latitude = 0.0;
	/**
	 * Index into the current route's nodes; it is reset to -1 whenever a new driving route is
	 * drawn.
	 */
	int nodeIndex = -1;
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	/**
	 * While false, both marker getters in MyDrivingRouteOverlay return null instead of loading a
	 * drawable.
	 */
	boolean useDefaultIcon = false;
	MapView mMapView = null;
	BaiduMap mBaidumap = null;
	RoutePlanSearch mSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized with the application context before setContentView, so it is
		// ready when the layout holding the map is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(cn.melvirio.convenient2trip.R.layout.activity_address);
		initView();
		initmap();
		// Route results arrive on this activity through onGetDrivingRouteResult and the other
		// OnGetRoutePlanResultListener methods.
		mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);

		// The fix arrives asynchronously, through the GetLocation callback registered just below.
		startLocation();	// 开始定位
		setGetlocationinterface(new GetLocation() {

			/**
			 * 返回 定位信息
			 */
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// These coordinates, together with City, are what onClick later forwards to
				// PoiSearch.
				tlatitude = bdLocation.getLatitude();
				tlongitude = bdLocation.getLongitude();

				point = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());

				setCenter(point);
				City=bdLocation.getCity();

				Province=bdLocation.getProvince();
				// Builds a short street address by joining district, street and street number with
				// no separators.
				Address=bdLocation.getDistrict()+bdLocation.getStreet()+bdLocation.getStreetNumber();

			}


			/**
			 * 逆地址编码
			 */
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

			}

			/**
			 * 忽略
			 */
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {

			}

			/**
			 * 忽略
			 */
			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
			}

			@Override
			public void onGetAddressPoint(PoiInfo poi) {
			}

		});

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Fetching here instead of in onCreate reloads the addresses every time the activity
		// returns to the foreground, including after a PoiSearch screen opened from onClick
		// closes.
		getAddress();
	}
	private void initView() {
		settitle("常用地址");

		tv_adds_jia = (TextView)findViewById(R.id.tv_adds_jia);
		tv_adds_gongsi = (TextView)findViewById(R.id.tv_adds_gongsi);

		tv_adds_jia1 = (TextView)findViewById(R.id.tv_adds_jia1);
		tv_adds_gongsi1 = (TextView)findViewById(R.id.tv_adds_gongsi1);

		tv_adds_jia2 = (TextView)findViewById(R.id.tv_adds_jia2);
		tv_adds_gongsi2 = (TextView)findViewById(R.id.tv_adds_gongsi2);

		ll_adds_jia = (LinearLayout) findViewById(R.id.ll_adds_jia);
		ll_adds_jia.setOnClickListener(this);

		ll_adds_gongsi = (LinearLayout) findViewById(R.id.ll_adds_gongsi);
		ll_adds_gongsi.setOnClickListener(this);

		ll_adds_jia2= (LinearLayout)findViewById(R.id.ll_adds_jia2);

		ll_adds_gongsi2= (LinearLayout)findViewById(R.id.ll_adds_gongsi2);

		findViewById(R.id.iv_goback).setOnClickListener(this);

	}

	@Override
	public void OnSuccess(String json,int type) throws Exception {
		super.OnSuccess(json,type);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * 获取常用地址
	 */
	private void getAddress() {
		// With no connection, no request is made; setNetworkMethod handles it and the rows keep
		// whatever they last showed.
		if (AtyUtils.isConn(this)) {
			MyHttpUtils.request("http://203.0.113.10:100/api/addressinfo", API.getUseridMap(),
					new Response.Listener<String>() {

						@Override
						public void onResponse(String s) {
							Log.i("家庭和公司地址-->", s);
							// fastjson maps the body onto Address; res equal to 1 counts as
							// success, and only the first element of the data list is used.
							Address address = JSON.parseObject(s, Address.class);
							if (address.getRes() == 1) {
								setAddress(true, address.getData().get(0));
							} else {
								setAddress(false, null);
							}
						}
					}, new Response.ErrorListener() {

						// Network errors are ignored, so the rows keep their previous state.
						@Override
						public void onErrorResponse(VolleyError volleyError) {

						}
					});
		} else {
			AtyUtils.setNetworkMethod(this);
		}
	}

	/**
	 * 设置常用地址
	 */
	private void setAddress(boolean isAddress, Address.DataBean data) {
		this.data = data;
		if (isAddress) {
			if (!TextUtils.isEmpty(data.getHomeCity())&&!TextUtils.isEmpty(data.getHomeAddress())){
				tv_adds_jia.setVisibility(View.GONE);
				ll_adds_jia2.setVisibility(View.VISIBLE);

				tv_adds_jia1.setText(data.getHomeCity());
				tv_adds_jia2.setText(data.getHomeAddress());
			} else {
				tv_adds_jia.setVisibility(View.VISIBLE);
				ll_adds_jia2.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(data.getCompanyCity())&&!TextUtils.isEmpty(data.getCompanyAddress())){
				tv_adds_gongsi.setVisibility(View.GONE);
				ll_adds_gongsi2.setVisibility(View.VISIBLE);
				tv_adds_gongsi1.setText(data.getCompanyCity());
				tv_adds_gongsi2.setText(data.getCompanyAddress());

			} else {
				tv_adds_gongsi.setVisibility(View.VISIBLE);
				ll_adds_gongsi2.setVisibility(View.GONE);

			}
		} else {
			tv_adds_jia.setVisibility(View.VISIBLE);
			ll_adds_jia2.setVisibility(View.GONE);
			tv_adds_gongsi.setVisibility(View.VISIBLE);
			ll_adds_gongsi2.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		// Coordinates are turned into strings before the switch because both address rows send the
		// same values.
		String longe=String.valueOf(tlongitude);
		String lat=String.valueOf(tlatitude);
		Intent intent;
		switch (v.getId()) {
			case R.id.ll_adds_jia:
				intent = new Intent(AddressActivity.this,PoiSearch.class);
				intent.putExtra("City",City);
				intent.putExtra("longe",longe);
				intent.putExtra("lat",lat);
				// The "home" extra tells PoiSearch which address is being set: "0" for home, "1"
				// for company.
				intent.putExtra("home","0");
				startActivity(intent);
				break;
			case R.id.ll_adds_gongsi:
				intent = new Intent(AddressActivity.this,PoiSearch.class);
				intent.putExtra("City",City);
				intent.putExtra("longe",longe);
				intent.putExtra("lat",lat);
				intent.putExtra("home","1");
				startActivity(intent);
				break;

		

			case R.id.iv_goback:
				finish();
				break;
			default:
				break;
		}


	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

	}

	@Override
     public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

     }

	@Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // Any error, or a null result, shows the toast. Only null or an ambiguous address returns
        // early, so any other error shows the toast and then draws nothing, because the NO_ERROR
        // branch below is skipped.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR ) {
            Toast.makeText(AddressActivity.this, "抱歉，未找到结果合适路径", Toast.LENGTH_SHORT).show();
        	
        }
        if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
            // 无结果，或起终点、途经点地址有歧义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // Only the first route line is used; the overlay also receives marker clicks and zooms
            // the map to fit the route.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
           
            
        }
    }

	@Override
    public void onMapClick(LatLng arg0) {
    	
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
    	// Returning false means the POI tap is not handled here.
    	return false;
    }
    
    /**
     * Supplies the start and end marker icons for drawn driving routes, both controlled by
     * useDefaultIcon.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(cn.melvirio.convenient2trip.R.drawable.daodadi);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(cn.melvirio.convenient2trip.R.drawable.chufadi);
            }
            return null;
        }
    }
}
