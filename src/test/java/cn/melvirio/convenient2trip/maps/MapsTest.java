/*
 * Runs the map screens against the test server and checks what their map views, texts and result
 * intents report. login creates a server user and writes its id, nickname, driver flag, both login
 * flags and user_info through SpUtils; pick types into a place picker and taps its first result;
 * overlays reads what a screen drew on its map; post calls the server's API directly to set up a
 * ride. Positions and distances are compared with HERE through DistanceUtil, and texts such as
 * 全程约…公里 are rebuilt from the same distances.
 */
package cn.melvirio.convenient2trip.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melvirio.convenient2trip.AppTestBase;
import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.AddressActivity;
import cn.melvirio.convenient2trip.activity.MapsActivity;
import cn.melvirio.convenient2trip.activity.NavigationActivity;
import cn.melvirio.convenient2trip.activity.PoiSearch;
import cn.melvirio.convenient2trip.activity.PoiSearchActivity;
import cn.melvirio.convenient2trip.activity.PoiSearchDemoActivity;
import cn.melvirio.convenient2trip.activity.StoreDetailsActivity;
import cn.melvirio.convenient2trip.activity.TFabuActivity;
import cn.melvirio.convenient2trip.activity.TcarsinfoActivity;
import cn.melvirio.convenient2trip.bean.Store;
import cn.melvirio.convenient2trip.utils.SpUtils;

/** The place pickers, route maps, store navigation, sharing to WeChat and the common addresses. */
public class MapsTest extends AppTestBase {
	/**
	 * The point the tests expect as the device's location: the address map's centre, the store
	 * route's first marker and the distance checks compare against it.
	 */
	private static final LatLng HERE = new LatLng(34.753725, 113.632211);
	/**
	 * Counts users made in this run so each phone differs.
	 */
	private static int phones;

	private static JSONObject login(boolean driver) {
		JSONObject entry = new JSONObject();
		entry.put("user", new JSONObject());
		// The phone is "1371" plus a seven-digit number: with the clock's last six digits 123456
		// and phones 0, it is 1371 followed by 1123456, eleven digits in all.
		entry.getJSONObject("user").put("Phone", "1371" + (System.currentTimeMillis() % 1000000 + 1000000 + phones++));
		entry.getJSONObject("user").put("IsDriver", driver);
		JSONObject u = server.store.newUser(entry);
		Context c = RuntimeEnvironment.getApplication();
		SpUtils.putData(c, "userid", u.getString("ID"));
		SpUtils.putData(c, "NickName", u.getString("NickName"));
		SpUtils.putData(c, "IsDriver", driver);
		SpUtils.putData(c, "isLogin", true);
		SpUtils.putData(c, "is_login", true);
		// user_info holds the user wrapped in a reply envelope with res 1 and a one-element data
		// array.
		SpUtils.putData(c, "user_info", "{\"res\":1,\"msg\":\"\",\"data\":[" + u.toJSONString() + "]}");
		return u;
	}

	/** Types into a picker and taps the first place it finds; the picked place's name. */
	private static String pick(PoiSearchActivity picker, String words) {
		((EditText) picker.findViewById(R.id.et_search)).setText(words);
		// Setting the text starts the search; results arrive asynchronously, so the list is polled
		// until it has a row.
		ListView list = picker.findViewById(R.id.listview_search_result);
		waitFor("places for " + words, () -> list.getAdapter().getCount() > 0);
		// The row's text, such as "郑州东站  郑州市", is read before the tap, which may finish the
		// picker.
		String row = list.getAdapter().getItem(0).toString();
		list.performItemClick(null, 0, 0);
		return row;
	}

	private static List<OverlayOptions> overlays(Activity a) {
		// Overlays the screen has added to the map inside its bmapView.
		return ((MapView) a.findViewById(R.id.bmapView)).getMap().getOverlays();
	}

