/*
 * Shows a paged list of passenger orders of one of two ride kinds, loaded from a server once the
 * device location is known. onCreate sets up the fixed views and asks for a location. Each
 * location callback stores the coordinates and then calls initData, initView, initCategotyView and
 * imgView, so the list, the sort popup and the passenger popup are all built after a fix arrives.
 * initData posts one page request. Its response either creates the adapter or refreshes or appends
 * to it, and sets page to -1 when a page comes back short. Scrolling to the bottom asks for the
 * next page, choosing a sort option reloads from page 1, and tapping an avatar fills and toggles
 * the passenger popup.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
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
import cn.melvirio.convenient2trip.adapter.MyCarOderListAdapter;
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

/**
 * 专车/顺风车乘客列表
 * */
public class TMyOderListsActivity extends BaseActivity implements View.OnClickListener, OnItemViewClickListener, BaiduMap.OnMapClickListener{
	static final String TAG = TMyOderListsActivity.class.getName();
	/**
	 * Set only by the location callback and sent as text with every list request.
	 */
	private Double longitude;
	private Double latitude;
	/**
	 * Passed as the "typ" extra to the publish screen; nothing in this class changes it from 1.
	 */
	int type = 1;
	/**
	 * A value of -1 means the last page has been reached: scroll paging stops and reaching the
	 * bottom shows a toast instead.
	 */
	int page = 1;// 页码
	/**
	 * Set true when a request starts and cleared in both the success and the error listener, so
	 * the scroll listener sends only one page request at a time.
	 */
	boolean loading;// 一页正在加载，滚动不再翻页
	LinearLayout TOP;
	LoadingDialog dialog;
	ListView lv_list;
	SwipeRefreshLayout srl_refresh;
	LayoutInflater inflater;
	MyCarOderListAdapter myCarOderListAdapter;
	TextView tv_paixu,top;
	/** 列表的分类内容 */
	int category = 0;
	/**
	 * Index of the chosen sort option, sent as "sort". The sort popup also writes the same
	 * position into category, but only this field is sent.
	 */
	int month = 0;
	/** 分类列表的适配器 */
	FilterListAdapter categoryAdapter;
	/** 排序下拉列表 */
	private PopupWindow pw_area;
	private View layout;
	RelativeLayout rl_carsinfo,rl_paixu,rl_fabu;
	CircleNetworkImageView iv_Icon,iv_icon;// 头像
	TextView tv_username;// 姓名
	ImageView iv_man, iv_woman,iv_renzheng,iv_usercar;
	RatingBar rb_review;
	int grade,sellListSelect,rentListSelect;
	/**
	 * carsInfo holds the JSON text of the item whose avatar was last tapped; the rl_carsinfo click
	 * forwards it.
	 */
	String review,carsInfo;
	/**
	 * Read from the "use" extra and sent as "sidesign". It stays 0 when the extra is absent, and
	 * then the title keeps its layout text.
	 */
	int use;
	/** 乘客信息弹窗 */
	private PopupWindow  pw;
	double juli;
	String ORDERID;
	int nodeIndex = -1;
	RouteLine route = null;
	OverlayManager routeOverlay = null;
	boolean useDefaultIcon = false;
	int typ;
	RoutePlanSearch mSearch = null;
	MapView mMapView = null;
	BaiduMap mBaidumap = null;
	BitmapDescriptor bitmap,bitmapp;
	OverlayOptions option,optionn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the map SDK with the application context before the layout is inflated.
		SDKInitializer.initialize(getApplicationContext());
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_myoder_lists);
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		rl_paixu = (RelativeLayout) findViewById(R.id.rl_paixu);
		rl_paixu.setOnClickListener(this);
		rl_fabu = (RelativeLayout) findViewById(R.id.rl_fabu);
		rl_fabu.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		top = (TextView) findViewById(R.id.top);
		tv_paixu = (TextView) findViewById(R.id.tv_paixu);
		TOP = (LinearLayout) findViewById(R.id.TOP);
		// Placeholder popups. initCategotyView and imgView replace them with the real content once
		// the first location arrives.
		pw_area = new PopupWindow(layout, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		pw = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		dialog.dismiss();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("use")){
			use = bundle.getInt("use");
			if (use == 1) {
				tv_title.setText("专车乘客");
			} else {
				tv_title.setText("顺风车乘客");
			}
		}
		// Nothing is loaded here; the list is fetched only from the location callback registered
		// by dingwei.
		startLocation();
		dingwei();
	}

	private void  dingwei(){
		// Only onReceiveLocation does any work. Every fix it receives reloads the data and
		// rebuilds the list wiring and both popups.
		setGetlocationinterface(new GetLocation() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// initData runs before initView, but Volley delivers its response later on the
				// main thread, so lv_list and srl_refresh are assigned by the time it arrives.
				initData();
				initView();
				initCategotyView();
				imgView();
			}
			
			@Override
			public void onMapStatusChangeStart(MapStatus yunyingqu) {
				
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus yunyingqu) {
				
			}
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				
			}
			
			@Override
			public void onGetAddressPoint(PoiInfo poi) {
				
			}
		});
	}
	
	private void initView() {
		inflater = LayoutInflater.from(this);
		srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the response replace the adapter contents instead of
				// appending to them.
				page = 1;
				dialog.show();
				initData();
			}
		});
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The bundle stays empty. The whole order is passed as JSON text under
				// "orderInfo", and this screen closes after starting the detail screen.
				Bundle data = new Bundle();
				Intent intent = new Intent(TMyOderListsActivity.this, TusersinfoActivity.class);
				JSONObject object = (JSONObject) myCarOderListAdapter.getItem(position);
				String orderInfo =object .toString();
				intent.putExtra("orderInfo",orderInfo+"");
				
				intent.putExtras(data);
				startActivity(intent);
				finish();
				
			}
		});
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows loaded, the first visible row at 12 and 8 rows visible, 12
				// + 8 == 20, so page goes from 1 to 2. The loading flag blocks repeats until that
				// response arrives. The >= 20 check keeps a short first page from paging at all.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& page > 0 && totalItemCount >= 20 && !loading) {
					page++;
					initData();
				} else if (firstVisibleItem + visibleItemCount == totalItemCount
						&& page < 0 && totalItemCount >= 20) {
					Utils.showToast(TMyOderListsActivity.this, "没有更多了");
				}
			}
		});
		// This is still null on the first build; the first successful response creates the adapter
		// and sets it on the list.
		lv_list.setAdapter(myCarOderListAdapter);
	}

	void initCategotyView() {
		View view = inflater.inflate(R.layout.view_filter_list, null);
		view.findViewById(R.id.view_side).setOnClickListener(this);
		ListView lv_list = (ListView) view.findViewById(R.id.lv_list);
		final String[] array = getResources().getStringArray(R.array.proudct_source_category);
		categoryAdapter = new FilterListAdapter(array, this);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position doubles as the sort code, and page resets to 1 so the reloaded list
				// replaces the old one.
				month = position;
				pw_area.dismiss();
				tv_paixu.setText(array[position]);
				tv_paixu.setTextColor(getResources().getColor(R.color.blue));
				category = position;
				pw_area.dismiss();
				page = 1;
				initData();
			}
		});
		lv_list.setAdapter(categoryAdapter);
		pw_area = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		pw_area.update();
		pw_area.setTouchable(true);
		pw_area.setFocusable(true);
		// Because the popup is focusable and touchable outside, a tap elsewhere closes it; the
		// view_side backdrop also closes it through onClick.
		pw_area.setOutsideTouchable(true);
	}
	
	/**
	 * Builds the passenger popup once per location fix; picture fills its views for a given row.
	 */
	void  imgView() {
		View view = inflater.inflate(R.layout.view_img, null);
		view.findViewById(R.id.view_sid).setOnClickListener(this);
		view.findViewById(R.id.rl_carsinfo).setOnClickListener(this);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		iv_man = (ImageView) view.findViewById(R.id.iv_man);
		iv_woman = (ImageView) view.findViewById(R.id.iv_woman);
		iv_usercar = (ImageView) view.findViewById(R.id.iv_usercar);
		iv_renzheng = (ImageView) view.findViewById(R.id.iv_renzheng);
		iv_Icon = (CircleNetworkImageView) view.findViewById(R.id.iv_Icon);
		pw = new PopupWindow(view, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
	}
	/**
	 * 
	 * 专车/顺风车乘客列表
	 * 
	 * */
	private void initData() {
		// The request asks for pages of 20 rows. This matches the 20-row threshold in the scroll
		// listener and the short-page check below.
		loading = true;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(this) + "");
		params.put("pageindex", page + "");
		params.put("pagesize", "20");
		params.put("sort", month+"");
		params.put("latitude", latitude+"");
		params.put("sidesign", use+"");
		params.put("longitude", longitude
				+ "");
		
		// The token is the login id passed through AESUtils.encode.
		params.put("token", AESUtils.encode(Utils.getLoginId(this) + ""));
		CustomRequest jsonRequest = new CustomRequest(
				Request.Method.POST,
				"http://203.0.113.10:100/api/passengerlist",
				params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						loading = false;
						Log.i("专车和顺风车乘客--"+use+"--", response.toString());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						try {
							String result = response.getString("res");
							// A "res" value of "1" means success. Any other value shows the
							// server's "msg" in a dialog, and confirming it closes the screen.
							if (result.equals("1")) {
								JSONArray array = response.getJSONArray("data");
								if (myCarOderListAdapter != null) {
									// Page 1 replaces the rows and later pages are appended. The
									// refresh spinner is stopped only here, on this branch.
									if (page == 1) {
										myCarOderListAdapter.refresh(array);
									} else {
										myCarOderListAdapter.append(array);
									}
									srl_refresh.setRefreshing(false);
								} else {
									myCarOderListAdapter = new MyCarOderListAdapter(TMyOderListsActivity.this, array);
									myCarOderListAdapter.setOnItemViewClickListener(TMyOderListsActivity.this);
									lv_list.setAdapter(myCarOderListAdapter);
								}
								// Example: a page with 7 rows sets page to -1, so no further page
								// is requested until a refresh or a new sort resets it to 1.
								if (array.length() < 20) { // 一页不足20，判断没有更多了
									page = -1;
								}
							} else {
								String msg = response.getString("msg");
								new AppDialog(TMyOderListsActivity.this, "",
										msg, getString(R.string.ok),
										new AppDialog.DialogButtonOnClickListener() {
											@Override
											public void clickconfirm() {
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
					public void onErrorResponse(VolleyError error) {
						// On a network or server error, a toast shows the message and the screen
						// closes.
						loading = false;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Utils.showToast(TMyOderListsActivity.this, VolleyErrorHelper.getMessage(error, TMyOderListsActivity.this));
						finish();
					}
				});
		MyApplication.getInstance().addToRequestQueue(jsonRequest, TAG);
	}

	
	@Override
	public void onResume() {
		// When the user returns to the screen, the list reloads from page 1 after a fresh location
		// fix.
		page = 1;
		dingwei();
		super.onResume();
	}
	
	@Override
	public void onItemViewClickListener(int viewId, int position) {
		// Only clicks on the avatar view inside a row are handled; other view ids are ignored.
		switch (viewId) {
		case R.id.iv_icon:
			picture(position);
			break;
		}
		
	}

	private void picture(int position){
		try {
			JSONObject list = (JSONObject) myCarOderListAdapter.getItem(position);
			carsInfo = list.toString();
			// Example: a relative "Avatar" path gets the server prefix, and a path starting with
			// "http" is used as is. An IsDriver of "true" shows iv_renzheng, an IsIdentity of
			// "true" shows iv_usercar, and a Sex of 1 shows the man icon, otherwise the woman
			// icon.
			JSONObject object = list.getJSONObject("PassengerUserInfo");
			String imgPath = object.getString("Avatar");
			iv_Icon.setImageUrl(imgPath.startsWith("http") ? imgPath : ("http://203.0.113.10:100" + imgPath), MyApplication.getInstance().getImageLoader());

			tv_username.setText(object.getString("NickName"));
			String IsDriver=object.getString("IsDriver");
			String IsIdentity = object.getString("IsIdentity");
			if(IsDriver.equals("true")){//司机认证
				iv_renzheng.setVisibility(View.VISIBLE);
			}else{
				iv_renzheng.setVisibility(View.GONE);
			}
			if(IsIdentity.equals("true")){
				iv_usercar.setVisibility(View.VISIBLE);
			}else{
				iv_usercar.setVisibility(View.GONE);
			}
			if (object.getInt("Sex") == 1) {
				iv_man.setVisibility(View.VISIBLE);
				iv_woman.setVisibility(View.GONE);
			} else {
				iv_man.setVisibility(View.GONE);
				iv_woman.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {

			// After a parse error, the fields not yet updated keep their earlier values, and the
			// popup is still toggled below.
			e.printStackTrace();
		}
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		} else {
			// The popup toggles: a tap while it is showing closes it, otherwise it opens below the
			// top view.
			pw.showAsDropDown(top);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the add to the app-wide activity list made in onCreate.
		MyApplication.activities.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.rl_paixu:
			if(pw_area.isShowing()){
				pw_area.dismiss();
			}else{
				if (pw_area != null) {
					pw_area.showAsDropDown(rl_paixu);
				}
			}
			break;
		case R.id.rl_fabu:
			// Opens the publish screen with the fixed type and closes this list.
			Intent intent = new Intent(TMyOderListsActivity.this, TCarsFabuActivity.class);
			intent.putExtra("typ", type);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_carsinfo:
			Bundle data = new Bundle();
			Intent carsInfo1 = new Intent(TMyOderListsActivity.this, TCarOderInfoActivity.class);
			// If no avatar has been tapped yet, carsInfo is null, and concatenating it with ""
			// sends the text "null".
			carsInfo1.putExtra("carsInfo", carsInfo+"");
			carsInfo1.putExtras(data);
			startActivity(carsInfo1);
			break;
		// view_sid and view_side are the backdrops of the two popups; tapping either one closes
		// its popup.
		case R.id.view_sid:
			if (pw != null && pw.isShowing()) {
				pw.dismiss();
			}
			break;
		case R.id.view_side:
			if (pw_area != null && pw_area.isShowing()) {
				pw_area.dismiss();
			}
			break;
		}
	}

	/**
	 * The map click callbacks are required by the implemented interface and do nothing here.
	 */
	@Override
	public void onMapClick(LatLng point) {
		
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
