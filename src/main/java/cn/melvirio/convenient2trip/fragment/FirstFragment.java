/*
 * Builds the home tab of a ride-sharing app: a poster carousel filled from the server, a Baidu map
 * centred on the device, and lists of the user's trips, shown in either a passenger or a car-owner
 * mode. onCreateView wires the views, starts periodic location and calls init. init resets paging,
 * asks for posters and then, by the mode in type, loads the passenger list into lv_list or the
 * owner lists into lv_list and lv_listt. Location fixes recentre the map and refetch posters for
 * the reported city. The mode buttons set type and the poster group typ before calling init, and
 * most other taps check the stored login flag before opening another screen.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.utils.MyUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.LoginActivity;
import cn.melvirio.convenient2trip.activity.MyOderListsActivity;
import cn.melvirio.convenient2trip.activity.TCarsFabuActivity;
import cn.melvirio.convenient2trip.activity.TChengWeiActivity;
import cn.melvirio.convenient2trip.activity.TFabuActivity;
import cn.melvirio.convenient2trip.activity.TKFabuActivity;
import cn.melvirio.convenient2trip.activity.TMyOderListsActivity;
import cn.melvirio.convenient2trip.activity.WebIndexActivity;
import cn.melvirio.convenient2trip.adapter.DotAdapter;
import cn.melvirio.convenient2trip.adapter.ImageViewPagerAdapter;
import cn.melvirio.convenient2trip.adapter.MyOderListAdapter;
import cn.melvirio.convenient2trip.adapter.MyShunOderListAdapter;
import cn.melvirio.convenient2trip.adapter.TMyOderListAdapter;
import cn.melvirio.convenient2trip.asvp.AutoScrollViewPager;
import cn.melvirio.convenient2trip.listener.OnItemChildViewClick;
import cn.melvirio.convenient2trip.listener.OnPageChangeDotListener;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.CustomRequests;
import cn.melvirio.convenient2trip.utils.DataUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.view.LoadingDialog;
import cn.melvirio.convenient2trip.weight.NoScrollListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements CustomRequests.IVooleyInterface, but every request here goes through MyHttpUtils
 * with its own inline listeners, so the interface methods at the end stay empty.
 */
public class FirstFragment extends Fragment implements View.OnClickListener, CustomRequests.IVooleyInterface {
    static final String TAG = FirstFragment.class.getName();
    LayoutInflater inflater;
    AutoScrollViewPager asvp_top;// 首页海报展示
    PullToRefreshScrollView srl_refresh;// 滚动组件
    // 第一部分：用户状态切切换部分
    Button btn_chengke, btn_chezhu;// 乘客入口 ，车主入口
    RelativeLayout rl_cchezhu, rl_chengke;
    RelativeLayout rl_kuaishunuser, rl_shuncar;// 快顺用户、顺车用户
    TextView tv_city, tv_othercity, tv_otherfabu;

    /**
     * Sent as the "type" parameter of both list requests, and it chooses the branch in init; only
     * 0 and 1 are assigned here.
     */
    private int type;// 0 乘客，1 车主
    RecyclerView rl_topDot; // 轮播Dot
    DotAdapter dotTopAdapter;// 轮播top
    ImageViewPagerAdapter topAdapter;

    MyOderListAdapter myOderListAdapter;// 顺风车我的订单
    MyShunOderListAdapter myShunOderListAdapter;// 我的顺车列表

    /**
     * Row positions taken from lv_list.getFirstVisiblePosition() when a mode button is pressed.
     */
    int rentListSelect, sellListSelect;// 标示
    /**
     * Paging state shared by both scroll listeners. Above zero, a scroll to the bottom asks for
     * more; below zero, it only shows a toast; zero, which is set after each list response, does
     * neither. init resets it to 1.
     */
    int page = 1;
    private PopupWindow pw_area;
    NoScrollListView lv_list, lv_listt;
    String url;
    /**
     * Last value put in the "use" extra for TMyOderListsActivity: 1 from tv_kuaicheuser, 2 from
     * tv_shunuser.
     */
    int use = 0;
    RelativeLayout textView13;
    TextView tv_shunuser;
    TextView tv_kuaicheuser;
    LoadingDialog dialog;
    TMyOderListAdapter tMyOderListAdapter;
    SharedPreferences sp_config;
    /**
     * Login id, read again on each init and sent by both list requests, with its AES-encoded text
     * as the token.
     */
    int userid;
    /**
     * Poster group sent by initViewPagerData: 2 in passenger mode, 3 for a driver and 4 for a
     * non-driver in owner mode. The request reads it when the request is built, so it must be set
     * before initViewPagerData runs.
     */
    int typ;
    String remake = "";
    /**
     * Loaded from SpUtils in onResume, with a default of false; it decides the owner-mode layout
     * and where tv_otherfabu leads.
     */
    boolean IsDriver = false;
    /**
     * Null until the first location fix; until then, string concatenation sends the text "null" as
     * regionname in the poster request.
     */
    String City;
    public MapView mapView = null;
    public BaiduMap baiduMap = null;