	@Test
	public void pickedStartAndDestinationShowOnThePublishScreen() {
		login(false);
		TFabuActivity fabu = Robolectric.buildActivity(TFabuActivity.class).setup().get();
		// The address line shows the located street once the location fix arrives.
		waitFor("the location fix", () -> text(fabu, R.id.address).equals("金水区花园路88号"));

		fabu.findViewById(R.id.ll_qidian).performClick();
		// Peeking keeps the request for next to open the picker; the same intent later carries the
		// picker's result back.
		Intent startAsk = shadowOf(fabu).peekNextStartedActivityForResult().intent;
		PoiSearchDemoActivity start = next(fabu, PoiSearchDemoActivity.class);
		assertEquals("选择出发地", text(start, R.id.tv_title));
		assertEquals("郑州东站  郑州市", pick(start, "郑州东站"));
		assertTrue(start.isFinishing());
		Intent startData = shadowOf(start).getResultIntent();
		assertEquals("郑州市", startData.getStringExtra("city"));
		LatLng startPoint = new LatLng(Double.valueOf(startData.getStringExtra("latitude")),
				Double.valueOf(startData.getStringExtra("longitude")));
		// The picked start must lie within 5100 metres of HERE.
		assertTrue(DistanceUtil.getDistance(HERE, startPoint) < 5100);
		shadowOf(fabu).receiveResult(startAsk, Activity.RESULT_OK, startData);
		assertEquals("郑州东站", text(fabu, R.id.address));

		fabu.findViewById(R.id.ll_mudi).performClick();
		Intent endAsk = shadowOf(fabu).peekNextStartedActivityForResult().intent;
		PoiSearchActivity end = next(fabu, PoiSearchActivity.class);
		assertEquals("选择目的地", text(end, R.id.tv_title));
		pick(end, "郑州大学");
		shadowOf(fabu).receiveResult(endAsk, Activity.RESULT_OK, shadowOf(end).getResultIntent());
		assertEquals("郑州大学", text(fabu, R.id.tv_mudi));
		// Choosing a destination leaves the start unchanged.
		assertEquals("郑州东站", text(fabu, R.id.address));
	}

	@Test
	public void pickerOpenedBeforeTheCallersFixLocatesItselfAndClearEmptiesTheList() {
		// The caller passes "null" and "0.0" as its position, so the picker must find its own and
		// search near it.
		Intent ask = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class)
				.putExtra("longe", "null").putExtra("lat", "0.0");
		PoiSearchActivity picker = Robolectric.buildActivity(PoiSearchActivity.class, ask).setup().get();
		ListView list = picker.findViewById(R.id.listview_search_result);
		((EditText) picker.findViewById(R.id.et_search)).setText("人民公园");
		waitFor("places near the device", () -> list.getAdapter().getCount() == 1);
		assertEquals("人民公园  郑州市", list.getAdapter().getItem(0));

