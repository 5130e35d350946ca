/*
 * Shows one ride's details to either the passenger (type 0) or the driver (type 1), choosing the
 * layout from the ride status Vstate passed in the launching intent. initViews reads the extras
 * and binds the header card, then initData fetches the details, and setDetails builds the delivery
 * popup before branching on the role. Cancelled, unpaid, to-be-rated and finished rides swap a
 * fragment into fl_journey_details. Active rides hide the header and call initMap, which fills a
 * second card and starts a driving route search that onGetDrivingRouteResult draws. The driver's
 * button posts pickup or arrival and closes the screen on success.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.fragment.JourneyCancelFragment;
import cn.melvirio.convenient2trip.fragment.JourneyEvalFragment;
import cn.melvirio.convenient2trip.fragment.JourneyOkFragment;
import cn.melvirio.convenient2trip.fragment.JourneyPayFragment;
import cn.melvirio.convenient2trip.maps.overlayutil.DrivingRouteOverlay;
import cn.melvirio.convenient2trip.maps.overlayutil.OverlayManager;
import cn.melvirio.convenient2trip.popwin.PopSongda;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;
import cn.melvirio.convenient2trip.weight.CircleImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.baidu.android.common.logging.Log;
import com.baidu.mapapi.SDKInitializer;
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

public class JourneyDetailsActivity extends BaseActivity implements
		OnClickListener, TitleBarInterface, OnGetRoutePlanResultListener {
	/**
	 * type picks the role branch and id is sent, as a string, as the ride id to every request
	 * here. Vstate means different things per role: the driver's codes 3 to 5 match the
	 * passenger's codes 4 to 6.
	 */
	private int type, id, Vstate, SideSign, RideInfoID;
	private double PayAmount;
	private String title;
	private CircleImageView iv_user_touxiang;
	private TextView tv_user_name, tv_user_msg, tv_user_phone;
	private FrameLayout fl_journey_details;
	private View view_journey_details;
	/**
	 * Male and female markers shown at the right of the name views, chosen by sex codes 1 and 2.
	 */
	private Drawable nan, nv;
	private FragmentManager manager;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Phone number shared by both cards; whichever branch ran last sets it, and both phone click
	 * handlers dial it.
	 */
	private String tel;
	private CircleImageView iv_user_touxiang_go;
	private TextView tv_user_name_go, tv_user_msg_go, tv_user_phone_go,
			tv_journey_cancel_time_go, tv_journey_cancel_start_go,
			tv_journey_cancel_end_go, tv_journey_cancel_price_go;
	private PopSongda popSongda;
	private Button btn_journey_songda;
	private TextView tv_pingzuo_go;
	/**
	 * Stays 0 until initMap finds a driver ride, and onClick treats 0 as having no pooled orders
	 * to open.
	 */
	private int driverride_id;

	@Override
	public void onCreateThisActivity() {
		// The map SDK must be initialized before the layout holding the MapView is inflated.
		SDKInitializer.initialize(this);
		setContentView(R.layout.activity_journey_details);
	}

	@Override
	public void initViews() {
		// With the defaults, a missing type (-1) matches no role branch and a missing Vstate (-3)
		// matches no status case, so only the popup gets built.
		type = getIntent().getIntExtra("type", -1);
		id = getIntent().getIntExtra("id", -1);
		Vstate = getIntent().getIntExtra("Vstate", -3);
		SideSign = getIntent().getIntExtra("SideSign", -1);
		title = getIntent().getStringExtra("title");
		RideInfoID = getIntent().getIntExtra("RideInfoID", -1);
		PayAmount = getIntent().getDoubleExtra("PayAmount", 0);
		AtyUtils.initTitleBar(mActivity, true, title, "", false, null);
		view_journey_details = findViewById(R.id.view_journey_details);
		iv_user_touxiang = (CircleImageView) view_journey_details
				.findViewById(R.id.iv_user_touxiang);
		tv_user_name = (TextView) view_journey_details
				.findViewById(R.id.tv_user_name);
		tv_user_msg = (TextView) view_journey_details
				.findViewById(R.id.tv_user_msg);
		tv_user_phone = (TextView) view_journey_details
				.findViewById(R.id.tv_user_phone);
		fl_journey_details = (FrameLayout) findViewById(R.id.fl_journey_details);
		nan = getResources().getDrawable(R.drawable.nan_small);
		// Bounds are required because setCompoundDrawables draws using the drawable's own bounds,
		// unlike the intrinsic-bounds variant.
		nan.setBounds(0, 0, nan.getMinimumWidth(), nan.getMinimumHeight());
		nv = getResources().getDrawable(R.drawable.nv_small);
		nv.setBounds(0, 0, nv.getMinimumWidth(), nv.getMinimumHeight());
		manager = getSupportFragmentManager();
	}

	@Override
	public void initData() {
		tv_user_phone.setOnClickListener(this);
		getDetails();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This view and the two below are bound only inside initMap, so their clicks arrive only
		// on the map card.
		case R.id.tv_pingzuo_go:
			// 查看本次拼座的订单列表
			if (driverride_id != 0) {
				AtyUtils.goIntAty(mActivity, TOneWayOderListsActivity.class,
						"driverride_id", driverride_id);
			}
			break;
		case R.id.tv_user_phone_go:
			if (!TextUtils.isEmpty(tel)) {
				AtyUtils.callTel(mActivity, tel);
			}
			break;
		// The button is visible only to the driver; Vstate 1 confirms pickup directly, while
		// Vstate 2 opens the popup anchored on the map, whose confirmation runs songda.
		case R.id.btn_journey_songda:
			if (Vstate == 1) {
				if (AtyUtils.isConn(mActivity)) {
					ShowDialog("正在提交，请稍后...");
					MyHttpUtils.request("http://203.0.113.10:100/api/getaboard",
							API.getaboard(id + ""),
							new Listener<String>() {
								@Override
								public void onResponse(String response) {
									dismissDialog();
									Log.i("司机确认接到乘客", response);
									try {
										JSONObject obj = new JSONObject(
												response);
										// Any other res value leaves the screen open with no
										// message.
										if (obj.getInt("res") == 1) {
											AtyUtils.showShort(mActivity,
													obj.getString("msg"), false);
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}, new ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									dismissDialog();
									AtyUtils.showShort(mActivity, "网络不稳定，请稍后再试！",
											false);
								}
							});
				} else {
					AtyUtils.setNetworkMethod(mActivity);
				}
			} else if (Vstate == 2) {
				// popSongda is never null here, since this button exists only after initMap, which
				// runs after initPop.
				popSongda.show(mMapView);
			}
			break;
		case R.id.tv_user_phone:
			if (!TextUtils.isEmpty(tel)) {
				AtyUtils.callTel(mActivity, tel);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取行程的详情信息
	 * */
	private void getDetails() {
		if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在加载信息，请稍后...");
			MyHttpUtils.request("http://203.0.113.10:100/api/rideinfo",
					API.rideinfo(id + ""),
					new Listener<String>() {
						@Override
						public void onResponse(String response) {
							dismissDialog();
							AtyUtils.i("行程详情-->" + type, response);
							// Parsing is done before checking res; when res is not 1, nothing is
							// filled in and the screen stays empty.
							JourneyDetails journeyDetails = JSON.parseObject(response, JourneyDetails.class);
							if(journeyDetails.getRes() ==1 ){
								setDetails(journeyDetails.getData());
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dismissDialog();
							AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
						}
					});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	private void setDetails(final JourneyDetails.DataBean data) {
		// Runs before the role switch, so the popup exists for every response with res 1, whatever
		// the role.
		initPop(data);
		switch (type) {
		case 0: // 乘客是否进行中
			setPassenger(data);
			break;
		case 1: // 司机是否进行中
			setDriver(data);
			break;
		default:
			break;
		}
	}

	private void initPop(final JourneyDetails.DataBean data) {
		// 初始化确认送达界面PopWin
		popSongda = new PopSongda(mActivity, data.getPassengerRideInfo().getPayAmount()
				+ "");
		// 确认送达Listener
		popSongda.setOnSongdaListener(new PopSongda.OnSongdaListener() {
			@Override
			public void onSongda() {
				songda(data);
			}
		});
	}

	private void songda(JourneyDetails.DataBean data) {
		// 乘客到达
		if (AtyUtils.isConn(mActivity)) {
			// Unlike pickup, no loading dialog is shown, so the result toast is the only feedback.
			MyHttpUtils.request("http://203.0.113.10:100/api/arrivepassenger",
					API.arrivepassenger(id + "",data.getPassengerRideInfo().getID() + ""),
					new Listener<String>() {
						@Override
						public void onResponse(String response) {
							AtyUtils.i("车主确认送达-->", response);
							try {
								JSONObject object = new JSONObject(response);
								if (object.getInt("res") == 1) {
									AtyUtils.showShort(mActivity, "确认成功",
											false);
									mActivity.finish();
								} else {
									AtyUtils.showShort(mActivity, "确认失败",
											false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {}
					});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	/** 乘客行程的情况 */
	private void setPassenger(final JourneyDetails.DataBean data) {
		// 点击行程进来 ----- 乘客行程需要显示——司机头像展示
		ImageLoader.getInstance().displayImage("http://203.0.113.10:100" + data.getDriverUserInfo().getAvatar(),
				iv_user_touxiang);
		tv_user_name.setText(data.getDriverUserInfo().getNickName());
		// Sex 1 gets the male marker and 2 the female one; any other value leaves the name without
		// a marker.
		switch (data.getDriverUserInfo().getSex()) {
		case 1:
			tv_user_name.setCompoundDrawables(null, null, nan, null);
			break;
		case 2:
			tv_user_name.setCompoundDrawables(null, null, nv, null);
			break;
		default:
			break;
		}
		JourneyDetails.DataBean.DriverCarInfoBean carinfo = data.getDriverCarInfo();
		tv_user_msg.setText(carinfo.getCarNumber() + " " + carinfo.getCarBrandName() + " " + carinfo.getCarColorName());
		tel = data.getDriverUserInfo().getPhone();
		tv_user_phone.setText("车主电话");
		switch (Vstate) {
		case -1: // 行程已取消
			// commitAllowingStateLoss lets the fragment be added even when the network reply comes
			// after the activity state was saved, where a plain commit would throw.
			manager.beginTransaction().replace(R.id.fl_journey_details,
					new JourneyCancelFragment(0, SideSign, data)).commitAllowingStateLoss();
			break;
		case 2: // 司机来接
			// 司机马上到达
			AtyUtils.initTitleBar(mActivity, true, title, "取消", true, this);
			view_journey_details.setVisibility(View.GONE);
			initMap(data);
			break;
		case 3: // 行程中
			AtyUtils.initTitleBar(mActivity, true, title, "", false, null);
			view_journey_details.setVisibility(View.GONE);
			initMap(data);
			break;
		case 4: // 未支付
			manager.beginTransaction()
					.replace(
							R.id.fl_journey_details,
							new JourneyPayFragment(0, data, PayAmount, RideInfoID)).commitAllowingStateLoss();
			break;
		case 5: // 待评价
			manager.beginTransaction().replace(R.id.fl_journey_details,
					new JourneyEvalFragment(id, 0, data)).commitAllowingStateLoss();
			break;
		case 6: // 已完成
			manager.beginTransaction().replace(R.id.fl_journey_details,
					new JourneyOkFragment(id, 0, data)).commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}

	/** 车主行程的情况 */
	private void setDriver(final JourneyDetails.DataBean data) {
		// 点击行程进来 ----- 司机行程需要显示——乘客头像展示
		ImageLoader.getInstance().displayImage("http://203.0.113.10:100" + data.getPassengerUserInfo().getAvatar(),
				iv_user_touxiang);
		tv_user_name.setText(data.getPassengerUserInfo().getNickName());
		switch (data.getPassengerUserInfo().getSex()) {
		case 1:
			tv_user_name.setCompoundDrawables(null, null, nan, null);
			break;
		case 2:
			tv_user_name.setCompoundDrawables(null, null, nv, null);
			break;
		default:
			break;
		}
		// For a driver, the message line shows the passenger's ride count instead of car details,
		// e.g. 7 becomes "出行7次".
		tv_user_msg.setText("出行" + data.getPassengerUserInfo().getPassengerRideCount() + "次");
		tel = data.getPassengerUserInfo().getPhone();
		tv_user_phone.setText("乘客电话");
		switch (Vstate) {
		case -1: // 行程已取消
			manager.beginTransaction().replace(R.id.fl_journey_details,
					new JourneyCancelFragment(1, SideSign, data)).commitAllowingStateLoss();
			break;
		case 1: // 去接客人
			// Statuses 1 and 2 both show the map and differ only in the button text and action
			// that initMap and onClick choose.
			view_journey_details.setVisibility(View.GONE);
			initMap(data);
			break;
		case 2: // 送达客人
			view_journey_details.setVisibility(View.GONE);
			initMap(data);
			break;
		case 3: // 未支付
			manager.beginTransaction()
					.replace(
							R.id.fl_journey_details,
							new JourneyPayFragment(1, data, PayAmount, RideInfoID)).commitAllowingStateLoss();
			break;
		case 4: // 待评价
			manager.beginTransaction().replace(R.id.fl_journey_details,
					new JourneyEvalFragment(id, 1, data)).commitAllowingStateLoss();
			break;
		case 5: // 已完成
			manager.beginTransaction().replace(R.id.fl_journey_details,
					new JourneyOkFragment(id, 1, data)).commitAllowingStateLoss();
			break;
		default:
			break;
		}
	}

	@Override
	public void clickMenu() {
		// 用户说点击取消时
		Intent intent = new Intent(mActivity, TUserQuXiaoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("ID", id);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/** 显示行驶路线，并且设置到达乘客及送达乘客后的请求信息 */
	private void initMap(final JourneyDetails.DataBean data) {
		// This dialog is closed only by the route callback, so an ambiguous route result leaves it
		// on screen.
		ShowDialog("正在加载，请稍后...");
		View view = findViewById(R.id.view_journey_go);
		view.setVisibility(View.VISIBLE);
		mMapView = (MapView) view.findViewById(R.id.mv_journey_go);
		// 初始化按钮内容文字
		btn_journey_songda = (Button) view.findViewById(R.id.btn_journey_songda);
		btn_journey_songda.setOnClickListener(this);
		// Any other status leaves the button text as set in the layout.
		if (Vstate == 1) {
			btn_journey_songda.setText("接到乘客");
		} else if (Vstate == 2) {
			btn_journey_songda.setText("送达乘客");
		}

		iv_user_touxiang_go = (CircleImageView) view
				.findViewById(R.id.iv_user_touxiang_go);
		tv_user_name_go = (TextView) view.findViewById(R.id.tv_user_name_go);
		tv_user_msg_go = (TextView) view.findViewById(R.id.tv_user_msg_go);
		tv_user_phone_go = (TextView) view.findViewById(R.id.tv_user_phone_go);
		tv_user_phone_go.setOnClickListener(this);

		// 拼座控件
		tv_pingzuo_go = (TextView) view.findViewById(R.id.tv_pingzuo_go);
		tv_pingzuo_go.setOnClickListener(this);

		tv_journey_cancel_time_go = (TextView) view
				.findViewById(R.id.tv_journey_cancel_time_go);
		tv_journey_cancel_start_go = (TextView) view
				.findViewById(R.id.tv_journey_cancel_start_go);
		tv_journey_cancel_end_go = (TextView) view
				.findViewById(R.id.tv_journey_cancel_end_go);
		tv_journey_cancel_price_go = (TextView) view
				.findViewById(R.id.tv_journey_cancel_price_go);

		// 拼座相关
		if (type == 1 && SideSign == 2 && data.getDriverRideInfo() !=null) {
			tv_pingzuo_go.setVisibility(View.VISIBLE);
			driverride_id = data.getDriverRideInfo().getID();
		} else {
			tv_pingzuo_go.setVisibility(View.GONE);
		}

		// A passenger only views the map; the confirm button is shown to the driver alone.
		switch (type) {
		case 0: // 乘客进来不显示确认按钮
			btn_journey_songda.setVisibility(View.GONE);
			break;
		case 1: // 车主进来 接到乘客/送达乘客 确定按钮
			btn_journey_songda.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		switch (type) {
		case 0: {
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10:100" + data.getDriverUserInfo().getAvatar(),
					iv_user_touxiang_go);
			tv_user_name_go.setText(data.getDriverUserInfo().getNickName());
			switch (data.getDriverUserInfo().getSex()) {
			case 1:
				tv_user_name_go.setCompoundDrawables(null, null, nan, null);
				break;
			case 2:
				tv_user_name_go.setCompoundDrawables(null, null, nv, null);
				break;
			default:
				break;
			}
			JourneyDetails.DataBean.DriverCarInfoBean carinfo = data.getDriverCarInfo();
			tv_user_msg_go.setText(carinfo.getCarNumber() + " " + carinfo.getCarBrandName() + " " + carinfo.getCarColorName());
			tel = data.getDriverUserInfo().getPhone();
			tv_user_phone_go.setText("车主电话");
			break;
		}
		case 1:
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10:100" + data.getPassengerUserInfo().getAvatar(),
					iv_user_touxiang_go);
			tv_user_name_go.setText(data.getPassengerUserInfo().getNickName());
			switch (data.getPassengerUserInfo().getSex()) {
			case 1:
				tv_user_name_go.setCompoundDrawables(null, null, nan, null);
				break;
			case 2:
				tv_user_name_go.setCompoundDrawables(null, null, nv, null);
				break;
			default:
				break;
			}
			tv_user_msg_go.setText("出行"
					+ data.getPassengerUserInfo().getPassengerRideCount() + "次");
			tel = data.getPassengerUserInfo().getPhone();
			tv_user_phone_go.setText("乘客电话");
			break;
		default:
			break;
		}
		// The trip summary uses the passenger ride for both roles.
		tv_journey_cancel_time_go.setText(data.getPassengerRideInfo().getAppointTime());
		tv_journey_cancel_start_go.setText(data.getPassengerRideInfo().getStartCity() + "-" + data.getPassengerRideInfo().getStartPoint());
		tv_journey_cancel_end_go.setText(data.getPassengerRideInfo().getEndCity() + "-" + data.getPassengerRideInfo().getEndPoint());
		tv_journey_cancel_price_go.setText(data.getPassengerRideInfo().getPayAmount()+"");

		JourneyDetails.DataBean.PassengerRideInfoBean PassengerRideInfo = data.getPassengerRideInfo();
		mBaiduMap = mMapView.getMap();

		// Coordinates arrive as strings; a null or non-numeric one makes parseDouble throw before
		// the search starts.
		LatLng p1 = new LatLng(Double.parseDouble(PassengerRideInfo.getSPLatitude()),
				Double.parseDouble(PassengerRideInfo.getSPLongitude()));
		LatLng p2 = new LatLng(Double.parseDouble(PassengerRideInfo.getEPLatitude()),
				Double.parseDouble(PassengerRideInfo.getEPLongitude()));

		// The activity itself is the listener, so the result comes back through
		// onGetDrivingRouteResult.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		PlanNode stNode = PlanNode.withLocation(p1);
		PlanNode enNode = PlanNode.withLocation(p2);
		mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(
				enNode));
	}

	/**
	 * Chooses between the bundled start and end icons and null in MyDrivingRouteOverlay.
	 */
	private boolean useDefaultIcon = false;
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	    // 路线起终点有歧义时不处理，加载框保持显示；没有结果时只关闭加载框
	    if (result == null || result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
	      // Only a successful search is drawn, and only its first route line, e.g. a result with
	      // error RESULT_NOT_FOUND skips drawing and just closes the dialog.
	      if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
	        route = result.getRouteLines().get(0);
	        DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
	        routeOverlay = overlay;
	        // Registering the overlay as marker listener lets taps on route markers reach it.
	        mBaiduMap.setOnMarkerClickListener(overlay);
	        overlay.setData(result.getRouteLines().get(0));
	        overlay.addToMap();
	        // Fits the camera to the drawn route so both ends are visible.
	        overlay.zoomToSpan();
	      }
	      dismissDialog();
	    }
	}

	  // 定制RouteOverly
	  private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

			public MyDrivingRouteOverlay(BaiduMap baiduMap) {
				super(baiduMap);
			}

			@Override
			public BitmapDescriptor getStartMarker() {
				// Returns the bundled icon only when useDefaultIcon is true; otherwise null.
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
			
			@Override
			public int getLineColor() {
				// Draws the route line in the app's green color.
				return getResources().getColor(R.color.green);
			}
		}

	@Override
	public void onPause() {
		// mMapView stays null until initMap runs, so map lifecycle calls are forwarded only for
		// rides that show the map.
		if (mMapView != null) {
			mMapView.setVisibility(View.INVISIBLE);
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.setVisibility(View.VISIBLE);
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The search and the map are released before the base class tears down the activity.
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	private RoutePlanSearch mSearch;
	/**
	 * Holds the first route line of the last successful driving search.
	 */
	private RouteLine route;
	private OverlayManager routeOverlay;
}
