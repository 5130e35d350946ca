/*
 * Shows a ride in progress: the other party's avatar, name, details and phone, the trip summary,
 * and a driving route drawn on a Baidu map between the passenger's start and end coordinates.
 * initData needs the views found by initViews; it fills them by type (0 shows the driver, 1 the
 * passenger), builds the delivery popup and starts the route search, whose callback draws the
 * overlay. Confirming in the popup posts the arrival to the server and finishes the host screen on
 * success. The map view and the route search follow the fragment's pause, resume and destroy
 * calls.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.fragment.BaseFragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.maps.overlayutil.DrivingRouteOverlay;
import cn.melvirio.convenient2trip.maps.overlayutil.OverlayManager;
import cn.melvirio.convenient2trip.popwin.PopSongda;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.CircleImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class JourneyGoFragment extends BaseFragment implements View.OnClickListener,OnGetRoutePlanResultListener{

	private MapView mMapView;
	private TextView tv_user_name_go,tv_user_msg_go,tv_user_phone_go,tv_pingzuo_go,
	tv_journey_cancel_time_go,tv_journey_cancel_start_go,tv_journey_cancel_end_go,
	tv_journey_cancel_price_go;
	private CircleImageView iv_user_touxiang_go;
	private Button btn_journey_songda;

	private BaiduMap mBaiduMap;
	private RoutePlanSearch mSearch;
	private RouteLine route = null;
	private OverlayManager routeOverlay = null;
	/**
	 * Never set to true here, so the overlay's start and end marker getters return null.
	 */
	private boolean useDefaultIcon = false;
	
	private PopSongda popSongda;
	
	private int id,type,SideSign;
	private JourneyDetails.DataBean data;
	/**
	 * Phone number of the other party, set in initData; it stays null when data is null, and then
	 * a tap on the phone label does nothing.
	 */
	private String tel;
	
	/**
	 * Gender icons placed to the right of the nickname in initData: sex 1 gets nan, sex 2 gets nv,
	 * and any other value gets no icon.
	 */
	private Drawable nan,nv;
	
	/**
	 * The only constructor. id is sent as the first argument of the arrival request, type picks
	 * whose profile is shown (0 the driver's, 1 the passenger's), and SideSign is used only for
	 * the visibility of the extra label.
	 */
	public JourneyGoFragment(int id,int type, int SideSign, JourneyDetails.DataBean data) {
		super();
		this.id = id;
		this.type = type;
		this.SideSign = SideSign;
		this.data = data;
	}

	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_journey_go, null);
		return view;
	}

	@Override
	public void initViews(View view) {
		nan = context.getResources().getDrawable(R.drawable.nan_small);
		// 这一步必须要做否则不会显示。
		nan.setBounds(0, 0, nan.getMinimumWidth(), nan.getMinimumHeight());
		nv = context.getResources().getDrawable(R.drawable.nv_small);
		// 这一步必须要做否则不会显示。
		nv.setBounds(0, 0, nv.getMinimumWidth(), nv.getMinimumHeight());
		
		mMapView = (MapView) view.findViewById(R.id.mv_journey_go);
		btn_journey_songda  = (Button) view.findViewById(R.id.btn_journey_songda);
		btn_journey_songda.setOnClickListener(this);
		iv_user_touxiang_go  = (CircleImageView) view.findViewById(R.id.iv_user_touxiang_go);
		tv_user_name_go = (TextView) view.findViewById(R.id.tv_user_name_go);
		tv_user_msg_go = (TextView) view.findViewById(R.id.tv_user_msg_go);
		tv_user_phone_go = (TextView) view.findViewById(R.id.tv_user_phone_go);
		tv_user_phone_go.setOnClickListener(this);
		tv_pingzuo_go  = (TextView) view.findViewById(R.id.tv_pingzuo_go);
		tv_pingzuo_go.setOnClickListener(this);
		tv_journey_cancel_time_go  = (TextView) view.findViewById(R.id.tv_journey_cancel_time_go);
		tv_journey_cancel_start_go  = (TextView) view.findViewById(R.id.tv_journey_cancel_start_go);
		tv_journey_cancel_end_go  = (TextView) view.findViewById(R.id.tv_journey_cancel_end_go);
		tv_journey_cancel_price_go  = (TextView) view.findViewById(R.id.tv_journey_cancel_price_go);
		
		// The extra label shows only for type 1 with SideSign 2 when a driver ride is present.
		// data must be non-null here, because it is read before initData checks it.
		if (type == 1 && SideSign == 2 && data.getDriverRideInfo() != null) {
			tv_pingzuo_go.setVisibility(View.VISIBLE);
		}else {
			tv_pingzuo_go.setVisibility(View.GONE);
		}
		
		// Only type 1 sees the delivery button; type 0 hides it, and any other value keeps the
		// layout's visibility.
		switch (type) {
		case 0:
			btn_journey_songda.setVisibility(View.GONE);
			break;
		case 1:
			btn_journey_songda.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void initData() {
		if (data != null) {
			switch (type) {
			case 0:
				// The avatar path from the profile is appended to a fixed server base to form the
				// image URL.
				ImageLoader.getInstance().displayImage("http://203.0.113.1:100"+data.getDriverUserInfo().getAvatar(), iv_user_touxiang_go);
				tv_user_name_go.setText(data.getDriverUserInfo().getNickName());
				switch (data.getDriverUserInfo().getSex()) {
				case 1:
					tv_user_name_go.setCompoundDrawables(null, null, nan, null);
					break;
				case 2:
					tv_user_name_go.setCompoundDrawables(null, null, nv, null);
					break;
				}
				// The car line lists the plate, brand and colour separated by spaces.
				JourneyDetails.DataBean.DriverCarInfoBean carinfo = data.getDriverCarInfo();
				tv_user_msg_go.setText(carinfo.getCarNumber()+" "+carinfo.getCarBrandName()+" "+
						carinfo.getCarColorName());
				tel = data.getDriverUserInfo().getPhone();
				tv_user_phone_go.setText("车主电话");
				break;
			case 1:
				ImageLoader.getInstance().displayImage("http://203.0.113.1:100"+data.getPassengerUserInfo().getAvatar(), iv_user_touxiang_go);
				tv_user_name_go.setText(data.getPassengerUserInfo().getNickName());
				switch (data.getPassengerUserInfo().getSex()) {
				case 1:
					tv_user_name_go.setCompoundDrawables(null, null, nan, null);
					break;
				case 2:
					tv_user_name_go.setCompoundDrawables(null, null, nv, null);
					break;
				}
				// The passenger's ride count is shown as a trip count, so 12 becomes 出行12次.
				tv_user_msg_go.setText("出行"+data.getPassengerUserInfo().getPassengerRideCount()+"次");
				tel = data.getPassengerUserInfo().getPhone();
				tv_user_phone_go.setText("乘客电话");
				break;
			}
			// The popup is built only here, after the profile is filled, and it receives the pay
			// amount as text.
			initPop();
			tv_journey_cancel_time_go.setText(data.getPassengerRideInfo().getAppointTime());
			tv_journey_cancel_start_go.setText(data.getPassengerRideInfo().getStartCity()+"-"+
					data.getPassengerRideInfo().getStartPoint());
			tv_journey_cancel_end_go.setText(data.getPassengerRideInfo().getEndCity()+"-"+
					data.getPassengerRideInfo().getEndPoint());
			tv_journey_cancel_price_go.setText(data.getPassengerRideInfo().getPayAmount()+"");
			// The route search starts only when data exists, so mSearch can stay null; onDestroy
			// checks for that.
			initMap(data.getPassengerRideInfo());
		}
	}

	private void initPop() {
		// Confirming in the popup calls back into songda, which sends the arrival request.
		popSongda = new PopSongda(context, data.getPassengerRideInfo().getPayAmount()+"");
		popSongda.setOnSongdaListener(new PopSongda.OnSongdaListener() {
			
			@Override
			public void onSongda() {
				songda();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_phone_go:
			// A null or empty number is skipped, so no call starts before initData has set tel.
			if (!TextUtils.isEmpty(tel)) {
				AtyUtils.callTel(context, tel);
			}
			break;
		case R.id.btn_journey_songda:
			popSongda.show(mMapView);
			break;
		}
	}

	private void songda() {
		// With no connection the request is not sent, and AtyUtils.setNetworkMethod is called
		// instead.
		if (AtyUtils.isConn(context)) {
			// The request carries this fragment's id and the passenger ride's ID, both as strings,
			// packed by API.arrivepassenger.
			MyHttpUtils.request("http://203.0.113.1:100/api/arrivepassenger", API.arrivepassenger(id+"", data.getPassengerRideInfo().getID()+""), new Response.Listener<String>(){

				@Override
				public void onResponse(String response) {
					AtyUtils.i("车主确认送达-->", response);
					try {
						JSONObject object = new JSONObject(response);
						// A res of 1 means confirmed: a toast shows and the host screen finishes.
						// Any other value only shows the failure toast, and a body that is not
						// JSON or lacks res is only printed as a stack trace.
						int res = object.getInt("res");
						if (res == 1) {
							AtyUtils.showShort(context, "确认成功", false);
							context.finish();
						}else {
							AtyUtils.showShort(context, "确认失败", false);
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
		}else {
			AtyUtils.setNetworkMethod(context);
		}
	}
	
	private void initMap(JourneyDetails.DataBean.PassengerRideInfoBean PassengerRideInfo) {
		mBaiduMap = mMapView.getMap();
		// Coordinates arrive as strings and are parsed with Double.parseDouble, so a null or
		// non-numeric value throws before any search starts.
		LatLng p1 = new LatLng(Double.parseDouble(PassengerRideInfo.getSPLatitude()), Double.parseDouble(PassengerRideInfo.getSPLongitude()));    
        LatLng p2 = new LatLng(Double.parseDouble(PassengerRideInfo.getEPLatitude()), Double.parseDouble(PassengerRideInfo.getEPLongitude()));  
        mSearch = RoutePlanSearch.newInstance();
	    // The listener is set before drivingSearch so that the result reaches
	    // onGetDrivingRouteResult on this fragment.
	    mSearch.setOnGetRoutePlanResultListener(this);
	    PlanNode stNode = PlanNode.withLocation(p1);
        PlanNode enNode = PlanNode.withLocation(p2);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
            .from(stNode)
            .to(enNode));
	}
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
        }
        // An ambiguous start or end point returns here, before dismissDialog below; no result
        // draws nothing.
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first route line is drawn, and route keeps a reference to it.
                route = result.getRouteLines().get(0);
                DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                routeOverlay = overlay;
                // The overlay also acts as the map's marker click listener.
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
        }
        // Reached on success, on no result and on every error except the ambiguous one, so all of
        // these close the dialog.
        dismissDialog();
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		
	}
	
	@Override
	public void onPause() {
		// The map is hidden before it pauses and shown again on resume, so each fragment onPause
		// and onResume is paired with the map's own call.
		mMapView.setVisibility(View.INVISIBLE);
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.setVisibility(View.VISIBLE);
		/**
		 * 此方法就是让地图恢复活力
		 */
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (mSearch != null) {
			// The route search is released before the map; it is still null if initData never ran
			// with data.
			mSearch.destroy();
		}
		// 在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	/**
	 * Customises the route overlay with a green line colour and, because useDefaultIcon is false,
	 * no custom start or end markers.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public int getLineColor() {
            return getResources().getColor(R.color.green);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
    }

}