		// Clearing empties both the field and the results without closing the picker.
		picker.findViewById(R.id.iv_search_clear).performClick();
		assertEquals("", text(picker, R.id.et_search));
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(picker.isFinishing());
	}

	@Test
	public void rideScreenMapShowsTheDrivingRouteAndItsLength() throws Exception {
		JSONObject driver = login(true);
		// The appointment time is one day ahead, formatted to the minute.
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
		// Sets up the ride through the API: a driver adds it, then a passenger lists rides near
		// the start and finds it by ID.
		JSONObject added = post("driverrideadd", driver, "sidesign=2&seatcount=3&preference=null&appointtime=" + when
				+ "&startcity=郑州市&startpoint=郑州东站&splatitude=34.760&splongitude=113.778"
				+ "&endcity=郑州市&endpoint=郑州大学&eplatitude=34.817&eplongitude=113.535");
		// The message is the whole reply, shown when res isn't 1.
		assertEquals(added.toJSONString(), 1, added.getIntValue("res"));
		JSONObject passenger = login(false);
		JSONObject row = null;
		for (Object o : post("driverlist", passenger, "pageindex=1&pagesize=20&sort=0&latitude=34.75&longitude=113.63")
				.getJSONArray("data")) {
			if (((JSONObject) o).getIntValue("ID") == added.getJSONArray("data").getJSONObject(0).getIntValue("ID")) {
				row = (JSONObject) o;
			}
		}
		// The listed row is handed to the ride details screen as its orderInfo extra.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), TcarsinfoActivity.class)
				.putExtra("orderInfo", row.toJSONString());
		TcarsinfoActivity info = Robolectric.buildActivity(TcarsinfoActivity.class, open).setup().get();
		info.findViewById(R.id.iv_maps).performClick();
		MapsActivity map = next(info, MapsActivity.class);
		// The route draws asynchronously; three overlays mean it is done, the first being the
		// route line.
		waitFor("the route", () -> overlays(map).size() == 3);

		LatLng from = new LatLng(34.760, 113.778), to = new LatLng(34.817, 113.535);
		PolylineOptions line = (PolylineOptions) overlays(map).get(0);
		assertEquals(from.latitude, line.getPoints().get(0).latitude, 1e-9);
		assertEquals(to.longitude, line.getPoints().get(1).longitude, 1e-9);
		// The distance is rounded to metres, then shown in kilometres with one decimal: 23456 m
		// gives 23.456 and "全程约23.5公里".
		assertEquals(String.format("全程约%.1f公里", Math.round(DistanceUtil.getDistance(from, to)) / 1000.0),
				text(map, R.id.tv_Distance));
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The map is centred on the midpoint of the two latitudes.
		assertEquals((from.latitude + to.latitude) / 2, baiduMap.getMapStatus().target.latitude, 1e-6);
	}

	@Test
	public void storeMapButtonShowsTheRouteFromMyLocationToTheStore() {
		// A Store is built from the first shop row in the server's store.
		JSONObject shop = server.store.table("shop").get(0);
		Store store = new Store();
		store.id = shop.getString("ID");
		store.name = shop.getString("Name");
		store.lat = shop.getString("Latitude");
		store.lon = shop.getString("Longitude");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("data", store);
		StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class, open).setup().get();
		details.findViewById(R.id.iv_tomap).performClick();
		NavigationActivity nav = next(details, NavigationActivity.class);
		// The map button passes latitude and longitude joined by #.
		assertEquals(store.lat + "#" + store.lon, nav.getIntent().getStringExtra("latlon"));
		assertEquals("导航", text(nav, R.id.tv_title));
		waitFor("the route", () -> overlays(nav).size() == 3);

		LatLng shopAt = new LatLng(Double.valueOf(store.lat), Double.valueOf(store.lon));
		// Overlay 1 is the marker at the device location and overlay 2 the one at the shop.
		assertEquals(HERE.latitude, ((MarkerOptions) overlays(nav).get(1)).getPosition().latitude, 1e-9);
		assertEquals(shopAt.longitude, ((MarkerOptions) overlays(nav).get(2)).getPosition().longitude, 1e-9);
		assertEquals(String.format("全程约%.1f公里", Math.round(DistanceUtil.getDistance(HERE, shopAt)) / 1000.0),
				text(nav, R.id.tv_Distance));
	}

	@Test
	public void shareTheAppToWeChatFriendsAndMoments() {
		login(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
		waitFor("the personal centre", () -> main.findViewById(R.id.lv_me_list) != null);
		ListView me = main.findViewById(R.id.lv_me_list);
		assertEquals("一键分享", ((cn.melvirio.convenient2trip.bean.MeList) me.getAdapter().getItem(3)).getTitle());

		for (int scene : new int[] { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline }) {
			// lastReq is cleared each pass so a request from the previous pass can't satisfy the
			// checks.
			WXAPIFactory.lastReq = null;
			// Row 3 is 一键分享; it opens the bottom share popup.
			me.performItemClick(null, 3, 3);
			PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(pop.isShowing());
			assertEquals("分享", ((TextView) pop.getContentView().findViewById(R.id.tv_pop_bottom_title)).getText());
			// The first button sends to WXSceneSession, the second to WXSceneTimeline.
			int button = scene == SendMessageToWX.Req.WXSceneSession ? R.id.btn_pop_bottom_first : R.id.btn_pop_bottom_second;
			assertEquals(scene == 0 ? "微信好友" : "朋友圈", ((TextView) pop.getContentView().findViewById(button)).getText());
			pop.getContentView().findViewById(button).performClick();
			// Tapping a share button closes the popup.
			assertFalse(pop.isShowing());

			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
			assertEquals(scene, req.scene);
			assertEquals("http://203.0.113.10:100/down.html", req.message.mediaObject.webpageUrl);
			assertEquals("途便利，一款非常不错的手机出行软件", req.message.title);
			assertTrue(req.message.description.startsWith("途便利大大解决了我们出行难的问题"));
			assertTrue(req.message.thumbData.length > 0);
		}
	}

	@Test
	public void commonAddressPickIsSavedOnTheServerAndShown() {
		JSONObject u = login(false);
		AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
		BaiduMap map = ((MapView) address.findViewById(R.id.bmapView)).getMap();
		// Waits until the map is centred at HERE's latitude before using the screen.
		waitFor("the location fix", () -> map.getMapStatus().target.latitude == HERE.latitude);
		// The home entry is visible before any address is saved.
		assertEquals(android.view.View.VISIBLE, address.findViewById(R.id.tv_adds_jia).getVisibility());
		address.findViewById(R.id.ll_adds_jia).performClick();
		PoiSearch home = next(address, PoiSearch.class);
		assertEquals("设置家的地址", text(home, R.id.tv_title));
		pick(home, "绿城广场");
		// The home picker saves the address itself and finishes once the server accepts it.
		waitFor("the save", () -> home.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = server.store.find("address", "UserID", u.getIntValue("ID"));
		assertEquals("郑州市", saved.getString("HomeCity"));
		assertEquals("绿城广场", saved.getString("HomeAddress"));
		// Saving home leaves the company address as an empty string.
		assertEquals("", saved.getString("CompanyAddress"));
		assertTrue(DistanceUtil.getDistance(HERE, new LatLng(saved.getDoubleValue("HomeLatitude"),
				saved.getDoubleValue("HomeLongitude"))) < 5100);

		AddressActivity again = Robolectric.buildActivity(AddressActivity.class).setup().get();
		// Reopened, the screen loads the saved home and also shows the company entry.
		waitFor("the saved home", () -> text(again, R.id.tv_adds_jia2).equals("绿城广场"));
		assertEquals("郑州市", text(again, R.id.tv_adds_jia1));
		assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.ll_adds_jia2).getVisibility());
		assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.tv_adds_gongsi).getVisibility());
	}

	@Test
	public void addressPickTheServerRefusesKeepsThePickerOpenWithItsMessage() {
		login(false);
		// Overwriting userid with "0" makes the server refuse the save.
		SpUtils.putData(RuntimeEnvironment.getApplication(), "userid", "0");
		// The home extra "1" makes this the company-address picker.
		Intent ask = new Intent(RuntimeEnvironment.getApplication(), PoiSearch.class).putExtra("City", "郑州市")
				.putExtra("longe", "113.632211").putExtra("lat", "34.753725").putExtra("home", "1");
		PoiSearch company = Robolectric.buildActivity(PoiSearch.class, ask).setup().get();
		assertEquals("设置公司地址", text(company, R.id.tv_title));
		pick(company, "郑州大学");
		waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// A refused save keeps the picker open.
		assertFalse(company.isFinishing());
	}

	private static JSONObject post(String api, JSONObject user, String form) throws Exception {
		// Every request starts with the user's ID and token=x; each form value is URL-encoded in
		// UTF-8 and appended after its key.
		StringBuilder body = new StringBuilder("userid=" + user.getString("ID") + "&token=x");
		for (String pair : form.split("&")) {
			// Splitting at the first = only keeps any = inside a value.
			String[] kv = pair.split("=", 2);
			body.append('&').append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
		}
		// Proxy.NO_PROXY sends the call straight to the local server on its port.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/" + api)
				.openConnection(Proxy.NO_PROXY);
		// With output enabled, HttpURLConnection sends the body as a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole reply, which is parsed as one JSON
			// object.
			return JSON.parseObject(in.useDelimiter("\\A").next());
		}
	}
}