    public LocationClient locationClient = null;
    BitmapDescriptor mCurrentMarker = null;
    int CAR;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        // Holds the "is_login" flag that gates list visibility and most taps.
        sp_config = this.getActivity().getSharedPreferences("sp_config", Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with no parent, so layout params on the XML root are not applied from a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_thome, null);
        asvp_top = (AutoScrollViewPager) rootView.findViewById(R.id.asvp_top);
        // Poster pages advance every 2000 ms; scrolling is stopped again in onDestroyView.
        asvp_top.setInterval(2000);
        asvp_top.startAutoScroll();// 开启滚动
        asvp_top.setFocusable(false);
        asvp_top.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);

        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        // 数据提交
        dialog = new LoadingDialog(getActivity());
        // 第一部分：用户切换部分
        btn_chengke = (Button) rootView.findViewById(R.id.btn_chengke);
        btn_chezhu = (Button) rootView.findViewById(R.id.btn_chezhu);
        rl_shuncar = (RelativeLayout) rootView.findViewById(R.id.rl_shuncar);
        rl_shuncar.setOnClickListener(this);
        rl_kuaishunuser = (RelativeLayout) rootView
                .findViewById(R.id.rl_kuaishunuser);
        rl_chengke = (RelativeLayout) rootView.findViewById(R.id.rl_chengke);
        rl_cchezhu = (RelativeLayout) rootView.findViewById(R.id.rl_cchezhu);
        rootView.findViewById(R.id.btn_chengke).setOnClickListener(this);
        rootView.findViewById(R.id.btn_chezhu).setOnClickListener(this);

        tv_othercity = (TextView) rootView.findViewById(R.id.tv_othercity);
        tv_othercity.setOnClickListener(this);
        tv_otherfabu = (TextView) rootView.findViewById(R.id.tv_otherfabu);
        tv_otherfabu.setOnClickListener(this);
        tv_city = (TextView) rootView.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        textView13 = (RelativeLayout) rootView.findViewById(R.id.textView13);
        // 第三部分：快顺车，城际
        tv_shunuser = (TextView) rootView.findViewById(R.id.tv_shunuser);
        tv_shunuser.setOnClickListener(this);
        tv_kuaicheuser = (TextView) rootView
                .findViewById(R.id.tv_kuaicheuser);
        tv_kuaicheuser.setOnClickListener(this);
        rl_topDot = (RecyclerView) rootView.findViewById(R.id.rl_topDot);
        // The dot count is fixed here from DataUtils.getViewpagerData(), before any poster
        // response arrives.
        dotTopAdapter = new DotAdapter(getActivity(), DataUtils.getViewpagerData().length());
        rl_topDot.setFocusable(false);
        LinearLayoutManager dotTopLayoutManager = new LinearLayoutManager(getActivity());
        dotTopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_topDot.setLayoutManager(dotTopLayoutManager);
        rl_topDot.setAdapter(dotTopAdapter);

        // 第四部分：Scroll
        srl_refresh = (PullToRefreshScrollView) rootView
                .findViewById(R.id.srl_refresh);

        lv_list = (NoScrollListView) rootView
                .findViewById(R.id.lv_list);

        // This listener and the one on lv_listt share page and call the same init, so a load from
        // either list reloads the whole current mode.
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The last row is on screen when first plus visible equals total, e.g. 12 + 8 =
                // 20. With page at 1, that bumps page to 2 and calls init, which sets page back to
                // 1 before requesting. Lists under 20 rows never enter either branch.
                if (firstVisibleItem + visibleItemCount == totalItemCount && page > 0 && totalItemCount >= 20) {
                    page++;
                    init();
                } else if (firstVisibleItem + visibleItemCount == totalItemCount && page < 0 && totalItemCount >= 20) {
                    Utils.showToast(getActivity(), "没有更多了");
                }
            }
        });
        lv_list.setAdapter(tMyOderListAdapter);

        lv_listt = (NoScrollListView) rootView
                .findViewById(R.id.lv_listt);

        // Mirrors the lv_list listener; both read and change the same page field.
        lv_listt.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount && page > 0 && totalItemCount >= 20) {
                    page++;
                    init();
                } else if (firstVisibleItem + visibleItemCount == totalItemCount && page < 0 && totalItemCount >= 20) {
                    Utils.showToast(getActivity(), "没有更多了");
                }
            }
        });

        // 百度关于地图部分
        SDKInitializer.initialize(getActivity());
        // baiduMap must exist before the location listener runs, since the callback writes
        // location data and camera moves into it.
        mapView = (MapView) rootView.findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(getActivity());
        //设置定位回调监听
        locationClient.registerLocationListener(myListener);
        //设置定位参数
        setLocationOption();
        // The client starts after the listener is registered and the options are set, so the first
        // fix already uses bd09ll coordinates and the 5000 ms period.
        locationClient.start();

        // Starts in passenger mode with poster group 2, so the first poster request from init uses
        // group 2.
        typ = 2;
        type = 0;
        init();
        return rootView;
    }

    /**
     * 实现定位回调监听
     */
    public BDLocationListener myListener = new BDLocationListener() {
        // Runs for each fix while the client is started, repeatedly given the scan span set below.
        // It drops the fix if either the location or mapView is null.
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location

            if (location == null || mapView == null) {
                return;
            }
            // Accuracy comes from the fix radius, while the direction is a fixed 100 degrees
            // rather than the device heading.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);

            // 更新定位数据
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // Stored for the poster request below.
            City = location.getCity();

            // Moves the camera to the fix at zoom level 16, with animation.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16);
            baiduMap.animateMapStatus(u);
            // Each fix refetches posters for the current City and typ. Once topAdapter exists,
            // later responses refresh it in place.
            initViewPagerData();

        }

    };

    /**
     * Called after the listener is registered and before start(), so these options apply from the
     * first fix.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//设置百度坐标类型
        // A 5000 ms span makes the client report repeatedly instead of once.
        option.setScanSpan(5000);//扫描周期
        // The address part of the fix is where location.getCity() in the listener reads the city
        // from.
        option.setIsNeedAddress(true);//需要地址
        option.setNeedDeviceDirect(true);//需要设备方向
        locationClient.setLocOption(option);
    }


    // --------
    // 方法们
    // --------
    @SuppressLint("NewApi")
    private void init() {
        // Read again every time, so a login or logout since the last call changes the user id that
        // is sent.
        userid = Utils.getLoginId(getActivity());
        // Clearing topAdapter makes the next poster response build a new ImageViewPagerAdapter,
        // click handler included, and set it on asvp_top instead of refreshing the old one.
        topAdapter = null;
        page = 1;
        /**
         * 轮播图
         */
        initViewPagerData();
        // The passenger branch repeats the btn_chengke styling and layout, so each init in
        // passenger mode redraws the same state as a tap on that button.
        if (type == 0) {// 乘客
            btn_chezhu.setBackground(getResources().getDrawable(
                    R.drawable.bg_text_right));
            btn_chengke.setBackground(getResources().getDrawable(
                    R.drawable.bg_text_left));
            btn_chengke.setTextColor(getResources().getColor(R.color.item_bg));
            btn_chezhu.setTextColor(getResources().getColor(R.color.blue));
            // A logged-out passenger sees no trip list, but the request below is still sent.
            if (!sp_config.getBoolean("is_login", false)) {
                lv_list.setVisibility(View.GONE);
            } else {
                lv_list.setVisibility(View.VISIBLE);
            }
            rl_cchezhu.setVisibility(View.GONE);
            rl_chengke.setVisibility(View.VISIBLE
            );
            rl_kuaishunuser.setVisibility(View.GONE);
            rl_shuncar.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.VISIBLE);
            lv_listt.setVisibility(View.GONE);
            textView13.setVisibility(View.VISIBLE);
            typ = 2;
            tMyOderListAdapter = null;
            if (myOderListAdapter != null)
                rentListSelect = lv_list.getFirstVisiblePosition();
            if (tMyOderListAdapter != null) {
                lv_list.setAdapter(tMyOderListAdapter);
                // Rounds the row count up to whole pages of 20: 45 rows gives 45 / 20 + 1 = 3, and
                // 40 rows gives 2.
                page = tMyOderListAdapter.getCount() % 20 == 0 ? tMyOderListAdapter
                        .getCount() / 20 : tMyOderListAdapter.getCount()
                        / 20 + 1;
                if (tMyOderListAdapter.getCount() < 0)
                    lv_list.setSelection(sellListSelect);
            } else {
                page = 1;
                initDataChengke();
            }
        } else {//车主
            // Visibility changes only when the user is logged in; when logged out, the lists keep
            // whatever state the previous mode left.
            if (sp_config.getBoolean("is_login", false)) {
                if (IsDriver) {
                    lv_list.setVisibility(View.VISIBLE);
                    lv_listt.setVisibility(View.VISIBLE);
                } else {
                    lv_list.setVisibility(View.GONE);
                    lv_listt.setVisibility(View.GONE);
                }
            }
            // The owner request runs whatever the login or driver state.
            initDataChezhu();

        }

    }

    /*
     乘客订单加载
   */
    void initDataChengke() {
        // Form fields are userid and type as text, plus token as the AES-encoded user id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("type", type + "");
        params.put("token", AESUtils.encode(userid + ""));
        String url = "http://203.0.113.1:100/api/myridinglist";
        MyHttpUtils.request(url, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("顺风车首页我的路线--乘客-->", response);
                try {
                    // A body that is not JSON, or has no "data" array, lands in the catch: the
                    // stack trace is printed, and page and the list stay as they were.
                    JSONObject object = new JSONObject(response);
                    JSONArray p = object.getJSONArray("data");
                    // A new adapter is set on every response and is not kept in
                    // tMyOderListAdapter, so that field stays null.
                    lv_list.setAdapter(new TMyOderListAdapter(getActivity(), p));
                    // myridinglist answers the whole list at once, so the scroll listener asks for no further page.
                    page = 0;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only raise a toast; page keeps its value.
                MyUtils.showToast(getActivity(), "获取信息失败，请检查网络。");
            }
        });
    }

    /*
   车主接单订单加载
    */
    void initDataChezhu() {
        // Same fields as the passenger request, with type 1 when reached from owner mode.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userid + "");
        params.put("type", type + "");
        params.put("token", AESUtils.encode(userid + ""));
        String url = "http://203.0.113.1:100/api/myridinglist";
        MyHttpUtils.request(url, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("顺风车首页我的路线--车主-->", response);

                try {
                    JSONObject object = new JSONObject(response);
                    // Owner data is an object whose "1" array feeds lv_list and whose "2" array
                    // feeds lv_listt. A missing key throws, and the catch leaves both lists
                    // unchanged.
                    JSONObject o = object.getJSONObject("data");
                    JSONArray Array = o.getJSONArray("1");
                    JSONArray Array2 = o.getJSONArray("2");
                    if (Array.length() > 0) {
                        if (myOderListAdapter != null) {

                            // With page at 1 or less, the rows replace the adapter's data; above
                            // 1, they are added after it.
                            if (page <= 1) {
                            /* 第一页*/
                                myOderListAdapter.refresh(Array);
                            } else {
                            /* 下一页*/
                                myOderListAdapter.append(Array);
                            }
                        } else {
                            // myOderListAdapter is cleared when btn_chezhu is pressed, so the
                            // first owner response after a switch builds a fresh adapter for
                            // lv_list.
                            myOderListAdapter = new MyOderListAdapter(getActivity(), Array);
                            lv_list.setAdapter(myOderListAdapter);
                        }
                    } else {
                        // An empty "1" array hides lv_list rather than showing an empty list.
                        lv_list.setVisibility(View.GONE);
                    }
                    // An empty "2" array leaves lv_listt with the visibility the layout code gave
                    // it.
                    if (Array2.length() > 0) {
                        lv_listt.setVisibility(View.VISIBLE);
                        lv_listt.setAdapter(new MyShunOderListAdapter(getActivity(), Array2));
                    }
                    // Both lists came whole, so the scroll listeners ask for no further page.
                    page = 0;


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyUtils.showToast(getActivity(), "获取信息失败，请检查网络。");
            }
        });
    }

    /**
     * 得到轮播图广告数据
     */
    void initViewPagerData() {
        // The poster request always sends user id 1 and its encoded token, not the logged-in user,
        // along with the group typ and the region City.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", 1 + "");
        params.put("group", typ + "");
        params.put("regionname", City + "");
        params.put("token", AESUtils.encode(1 + ""));
        String url = "http://203.0.113.1:100/api/posterlist";
        MyHttpUtils.request(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray Array2 = object.getJSONArray("data");
                    // topAdapter is non-null only after a response with no init run in between;
                    // then the new posters go to the existing adapter.
                    if (topAdapter != null) {
                        topAdapter.refresh(Array2);

                    } else {
                        topAdapter = new ImageViewPagerAdapter(getActivity(), Array2, "PicUrl");
                        topAdapter.setOnViewPagerItemClick(new OnItemChildViewClick() {

                            @Override
                            public void onItemChildViewClick(int resId, int position) {
                                // The item at the tapped page is read as a JSONObject with a
                                // "LinkUrl" field; a missing field only prints the stack trace and
                                // opens nothing.
                                JSONObject jo = (JSONObject) topAdapter.getItem(position);
                                try {
                                    String url = jo.getString("LinkUrl");
                                    Intent intent = new Intent(getActivity(), WebIndexActivity.class);
                                    intent.putExtra("url", url);
                                    // Opens the link in WebIndexActivity with type 1.
                                    intent.putExtra("type", 1);
                                    startActivity(intent);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        asvp_top.setFocusable(false);
                        // The pager gets the adapter only when it is newly built; refreshes reuse
                        // the one it already holds.
                        asvp_top.setAdapter(topAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyUtils.showToast(getActivity(), "获取信息失败，请检查网络。");
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The dot listener is attached here, once the views from onCreateView exist, and is given
        // dotTopAdapter so pager page changes reach the dot strip.
        super.onViewCreated(view, savedInstanceState);
        // 设置轮播图
        asvp_top.setOnPageChangeListener(new OnPageChangeDotListener(dotTopAdapter));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // What onCreateView started ends with its view (a tab switch ends it too): location updates, map, poster scroll.
        locationClient.stop();
        mapView.onDestroy();
        asvp_top.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the driver flag before init lets owner mode pick the right layout. Since
        // onCreateView also calls init, the first display sends its requests twice.
        IsDriver = (Boolean) SpUtils.getData(getActivity(), "IsDriver", false);
        init();

    }

    /*
            点击事件
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Most cases check "is_login" first and send a logged-out user to LoginActivity with a
        // toast.
        switch (v.getId()) {
            case R.id.tv_city:
                if (!sp_config.getBoolean("is_login", false)) {
                    Utils.showToast(getActivity(), "请先登陆");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TKFabuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_othercity:
                if (!sp_config.getBoolean("is_login", false)) {
                    Utils.showToast(getActivity(), "请先登陆");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TFabuActivity.class);
                    startActivity(intent);
                }
                break;
            // Logged-in drivers go to TCarsFabuActivity; other users get a toast and are sent to
            // TChengWeiActivity.
            case R.id.tv_otherfabu:
                if (!sp_config.getBoolean("is_login", false)) {
                    Utils.showToast(getActivity(), "请先登陆");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (IsDriver) {
                        Intent intent = new Intent(getActivity(), TCarsFabuActivity.class);
                        startActivity(intent);
                    } else {
                        Utils.showToast(getActivity(), "请先成为车主");
                        Intent intent = new Intent(getActivity(), TChengWeiActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_shuncar:
                if (!sp_config.getBoolean("is_login", false)) {
                    Utils.showToast(getActivity(), "请先登陆");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyOderListsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_kuaicheuser:
                if (!sp_config.getBoolean("is_login", false)) {
                    Utils.showToast(getActivity(), "请先登陆");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The "use" extra tells the shared TMyOderListsActivity which entry opened it:
                    // 1 here, 2 from tv_shunuser.
                    Intent intent = new Intent(getActivity(), TMyOderListsActivity.class);
                    use = 1;
                    intent.putExtra("use", use);
                    startActivity(intent);
                }
                break;
            case R.id.tv_shunuser:
                if (!sp_config.getBoolean("is_login", false)) {
                    Utils.showToast(getActivity(), "请先登陆");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TMyOderListsActivity.class);
                    use = 2;
                    intent.putExtra("use", use);
                    startActivity(intent);
                }
                break;

            /**
             * 第一部分：用户状态判断 start
             */
            case R.id.view_side:
                // Only dismisses the popup when one exists and is showing; nothing else happens
                // for this id.
                if (pw_area != null && pw_area.isShowing()) {
                    pw_area.dismiss();
                }
                break;
            // Sets passenger styling, layout, type 0 and typ 2 directly, then clears
            // tMyOderListAdapter and calls init, which repeats the styling and sends the poster
            // and passenger requests.
            case R.id.btn_chengke:
                btn_chezhu.setBackground(getResources().getDrawable(
                        R.drawable.bg_text_right));
                btn_chengke.setBackground(getResources().getDrawable(
                        R.drawable.bg_text_left));
                btn_chengke.setTextColor(getResources().getColor(R.color.item_bg));
                btn_chezhu.setTextColor(getResources().getColor(R.color.blue));
                if (!sp_config.getBoolean("is_login", false)) {
                    lv_list.setVisibility(View.GONE);
                } else {
                    lv_list.setVisibility(View.VISIBLE);
                }
                rl_cchezhu.setVisibility(View.GONE);
                rl_chengke.setVisibility(View.VISIBLE
                );
                rl_kuaishunuser.setVisibility(View.GONE);
                rl_shuncar.setVisibility(View.VISIBLE);
                mapView.setVisibility(View.VISIBLE);
                lv_listt.setVisibility(View.GONE);
                textView13.setVisibility(View.VISIBLE);
                typ = 2;
                type = 0;
                tMyOderListAdapter = null;
                if (myOderListAdapter != null)
                    rentListSelect = lv_list.getFirstVisiblePosition();
                if (tMyOderListAdapter != null) {
                    lv_list.setAdapter(tMyOderListAdapter);
                    page = tMyOderListAdapter.getCount() % 20 == 0 ? tMyOderListAdapter
                            .getCount() / 20 : tMyOderListAdapter.getCount()
                            / 20 + 1;
                    if (tMyOderListAdapter.getCount() < 0)
                        lv_list.setSelection(sellListSelect);
                } else {
                    page = 1;
                    init();
                }
                break;
            // The owner button uses the fright/fleft drawables, so the highlighted half swaps
            // sides.
            case R.id.btn_chezhu:
                btn_chengke.setBackground(getResources().getDrawable(
                        R.drawable.bg_text_fright));
                btn_chezhu.setBackground(getResources().getDrawable(
                        R.drawable.bg_text_fleft));
                btn_chezhu.setTextColor(getResources().getColor(R.color.item_bg));
                btn_chengke.setTextColor(getResources().getColor(R.color.blue));

                // A driver gets the full owner layout with the map and both lists; anyone else
                // gets typ 4, a prompt to become an owner, and no lists or map.
                if (IsDriver) {
                    typ = 3;
                    rl_chengke.setVisibility(View.GONE);
                    lv_list.setVisibility(View.VISIBLE);
                    rl_cchezhu.setVisibility(View.VISIBLE);
                    rl_shuncar.setVisibility(View.GONE);
                    rl_kuaishunuser.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.VISIBLE);
                    textView13.setVisibility(View.VISIBLE);
                    lv_listt.setVisibility(View.VISIBLE);
                } else {
                    typ = 4;
                    tv_otherfabu.setText("立即成为车主");
                    lv_list.setVisibility(View.GONE);
                    lv_listt.setVisibility(View.GONE);
                    rl_chengke.setVisibility(View.GONE);
                    rl_kuaishunuser.setVisibility(View.GONE);
                    rl_shuncar.setVisibility(View.GONE);
                    rl_cchezhu.setVisibility(View.VISIBLE);
                    textView13.setVisibility(View.GONE);
                    mapView.setVisibility(View.GONE);
                }

                // type and typ are set before init, so its poster request and the owner list
                // request both carry owner values.
                type = 1;
                // Dropping the adapter forces initDataChezhu to build and set a new one rather
                // than refreshing an adapter that holds older rows.
                myOderListAdapter = null;
                if (tMyOderListAdapter != null)
                    sellListSelect = lv_list.getFirstVisiblePosition();
                if (myOderListAdapter != null) {
                    lv_list.setAdapter(myOderListAdapter);
                    page = myOderListAdapter.getCount() % 20 == 0 ? myOderListAdapter
                            .getCount() / 20 : myOderListAdapter.getCount()
                            / 20 + 1;
                    if (myOderListAdapter.getCount() < 0)
                        lv_list.setSelection(sellListSelect);
                } else {
                    page = 1;
                    init();
                }
                break;
        }
    }

    /**
     * Left empty because no CustomRequests call is made from this class.
     */
    @Override
    public void OnSuccess(String json, int type) throws Exception {

    }

    /**
     * Left empty for the same reason; request errors are handled by the inline error listeners.
     */
    @Override
    public void OnError(VolleyError volleyError) {

    }
}
