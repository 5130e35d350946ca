/*
 * Shows a paged list of ride entries fetched from the server for the user's current position, with
 * a sort popup and a profile popup opened from a row's avatar. onCreate starts location, and each
 * fix delivered to the callback set in dingwei stores the coordinates, sends the first request and
 * builds the list, the sort popup and the profile popup. initData posts the user id, page, page
 * size 20, sort key and coordinates. Its response replaces the adapter rows on page 1 and appends
 * them on later pages. It sets page to -1 when fewer than 20 rows arrive, which stops scroll
 * paging. The fields page, loading and month are shared by the scroll listener, pull-to-refresh,
 * the sort popup and the request.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.BDlocation.GetLocation;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.FilterListAdapter;
import cn.melvirio.convenient2trip.adapter.MyuserOderListAdapter;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.listener.OnItemViewClickListener;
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
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOderListsActivity extends BaseActivity implements View.OnClickListener,
		OnItemViewClickListener,
		BaiduMap.OnMapClickListener{
	/**
	 * Tag attached to every request this screen adds to the application request queue.
	 */
	static final String TAG = MyOderListsActivity.class.getName();
	TextView top;
	LoadingDialog dialog;
	/**
	 * Passed to the publish screen as the "typ" extra; nothing here changes it from 1.
	 */
	int type=1;
	int use;
	private PopupWindow pw_area,pw;
	ListView lv_list;
	MyuserOderListAdapter myuserOderListAdapter;
	TextView tv_paixu;
	RelativeLayout rl_paixu,rl_fabu;
	SwipeRefreshLayout srl_refresh;
	FilterListAdapter categoryAdapter;
	int sellListSelect;
	int rentListSelect;
	/**
	 * One-based page number; set to -1 once a short page arrives, which the scroll listener reads
	 * as "no more pages".
	 */
	int page = 1;		// 第page页
	/**
	 * Set true when a request is sent and false in both the response and error callbacks, so
	 * scrolling cannot queue a second page while one is pending.
	 */
	boolean loading;	// 一页正在加载，滚动不再翻页
	int category = 0;	// 以category类产品分类进行筛选
	/**
	 * Sent as the "sort" parameter; holds the row index picked in the sort popup.
	 */
	int month = 0;		// 排序方式
	/**
	 * Boxed values that stay null until the first location fix; they are sent as strings in each
	 * request.
	 */
	private Double latitude, longitude;
	
	int nodeIndex = -1; // 节点索引
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	boolean useDefaultIcon = false;
	MapView mMapView = null; // 地图View
	BaiduMap mBaidumap = null;
	OverlayOptions option;
	OverlayOptions optionn;
	RoutePlanSearch mSearch = null; // 搜索模块
	LayoutInflater inflater;
	private View layout;
	CircleNetworkImageView iv_Icon,iv_icon;
	TextView tv_username,tv_PassengerTags;
	ImageView iv_man,iv_woman,iv_renzheng,iv_usercar;
	RatingBar rb_review; // 星级评分
	String review;
	double juli;
	int grade;
	BitmapDescriptor bitmap,bitmapp;
	RelativeLayout  rl_carsinfo;
	/**
	 * JSON of the row whose avatar was last tapped, forwarded to TCarInfoActivity from the profile
	 * popup.
	 */
	String carsInfo;  //司机乘客Json
	String ORDERID;	// 目前的orderId
	LinearLayout TOP;	// topbar
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised with the application context before this screen's layout is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		//键盘弹出时平移窗口
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_myoder_lists);
		// Registered in the shared activity list here and removed again in onDestroy.
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		rl_paixu=(RelativeLayout) findViewById(R.id.rl_paixu);
		rl_paixu.setOnClickListener(this);
		rl_fabu=(RelativeLayout) findViewById(R.id.rl_fabu);
		rl_fabu.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("找顺风车");
		top=(TextView) findViewById(R.id.top);
		tv_paixu=(TextView) findViewById(R.id.tv_paixu);
		TOP=(LinearLayout) findViewById(R.id.TOP); // topbar
		// Both popups are created before any location fix so onClick finds non-null objects;
		// initCategotyView and imgView later replace them with popups that hold inflated content.
		pw_area = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pw = new PopupWindow(layout, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		dialog.dismiss();
		startLocation();
		dingwei();
	}
	
	private void dingwei() {
		// Each received location rebuilds the views and popups and reloads. The request is sent
		// before initView runs, but its response arrives asynchronously, by which time lv_list and
		// srl_refresh are set.
		setGetlocationinterface(new GetLocation() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				ini();
				initView();
				initCategotyView();
				imgView();
			}
			
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
				
			}
			
			@SuppressWarnings("deprecation")
			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
				
			}
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				
			}
			
			@Override
			public void onGetAddressPoint(PoiInfo poiInfo) {
				
			}
		});
	
	}
	
	private void initView() {
		inflater = LayoutInflater.from(this);
		srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		srl_refresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Resetting to page 1 makes the response replace the adapter contents
						// instead of appending.
						page = 1; // 当前页赋值为1
						dialog.show();
						ini();
					}
				});
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(MyOderListsActivity.this,
						TcarsinfoActivity.class);
				// The tapped row's JSON goes to the detail screen as the string extra "orderInfo";
				// the bundle is empty and adds nothing, and this screen then closes.
				JSONObject object = (JSONObject) myuserOderListAdapter
						.getItem(position);
				String orderInfo = object.toString();
				intent.putExtra("orderInfo", orderInfo + ""
						);
				intent.putExtras(bundle);
				startActivity(intent);
				MyOderListsActivity.this.finish();
			}
		});
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Pages only when the last row is visible, page is positive, at least 20 rows are
				// loaded and no request is pending. Example: 20 rows, first visible 14, 6 visible
				// gives 20 == 20, so page goes from 1 to 2 and pageindex 2 is requested. With page
				// -1, reaching the end shows a toast instead.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& page > 0&& totalItemCount>=20 && !loading) {
					page++;
					ini();
				} else if (firstVisibleItem + visibleItemCount == totalItemCount
						&& page <0&& totalItemCount>=20) {
					Utils.showToast(MyOderListsActivity.this, "没有更多了");
				}
			}
		});
		// On the first pass the adapter is still null; the first successful response creates it
		// and sets it on lv_list.
		lv_list.setAdapter(myuserOderListAdapter);
		
	}
	
	void initCategotyView() {
		View view = inflater.inflate(R.layout.view_filter_list, null);
		view.findViewById(R.id.view_side).setOnClickListener(this);
		ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
		final String[] array = getResources().getStringArray(
				R.array.proudct_source_category);
		categoryAdapter = new FilterListAdapter(array, this);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// month and category both take the picked row index, but only month is sent. Page
				// is reset to 1 so the re-sorted list replaces the old rows.
				month=position;
				pw_area.dismiss();
				tv_paixu.setText(array[position]);
				tv_paixu.setTextColor(getResources().getColor(R.color.blue));
				category = position;
				pw_area.dismiss();
				page = 1;
				ini();
			}
		});

		lv_list.setAdapter(categoryAdapter);

		// Replaces the earlier pw_area. Being focusable and touchable outside lets a tap outside
		// the popup close it.
		pw_area = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pw_area.update();
		pw_area.setTouchable(true);
		pw_area.setFocusable(true);
		pw_area.setOutsideTouchable(true);
	}
	
	@SuppressWarnings("deprecation")
	void imgView() {
		// Builds the profile popup once; picture() fills its views for whichever row's avatar is
		// tapped.
		View view = inflater.inflate(R.layout.view_img, null);
		view.findViewById(R.id.view_sid).setOnClickListener(this);
		view.findViewById(R.id.rl_carsinfo).setOnClickListener(this);
		tv_username=(TextView) view.findViewById(R.id.tv_username);
		iv_man=(ImageView) view.findViewById(R.id.iv_man);
		iv_woman=(ImageView) view.findViewById(R.id.iv_woman);
		iv_usercar=(ImageView) view.findViewById(R.id.iv_usercar);
		tv_PassengerTags=(TextView) view.findViewById(R.id.tv_PassengerTags);
		iv_renzheng=(ImageView) view.findViewById(R.id.iv_renzheng);
		iv_Icon=(CircleNetworkImageView) view.findViewById(R.id.iv_Icon);
		iv_Icon.setDefaultImageResId(R.drawable.touxiang);
		iv_Icon.setErrorImageResId(R.drawable.touxiang);
		iv_Icon.setOnClickListener(this);
		pw = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
	}

	private void ini() {
		initData();
	}
	private void initData() {
		loading = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(this) + "");
		params.put("pageindex", page + "");
		// Page size 20 matches the check below that detects the last page and the 20-row threshold
		// in the scroll listener.
		params.put("pagesize", "20");
		params.put("sort", month + "");
		params.put("latitude", latitude + "");
		params.put("longitude", longitude + "");
		// The token is the login id passed through AESUtils.encode.
		params.put("token",
				AESUtils.encode(Utils.getLoginId(this) + ""));
		
		CustomRequest jsonRequest = new CustomRequest(
				Request.Method.POST, "http://203.0.113.10:100/api/driverlist", params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						loading = false;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						try {
							// A "res" of "1" means success and the rows are in "data"; any other
							// value shows the server's "msg".
							if (jsonObject.getString("res").equals("1")) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								if (myuserOderListAdapter != null) {

									// Page 1 replaces the rows and later pages append; the refresh
									// spinner is only stopped on this branch.
									if (page == 1) {
										myuserOderListAdapter
												.refresh(jsonArray);
									} else {
										myuserOderListAdapter
												.append(jsonArray);
									}
									srl_refresh.setRefreshing(false);
								} else {
									// The first successful response creates the adapter and
									// registers this activity for item-view clicks, so avatar taps
									// reach onItemViewClickListener.
									myuserOderListAdapter = new MyuserOderListAdapter(
											MyOderListsActivity.this, jsonArray);
									myuserOderListAdapter
											.setOnItemViewClickListener(MyOderListsActivity.this);
									lv_list.setAdapter(myuserOderListAdapter);
								}
								// Example: if page 3 returns 7 rows, page becomes -1, so further
								// scrolling shows "没有更多了" and requests nothing.
								if (jsonArray.length() < 20) { // 一页不足20，判断没有更多了
									page = -1;
								}
							} else {
								new AppDialog(MyOderListsActivity.this, "",
										jsonObject.getString("msg"),
										getString(R.string.ok),
										new AppDialog.DialogButtonOnClickListener() {

											@Override
											public void clickconfirm() {
										      // Confirming the server message closes this screen.
										      finish();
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
						// On a network error the pending flag is cleared, the error text is shown
						// and the screen closes.
						loading = false;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Utils.showToast(MyOderListsActivity.this,
								VolleyErrorHelper
										.getMessage(volleyError, MyOderListsActivity.this));
						finish();
					}
				});

		MyApplication.getInstance().addToRequestQueue(jsonRequest, TAG);
	}
	
	/**
	 * 页面恢复时执行
	 */
	@Override
	public void onResume() {
		super.onResume();
		 // Coming back to this screen resets to page 1 and sets the location callback again, so
		 // the next fix reloads the first page.
		 page = 1;
		 dingwei();
	}
	
	@Override
	public void onItemViewClickListener(int viewId, int viewInex) {
		// Only avatar clicks (R.id.iv_icon) are handled; viewInex is the row position in the
		// adapter.
		switch (viewId) {
		case R.id.iv_icon:
			picture(viewInex);
			break;
		}
	}
	
	 @SuppressWarnings("deprecation")
	private void picture(int viewInex)  {
		try {
			// Any missing key throws a JSONException that is caught. Fields after it keep their
			// previous values, and the popup toggle below still runs.
			JSONObject json = (JSONObject) myuserOderListAdapter.getItem(viewInex);
			carsInfo=json.toString();
			 String imgPath = json.getString("Avatar");
			 // A relative avatar path is prefixed with the server host; a path already starting
			 // with "http" is used as is.
			 iv_Icon.setImageUrl((imgPath.startsWith("http") ? "" : "http://203.0.113.10:100")
						+ imgPath, MyApplication.getInstance().getImageLoader());
			tv_username.setText(json.getString("NickName"));
			tv_PassengerTags.setText(json.getString("PassengerTags"));
	
			String IsDriver=json.getString("IsDriver");
			String IsIdentity=json.getString("IsIdentity");
			// The strings "true" in IsDriver and IsIdentity show iv_renzheng and iv_usercar
			// respectively. Any other value hides them.
			if(IsDriver.equals("true")){
				iv_renzheng.setVisibility(View.VISIBLE);
			}else {
				iv_renzheng.setVisibility(View.GONE);
			}
			if(IsIdentity.equals("true")){
				iv_usercar.setVisibility(View.VISIBLE);
			}else {
				iv_usercar.setVisibility(View.GONE);
			}
			int Sex=json.getInt("Sex");
			// Sex 1 shows the male icon; every other value shows the female icon.
			if(Sex==1){
				iv_man.setVisibility(View.VISIBLE);
				iv_woman.setVisibility(View.GONE);
			}else {
				iv_man.setVisibility(View.GONE);
				iv_woman.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Toggles the popup: closes it if it is open, otherwise shows it below the title text.
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		} else {
			pw.showAsDropDown(top); // 出现于top的下方
		}
	}
	


	@Override
	public void onMapClick(LatLng latLng) {
		
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	
	
	  @Override
	  protected void onDestroy() {
		  super.onDestroy();
		  MyApplication.activities.remove(this);
	  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
			case R.id.rl_paixu:
				// Toggles the sort popup below the sort button.
				if (pw_area.isShowing()) {
					pw_area.dismiss();
				} else {
					if (pw_area != null) {
						pw_area.showAsDropDown(rl_paixu);
					}
				}
			break;
		case R.id.rl_fabu:
			Intent intent=new Intent(MyOderListsActivity.this,TFabuActivity.class);
			intent.putExtra("typ", type);
			startActivity(intent);
			break;
		// view_side and view_sid are views inside the two popups; tapping them closes their popup.
		case R.id.view_side:
			if (pw_area != null && pw_area.isShowing()) {
				pw_area.dismiss();
			}
			break;
		case R.id.view_sid:
			if (pw != null && pw.isShowing()) {
				pw.dismiss();
			}
			break;	
		case R.id.rl_carsinfo:
			Bundle bundle = new Bundle();
			Intent intentt = new Intent(MyOderListsActivity.this,TCarInfoActivity.class);
			// Before any avatar is tapped, carsInfo is null and the extra becomes the string
			// "null".
			intentt.putExtra("carsInfo", carsInfo+"");
			intentt.putExtras(bundle);
			startActivity(intentt);
			break;
		}

	}
	
}
