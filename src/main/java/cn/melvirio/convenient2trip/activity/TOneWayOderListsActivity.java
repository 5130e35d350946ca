/*
 * Lists passengers whose trips match one driver ride, fetched page by page from a server and shown
 * in a swipe-refreshable list. The ride id comes either from a "driverride_id" extra or from an
 * "orderInfo" JSON extra, whose start point, end point and time also fill the header. Each
 * location fix delivered through setGetlocationinterface stores the coordinates, fetches a page
 * and rebuilds the list wiring, the sort popup and the profile popup; onResume registers that
 * callback again. Page size is fixed at 20, and the field page both names the next page and, at
 * -1, marks the end. Tapping a row's icon opens a profile popup whose car link, like row taps and
 * the map button, starts another activity.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.CustomRequest;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.utils.VolleyErrorHelper;
import cn.melvirio.convenient2trip.view.AppDialog;
import cn.melvirio.convenient2trip.view.AppDialog.DialogButtonOnClickListener;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;
import cn.melvirio.convenient2trip.view.LoadingDialog;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机发布的行程
 */
public class TOneWayOderListsActivity extends BaseActivity implements
		OnClickListener, OnItemViewClickListener {
	int Vstate;
	String PersonCount;
	String OrderNo;
	String PassengerRideCount;
	SwipeRefreshLayout srl_refresh;
	ListView lv_list;

	int sex;
	String price;
	String money;
	int type = 1;
	RelativeLayout rl_paixu;
	LoadingDialog dialog;
	int rentListSelect;
	int sellListSelect;
	int shun;
	static final String TAG = TOneWayOderListsActivity.class.getName();
	/**
	 * Index of the next page to request; initData sets it to -1 when a reply holds fewer than 20
	 * rows, which stops onScroll from loading more until a refresh, a filter pick or onResume
	 * resets it to 1.
	 */
	int page = 1;
	LayoutInflater inflater;
	FilterListAdapter categoryAdapter;
	String IsDriver;
	String IsIdentity;
	int category = 0;
	/**
	 * Selected index in the sort list, sent as the "sort" parameter; it is 0 until the user picks
	 * an option.
	 */
	int month = 0;
	LinearLayout TOP;
	String carsInfo;
	ImageView iv_usercar;
	RelativeLayout rl_carsinfo;
	int typ;
	TextView tv_paixu;
	TextView tv_username;
	TextView tv_address;
	CircleNetworkImageView iv_icon;
	String username;
	ImageView iv_man, iv_woman;
	String orderInfo;
	String ORDERID;
	TextView tv_data;
	int TYPE = 0;
	RatingBar rb_review;
	String review;
	int grade;
	String rEmake;
	String imgPath;
	/**
	 * Ride id sent to the server as "driverrideid" and passed on by the map button; if neither
	 * extra supplies it, it stays null and string concatenation sends the text "null".
	 */
	String driverrideid;
	ImageView iv_zaipin;
	ImageView iv_renzheng;
	TextView tv_zaipin;
	int driverride_id = 0;
	RelativeLayout item;
	private PopupWindow pw; // 侧边弹出框
	private PopupWindow pw_area; // 分类
	private View layout;
	int use;
	TextView tv_mudiaddress;
	int phone;
	int ID;
	TextView tv_maps;// 地图线路
	TextView top;// 顶部下移
	/**
	 * Set by each location fix and sent with every fetch; fetches start only from inside the fix
	 * callback or after it.
	 */
	private Double latitude, longitude;// 纬度，经度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the Baidu map SDK before the layout is set, ahead of the location work
		// started at the end of onCreate.
		SDKInitializer.initialize(getApplicationContext());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_onewayuser_lists);
		// Registered in the application-wide activity list; onDestroy removes it again.
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(TOneWayOderListsActivity.this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		rl_paixu = (RelativeLayout) findViewById(R.id.rl_paixu);
		rl_paixu.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("顺路乘客");
		tv_maps = (TextView) findViewById(R.id.tv_maps);
		tv_maps.setOnClickListener(this);
		tv_maps.setVisibility(View.VISIBLE);
		top = (TextView) findViewById(R.id.top);
		tv_data = (TextView) findViewById(R.id.tv_data);
		tv_zaipin = (TextView) findViewById(R.id.tv_zaipin);
		iv_zaipin = (ImageView) findViewById(R.id.iv_zaipin);
		tv_mudiaddress = (TextView) findViewById(R.id.tv_mudiaddress);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_paixu = (TextView) findViewById(R.id.tv_paixu);
		TOP = (LinearLayout) findViewById(R.id.TOP);
		item = (RelativeLayout) findViewById(R.id.item);
		// Placeholder popups; initCategotyView and imgView replace both once the first location
		// fix arrives.
		pw_area = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pw = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		dialog.dismiss();
		// A nonzero driverride_id is used directly as the ride id, and the header row with
		// addresses is hidden because no order JSON is read to fill it.
		driverride_id = getIntent().getIntExtra("driverride_id", 0);
		if (driverride_id != 0) {
			this.driverrideid = driverride_id + "";
			item.setVisibility(View.GONE);
		} else {
			item.setVisibility(View.VISIBLE);
			String orderInfo = getIntent().getStringExtra("orderInfo");
			 shun = getIntent().getIntExtra("shun", -1);
			if (orderInfo != null) {
				JSONObject object;
				try {
					object = new JSONObject(orderInfo);
					// With shun 2 the ride fields sit in the first element of the DriverRideInfo
					// array; otherwise they are top-level fields of the order object.
					if (shun == 2) {
						JSONObject DriverRideInfoobject = object.getJSONArray(
								"DriverRideInfo").getJSONObject(0);
						tv_address.setText(DriverRideInfoobject
								.getString("StartPoint"));
						tv_mudiaddress.setText(DriverRideInfoobject
								.getString("EndPoint"));
						tv_data.setText(DriverRideInfoobject
								.getString("AppointTime"));
						driverrideid = DriverRideInfoobject.getString("ID");
					} else {
						// These lookups discard their results but throw JSONException when either
						// key is absent, so the header is then left unfilled and driverrideid
						// stays unset.
						object.getJSONObject("PassengerUserInfo");
						object.getJSONObject("RideInfo");
						tv_address.setText(object.getString("StartPoint"));
						tv_mudiaddress.setText(object.getString("EndPoint"));
						tv_data.setText(object.getString("AppointTime"));
						driverrideid = object.getString("ID");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// startLocation begins locating and dingwei registers the callback; all data loading waits
		// for the first fix.
		startLocation();
		dingwei();
	}

	private void dingwei() {
		setGetlocationinterface(new GetLocation() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
			}

			@Override
			public void onGetAddressPoint(PoiInfo arg0) {
			}

			@Override
			public void onReceiveLocation(BDLocation arg0) {
				// ini runs before initView, but its reply only comes back later through the Volley
				// request queue, by which time initView has set up the list views the reply
				// touches.
				TOneWayOderListsActivity.this.latitude = arg0.getLatitude();
				longitude = arg0.getLongitude();
				ini();
				initView();
				initCategotyView();// 类别
				imgView();
			}
		});
	}

	private void initView() {
		inflater = LayoutInflater.from(TOneWayOderListsActivity.this);
		srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		srl_refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page 1 so the reply replaces, rather than extends,
				// the adapter rows.
				page = 1;
				dialog.show();
				ini();
			}
		});
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				Bundle data = new Bundle();
				Intent intent = new Intent(TOneWayOderListsActivity.this,
						TusersinfoActivity.class);
				// Passes the whole row JSON as a string to the passenger detail screen.
				JSONObject item = (JSONObject) myCarOderListAdapter
						.getItem(pos);
				String orderInfo = item.toString();
				intent.putExtra("orderInfo", orderInfo + "");
				intent.putExtras(data);
				startActivity(intent);
			}
		});
		lv_list.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// A next page is asked for once the rows of every page asked for so far are in.
				if (firstVisibleItem + visibleItemCount == totalItemCount
						&& page > 0 && totalItemCount >= 20 * page) {
					// Example: with page 2 and 40 rows loaded, reaching the bottom makes page 3
					// and requests rows 41 to 60.
					page++;
					ini();
				} else if (firstVisibleItem + visibleItemCount == totalItemCount
						&& page < 0 && totalItemCount >= 20) {
					// page is negative only after a short reply, so this toast appears each time
					// the bottom is reached after the end was hit, provided at least 20 rows are
					// shown.
					Utils.showToast(TOneWayOderListsActivity.this, "没有更多了");
				}
			}
		});
		// On the first fix the adapter is still null; the first successful reply creates and
		// attaches it, and later fixes reattach the existing one.
		lv_list.setAdapter(myCarOderListAdapter);
	}

	MyCarOderListAdapter myCarOderListAdapter;

	void initCategotyView() {
		View layout = inflater.inflate(R.layout.view_filter_list, null);
		layout.findViewById(R.id.view_side).setOnClickListener(this);
		ListView lv_list = (ListView) layout.findViewById(R.id.lv_list);
		// Each filter row index is both the label index and the sort value sent to the server.
		final String[] array = getResources().getStringArray(
				R.array.proudct_source_category);
		categoryAdapter = new FilterListAdapter(array, this);
		lv_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// Choosing a sort option labels the button with it, colours it blue, closes the
				// popup and reloads from page 1.
				month = pos;
				tv_paixu.setText(array[pos]);
				tv_paixu.setTextColor(getResources().getColor(R.color.blue));
				category = pos;
				pw_area.dismiss();
				page = 1;
				ini();
			}
		});
		lv_list.setAdapter(categoryAdapter);
		// Replaces the placeholder popup; it is focusable and closes on an outside touch or a tap
		// on its side view.
		pw_area = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pw_area.update();
		pw_area.setTouchable(true);
		pw_area.setFocusable(true);
		pw_area.setOutsideTouchable(true);
	}

	void imgView() {
		// Builds the profile popup anew on each location fix; picture fills its views from a
		// chosen row, and its car-info area opens the order detail screen.
		View layout = inflater.inflate(R.layout.view_img, null);
		layout.findViewById(R.id.view_sid).setOnClickListener(this);
		layout.findViewById(R.id.rl_carsinfo).setOnClickListener(this);
		tv_username = (TextView) layout.findViewById(R.id.tv_username);
		iv_man = (ImageView) layout.findViewById(R.id.iv_man);
		iv_woman = (ImageView) layout.findViewById(R.id.iv_woman);
		iv_usercar = (ImageView) layout.findViewById(R.id.iv_usercar);
		iv_renzheng = (ImageView) layout.findViewById(R.id.iv_renzheng);
		iv_icon = (CircleNetworkImageView) layout.findViewById(R.id.iv_Icon);
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		iv_icon.setOnClickListener(this);
		pw = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
	}

	private void ini() {
		initData();
	}

	// 附近乘客数据
	private void initData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(TOneWayOderListsActivity.this) + "");
		params.put("pageindex", page + "");
		params.put("pagesize", "20");
		params.put("sort", month + "");
		params.put("latitude", latitude + "");
		params.put("longitude", longitude + "");
		params.put("driverrideid", driverrideid + "");
		// The token is the login id passed through AESUtils.encode.
		params.put("token",
				AESUtils.encode(Utils.getLoginId(TOneWayOderListsActivity.this) + ""));
		CustomRequest jsonRequest = new CustomRequest(Method.POST,
				"http://203.0.113.10:100/api/onewaypassengerlist", params,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						Log.i("顺路乘客列表（再拼一程）", arg0.toString());
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						try {
							if (arg0.getString("res").equals("1")) {
								JSONArray array = arg0.getJSONArray("data");
								// An empty data array shows the empty-state image and text and
								// hides the list; any rows make the list visible again.
								if (array.length() < 1) {
									iv_zaipin.setVisibility(View.VISIBLE);
									tv_zaipin.setVisibility(View.VISIBLE);
									srl_refresh.setVisibility(View.GONE);
								} else {
									srl_refresh.setVisibility(View.VISIBLE);
									iv_zaipin.setVisibility(View.GONE);
									tv_zaipin.setVisibility(View.GONE);
								}
								if (myCarOderListAdapter != null) {
									// Page 1 replaces the adapter rows and later pages append to
									// them.
									if (page == 1) {
										myCarOderListAdapter.refresh(array);
									} else {
										myCarOderListAdapter.append(array);
									}
									srl_refresh.setRefreshing(false);
								} else {
									// The first successful reply creates the adapter, subscribes
									// this activity to its per-view clicks and attaches it to the
									// list.
									myCarOderListAdapter = new MyCarOderListAdapter(
											TOneWayOderListsActivity.this, array);
									myCarOderListAdapter
											.setOnItemViewClickListener(TOneWayOderListsActivity.this);
									lv_list.setAdapter(myCarOderListAdapter);
								}
								// A reply shorter than the page size marks the end; for example 13
								// rows on page 2 set page to -1, which blocks further loads until
								// page is reset to 1.
								if (array.length() < 20) {
									page = -1;
								}
							} else {
								// A result other than "1" shows the server message; confirming
								// closes the activity.
								new AppDialog(TOneWayOderListsActivity.this,
										"", arg0.getString("msg"),
										getString(R.string.ok),
										new DialogButtonOnClickListener() {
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
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						// Any network or server error shows a message and closes the activity.
						Utils.showToast(TOneWayOderListsActivity.this,
								VolleyErrorHelper.getMessage(arg0, TOneWayOderListsActivity.this));
						finish();
					}
				});
		MyApplication.getInstance().addToRequestQueue(jsonRequest, TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers the location callback so the next fix reloads starting from page 1.
		page = 1;
		dingwei();
	}

	@Override
	public void onItemViewClickListener(int viewId, int position) {
		switch (viewId) {
		// Only clicks on a row's icon are handled; other view ids reported by the adapter are
		// ignored.
		case R.id.iv_icon:
			picture(position);
			break;
		}
	}

	private void picture(int pos) {
		try {
			JSONObject object = (JSONObject) myCarOderListAdapter.getItem(pos);
			// Kept for the car-info click, which forwards this row to the order detail screen.
			carsInfo = object.toString();
			tv_username.setText(object.getString("NickName"));
			String IsDriver = object.getString("IsDriver");
			String IsIdentity = object.getString("IsIdentity");
			// The flags arrive as strings and only the exact text "true" shows each badge.
			if (IsDriver.equals("true")) {
				iv_renzheng.setVisibility(View.VISIBLE);
			} else {
				iv_renzheng.setVisibility(View.GONE);
			}
			if (IsIdentity.equals("true")) {
				iv_usercar.setVisibility(View.VISIBLE);
			} else {
				iv_usercar.setVisibility(View.GONE);
			}
			// Sex 1 shows the male icon; any other value shows the female icon.
			if (object.getInt("Sex") == 1) {
				iv_man.setVisibility(View.VISIBLE);
				iv_woman.setVisibility(View.GONE);
			} else {
				iv_man.setVisibility(View.GONE);
				iv_woman.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// A missing key stops the filling here, so the remaining views keep the state of the
			// previous row, while the popup below still toggles.
			e.printStackTrace();
		}
		// Tapping an icon while the popup is open closes it instead of switching rows; otherwise
		// it opens under the top view.
		if (pw != null && pw.isShowing()) {
			pw.dismiss();
		} else {
			pw.showAsDropDown(top);
		}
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
			if (pw_area.isShowing()) {
				pw_area.dismiss();
			} else {
				if (pw_area != null) {
					pw_area.showAsDropDown(rl_paixu);
				}
			}
			break;
		// view_side and view_sid are the side views inside the two popups; tapping one closes its
		// popup.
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
			Bundle data = new Bundle();
			Intent intent = new Intent(TOneWayOderListsActivity.this,
					TCarOderInfoActivity.class);
			// If no profile popup was filled yet, carsInfo is null and the extra becomes the text
			// "null".
			intent.putExtra("carsInfo", carsInfo + "");
			intent.putExtras(data);
			startActivity(intent);
			break;
		case R.id.tv_maps:
			Intent intent1 = new Intent(TOneWayOderListsActivity.this,
					CserQuXiaoActivity.class);
			Bundle data1 = new Bundle();
			// The map screen receives the ride id, and this activity closes.
			data1.putString("ID", driverrideid);
			intent1.putExtras(data1);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}
}
