/*
 * Shows the passenger a driver-accepted order: the driver's profile, car and trip, on a Baidu map
 * with the driving route and the device's current position. onCreate initializes the map SDK
 * before inflating the layout and parses the "orderInfo" JSON into views and coordinate fields. It
 * then requests a driving route from start to end and starts a location service.
 * onGetDrivingRouteResult draws the route asynchronously, and the location listener keeps a single
 * position marker on the map. Clicks call the driver, hand navigation to the Baidu Map app, or
 * open the cancel screen with the order ID. onDestroy releases location, search and map, and
 * assumes onCreate ran to completion.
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
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;
import cn.melvirio.convenient2trip.view.LoadingDialog;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机接单后---乘客看到的订单
 *
 */
public class TUserOrderActivity extends BaseActivity implements
		View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
	static final String TAG=TUserOrderActivity.class.getName();
	TextView tv_data,tv_pincheng,tv_username,tv_quxiao,tv_address,tv_mudiaddress,tv_maps,tv_phone, tv_usercar,tv_carnmue;
	ImageView iv_usercar,iv_renzheng,iv_woman,iv_man,iv_goback,iv_daohang;
	CircleNetworkImageView iv_icon;
	/**添加到预约列表的按钮**/
   Button bt_newyuyue;

	String Latitudee;//乘客目的地经纬度
	String Longitudee;//乘客目的地经纬度


	
	String Address;// 乘客取车地址
	String NickName;
	String Selecttime;//预约时间
	String EndPoint;//终点
	String StartPoint;//起点
	String PersonCount;//订单人数
	String PayAmount;//金额
	int TYPE=0;
	String CIty;
	String CarNumber;
	String MuAddress;
	String Item;
	String OrderNo;
	String PassengerRideCount;
	
	int ID;//订单ID
	String Name;
	String phone;
	String orderInfo;
	int shun;
	int Vstate;//订单状态
	int sex;
	String money;
	String username;
	String price;
	String imgPath;
	/**
	 * These four coordinates default to 0.0. If parsing fails or orderInfo is absent, the route
	 * request below uses point (0,0).
	 */
	double  FromCity;//乘客开始纬度
	double  FromAddress;//乘客开始经度
	double  ToCity;//乘客目的地纬度
	double  ToAddress;//乘客目的地经度
	String	City;
	String	TOCity;
	String	FRomCity;
	String 	AppointTime;
	String IsDriver;
	String IsIdentity;
	
	String GANXIEJIN;//感谢金
	String DENGDAI;//等待时长
	String BEIZHU;//备注
	String time;//预计时间
	String date;//预计日期
	String rEmake;
	/**
	 * 司机给乘客留言
	 */
	String liuyan;
	int passengerrideid;// 订单ID
	
	  LocationService locService;
	  BitmapDescriptor bitmap;
	  OverlayOptions option;
	  Overlay overlay;

	    int type = 0;
	/**司机经纬度**/
	    String Latitud;
	    String Longitud;
	    
	String city = "";
	String nu = "";

	// 覆盖物相关
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	boolean useDefaultIcon = true;

	// 地图相关
	MapView mMapView = null;    // 地图View
	BaiduMap mBaidumap = null;
	// 搜索相关
	RoutePlanSearch mSearch = null;    // 搜索模块
	LoadingDialog dialog;//加载
	/**
	 * Reset to -1 each time a route result is drawn.
	 */
	int nodeIndex = -1;            // 节点索引

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK must be initialized before setContentView inflates the layout's
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_tcarsoder_info);
		// Registered in the application's shared activity list and removed again in onDestroy.
		MyApplication.activities.add(this);
		dialog=new LoadingDialog(this);
		// initView must run before any route result arrives, because the result overlay is
		// attached to mBaidumap.
		initView();
		initmap();
		   // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // The listener is set before drivingSearch is issued further down, so the result reaches
        // onGetDrivingRouteResult.
        mSearch.setOnGetRoutePlanResultListener(this);
		// 点击返回事件
		findViewById(R.id.iv_goback).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		iv_icon = (CircleNetworkImageView) findViewById(R.id.iv_icon);
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		tv_pincheng = (TextView) findViewById(R.id.tv_pincheng);//价格
		tv_usercar=(TextView) findViewById(R.id.tv_usercar);// 车型
		tv_data=(TextView) findViewById(R.id.tv_data);// 预约时间
		tv_carnmue=(TextView) findViewById(R.id.tv_carnmue);// 车牌号
		tv_username=(TextView) findViewById(R.id.tv_username);// 司机用户名
		tv_quxiao=(TextView) findViewById(R.id.tv_quxiao);
         
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);//打电话
		tv_maps=(TextView) findViewById(R.id.tv_maps);//取消位置共享
		tv_maps.setOnClickListener(this);//
		iv_daohang =  (ImageView) findViewById(R.id.iv_daohang);
		iv_daohang.setOnClickListener(this);
		tv_maps.setVisibility(View.VISIBLE);
		iv_renzheng=(ImageView) findViewById(R.id.iv_renzheng);// 实名认证
		iv_usercar=(ImageView) findViewById(R.id.iv_usercar);//车辆认证
		iv_man=(ImageView) findViewById(R.id.iv_man);
		iv_woman=(ImageView) findViewById(R.id.iv_woman);
		tv_address=(TextView) findViewById(R.id.tv_address);//取车地址
		tv_mudiaddress=(TextView) findViewById(R.id.tv_mudiaddress);//目的地址

		bt_newyuyue=(Button) findViewById(R.id.bt_newyuyue);
		bt_newyuyue.setVisibility(View.GONE);
	// State 2 and state 3 each set a title, and 3 also hides tv_maps. Any other value keeps the
	// layout title, and tv_maps stays visible from the line above.
	int new_state = getIntent().getIntExtra("new_state", 0);
		switch (new_state) {
		case 2:
			tv_title.setText("待出发");
			
			tv_maps.setVisibility(View.VISIBLE);
			break;
			case 3:
			tv_title.setText("出发中");
			tv_maps.setVisibility(View.GONE);
			break;
		}
		
		String orderInfo = getIntent().getStringExtra("orderInfo");
		if (orderInfo!=null) {
			try {
				JSONObject object = new JSONObject(orderInfo);
				// A missing DriverCarInfo or DriverUserInfo throws here, so no view in this block
				// is filled.
				JSONObject Object = object.getJSONObject("DriverCarInfo");
				JSONObject Objectinfo = object.getJSONObject("DriverUserInfo");
				tv_username.setText(Objectinfo.getString("NickName"));
			  int sex = Objectinfo.getInt("Sex");
			  if( sex==1){
				  iv_man.setVisibility(View.VISIBLE);
				  iv_woman.setVisibility(View.GONE);
			  }else{
				  iv_man.setVisibility(View.GONE);
				  iv_woman.setVisibility(View.VISIBLE);
			  }
			
				tv_address.setText("从"+object.getString("StartPoint"));
				tv_mudiaddress.setText("到"+object.getString("EndPoint"));
				FRomCity=object.getString("StartCity");
				TOCity=object.getString("EndCity");
				CarNumber = Object.getString("CarNumber");
				tv_pincheng.setText(object.getString("PayAmount") + "元");
				// The text is brand and model joined, then a space, the colour, four spaces and
				// the plate number.
				tv_usercar.setText(Object.getString("CarBrandName") + Object.getString("CarModelName") + " " + Object.getString("CarColorName") + "    " + CarNumber);
				tv_data.setText(object.getString("AppointTime"));
				phone = Objectinfo.getString("Phone");
				FromCity=object.getDouble("SPLatitude");//获得开始经纬度
				FromAddress=object.getDouble("SPLongitude");//获得开始经纬度
				ToCity=object.getDouble("EPLatitude");//获得终点经纬度
				ToAddress=object.getDouble("EPLongitude");//获得终点经纬度
				ID = object.getInt("ID");//获得订单id
				String IsDriver = Objectinfo.getString("IsDriver");
				// These locals hide the same-named fields, which this method leaves unset.
				String rEmake = "true";
				String IsIdentity = Objectinfo.getString("IsIdentity");
				
				// 添加标签
				if (IsDriver.equals(rEmake)) {
					iv_renzheng.setVisibility(View.VISIBLE);
				}else {
					iv_renzheng.setVisibility(View.GONE);
				}
				if (IsIdentity.equals(rEmake)) {
					iv_usercar.setVisibility(View.VISIBLE);
				}else {
					iv_usercar.setVisibility(View.GONE);
				}
				String imgPath = Objectinfo.getString("Avatar");
					// Absolute URLs are used as is. Other Avatar values are appended to the fixed
					// server base.
					iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath:"http://203.0.113.10:100"+imgPath, MyApplication.getInstance().getImageLoader());
				
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/**
		 * 开始结束地图经纬度经纬度
		 */
		LatLng plng = new LatLng(FromCity, FromAddress);
		LatLng slng = new LatLng(ToCity, ToAddress);
		PlanNode stNode = PlanNode.withLocation(plng);
        PlanNode enNode = PlanNode.withLocation(slng);
        // Asynchronous. The outcome arrives in onGetDrivingRouteResult.
        mSearch.drivingSearch(new DrivingRoutePlanOption()
        .from(stNode)
        .to(enNode));

		
        	// 定位
    		locService = new LocationService(TUserOrderActivity.this);
    		// Battery-saving mode with bd09ll coordinates, the system the Baidu map draws in. The
    		// listener is registered before start so the first fix is delivered.
    		LocationClientOption mOption = locService.getDefaultLocationClientOption();
    		mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
    		mOption.setCoorType("bd09ll"); // 设置坐标类型
    		locService.setLocationOption(mOption);
    		locService.registerListener(listener);
    		locService.start();// 定位SDK
	}

	/**
	 * Fetches the MapView and map again and re-attaches the back-button listener on every resume.
	 */
	protected void onResume() {
		super.onResume();
		initView();
	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaidumap = mMapView.getMap();
		// 点击返回事件
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);

	}

	@Override
	public void OnSuccess(String result, int requestCode) throws Exception {
		super.OnSuccess(result, requestCode);
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and route search before the MapView is destroyed. All three
		// fields are assigned in onCreate.
		locService.stop();
		mSearch.destroy();
		mMapView.onDestroy();
		MyApplication.activities.remove(this);
		super.onDestroy();
	}
	
		/**
		 * Installation is judged by whether the package manager knows an app of that package to
		 * launch; when it does not, only a toast is shown and no intent is sent.
		 */
		private boolean isInstallByread(String packageName) {
		    return getPackageManager().getLaunchIntentForPackage(packageName) != null;
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback: // 返回
			finish();
			break;
		case R.id.tv_phone: {//拨打电话
			//通过Intent跳拨号页面
		 Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			 startActivity(intent);
			break;
		}
		case R.id.iv_daohang: {//导航
			try {
				String packageName="com.baidu.BaiduMap";
			// Builds a Baidu Map direction intent from the start and end latitude/longitude plus
			// the two city names. For example, FromCity 39.9 and FromAddress 116.4 give
			// "origin=latlng:39.9,116.4". A malformed URI throws URISyntaxException, which is
			// caught below.
			Intent intent = Intent.getIntent("intent://map/direction?" +
		    		 "origin=latlng:"+FromCity+","+FromAddress+"|name:起点&" +
		            "destination=latlng:"+ToCity+","+ToAddress+"|name:终点&" +         //终点
		            "mode=driving&" +          //导航路线方式
		            "origin_region="+FRomCity+"&" +
		            "destination_region="+TOCity+"&" +
		            "src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		    if(isInstallByread(packageName)) {
		    	Utils.showToast(TUserOrderActivity.this,"正在跳转百度地图,请稍后...");
		    			startActivity(intent);
				          }else{
				        	  Utils.showToast(TUserOrderActivity.this,"没有安装百度地图客户端,请下载安装");
				         }

			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		    
			break;
		}
		case R.id.tv_maps:// 取消位置共享
			// The order ID travels under the key "ID". Finishing here removes this screen from the
			// back stack.
			Intent yuyueCIntent = new Intent(this, TUserQuXiaoActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putInt("ID", ID);
		yuyueCIntent.putExtras(mBundle);
		startActivity(yuyueCIntent);
		finish();
			break;
		}
	}

	@Override
	public void finish() {
		
		super.finish();
	}
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {}

    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {}

    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error shows a toast and draws nothing.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果合适路径", Toast.LENGTH_SHORT).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        	
            nodeIndex = -1;
            // Only the first route line is drawn. The overlay also becomes the map's marker click
            // listener, so taps on route markers go to it.
            route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
                routeOverlay = overlay;
                mBaidumap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                // Zooms the map to fit the whole route.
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

   // 定制RouteOverly
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            // useDefaultIcon is only assigned its initial true. The start marker therefore uses
            // daodadi and the terminal marker chufadi; with false, both methods return null.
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
    //定位
    BDLocationListener listener = new BDLocationListener() {
    	@Override
    	public void onReceiveLocation(BDLocation location) {
    		// Only network and offline fixes are used. Other types, such as GPS fixes, are
    		// ignored.
    		if (location != null
    				&& (location.getLocType() == BDLocation.TypeNetWorkLocation || location
    						.getLocType() == BDLocation.TypeOffLineLocation)) {
    			// The previous marker is removed first, so at most one position marker is on the
    			// map.
    			if (overlay != null) {
    				overlay.remove();
    			}
    			// The latest accepted fix is kept in these fields.
    			tlatitude = location.getLatitude();
    			tlongitude = location.getLongitude();
    			LatLng point = new LatLng(location.getLatitude(),
    					location.getLongitude());
    			setCenter(point);
    		bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dingwei);
    			 option = new MarkerOptions().position(point).icon(
    						bitmap);
		    	 overlay = mBaiduMap.addOverlay(option);
    		}
    	}

		
    };
    /**
     * Boxed Doubles start at 0.0 until a fix arrives.
     */
    Double tlongitude = 0.0;//经度
	Double tlatitude = 0.0;//纬度
	Double longitude = 0.0;// 经度
	Double latitude = 0.0;// 纬度
	Double longitudee = 0.0;// 经度
	Double latitudee = 0.0;// 纬度
	Double looog = 0.0;// 经度
  
}
