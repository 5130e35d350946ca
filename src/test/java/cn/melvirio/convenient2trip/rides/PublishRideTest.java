/*
 * These tests cover the publish screens: the 顺风车 request, the round-trip request, the driver trip
 * and the seat booking. Each is opened at the location fix, then given a start, a destination, a
 * time and a count by feeding picker results and setting popup wheels. Quoted prices are checked
 * against fare(), and the row the server stores after 发布 is checked against the screen. The final
 * tests check that a missing or bad region, destination or time only shows a toast and writes no
 * row, and that a failed route search shows its own toast.
 */
package cn.melvirio.convenient2trip.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.utils.DistanceUtil;

import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.TCarsFabuActivity;
import cn.melvirio.convenient2trip.activity.TFabuActivity;
import cn.melvirio.convenient2trip.activity.TKFabuActivity;
import cn.melvirio.convenient2trip.activity.TUserFabuActivity;
import cn.melvirio.convenient2trip.activity.TcarsQuXiaoActivity;
import cn.melvirio.convenient2trip.activity.WebIndexActivity;
import cn.melvirio.convenient2trip.popupwindow.TimeWindow;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;
import cn.melvirio.convenient2trip.wheel.widget.adapters.WheelViewAdapter;

/** Publishing a 顺风车 or 专车 request or a driver trip, with its price quote and checks. */
public class PublishRideTest extends RideTestBase {
	/**
	 * EAST has the same coordinates that destination() returns, so fare(…, FIX, EAST) matches the
	 * screen's quote for a trip that starts at FIX.
	 */
	static final LatLng FIX = new LatLng(34.753725, 113.632211), EAST = new LatLng(34.76, 113.778);

	/** The quote's rule: 顺风车 8 元 for 3 km then 1.2 元/km, 专车 12 元 then 2.5 元/km, on the driving route. */
	static double fare(int sidesign, LatLng from, LatLng to) {
		// The cast truncates metres before dividing; 12500.7 m gives 12.5 km, and 顺风车 then costs 8
		// + 9.5 × 1.2 = 19.4.
		double km = (int) DistanceUtil.getDistance(from, to) / 1000.0;
		return sidesign == 1 ? 12 + Math.max(0, km - 3) * 2.5 : 8 + Math.max(0, km - 3) * 1.2;
	}

	static <T extends Activity> T screen(Class<T> type) {
		T a = open(type, new Intent(app(), type));
		waitForFix(a);
		return a;
	}

	static void destination(Activity a) {
		ShadowActivity sa = shadowOf(a);
		click(a, R.id.ll_mudi);
		// The destination picker's result is fed back directly; the key "CIty" and the coordinates
		// as strings are what the screen reads.
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("CIty", "郑州市")
				.putExtra("MuAddress", "郑州东站").putExtra("latitudee", "34.76").putExtra("longitudee", "113.778"));
	}

	/** Opens the time popup and picks a day (0 今天, 1 明天, 2 后天) and, for another day, an hour. */
	static void time(Activity a, int day, int hour) {
		click(a, R.id.rl_selecttime);
		// For 今天 the wheels keep their first items.
		if (day > 0) {
			((WheelView) popup(R.id.id_province)).setCurrentItem(day);
			((WheelView) popup(R.id.id_city)).setCurrentItem(hour);
		}
		popup(R.id.queding).performClick();
	}

	/** Picks a count in the one-wheel RenWindow ("1" to "6"). */
	static void count(Activity a, int n) {
		click(a, R.id.rl_man);
		((WheelView) popup(R.id.id_city)).setCurrentItem(n - 1);
		popup(R.id.queding).performClick();
	}

	static JSONObject published(String table, JSONObject user, Activity a) {
		click(a, R.id.bt_fabu);
		waitFor("the reply", a::isFinishing);
		// The screen finishes only after the server's reply, so the newest row can be read once it
		// has.
		return server.store.rows(table, user.getIntValue("ID")).get(0);
	}

	@Test
	public void passengerPublishesARideFromTheFixWithItsQuotedPrice() {
		JSONObject me = login(false);
		TFabuActivity fabu = screen(TFabuActivity.class);
		assertEquals("发布顺风车", text(fabu, R.id.tv_title));
		count(fabu, 2);
		time(fabu, 0, 0);
		destination(fabu);
		double one = fare(2, FIX, EAST);
		waitFor("the price", () -> text(fabu, R.id.tv_pricee).length() > 0);
		assertEquals("2人", text(fabu, R.id.tv_renshu));
		// Two riders show twice the one-person fare; the tolerance allows for the displayed price
		// being rounded to two decimals.
		assertEquals(2 * one, Double.parseDouble(text(fabu, R.id.tv_priceee).replace("元", "")), 0.011);
		String discounted = text(fabu, R.id.tv_pricee);
		// The discounted text reads " / X元", and X is 1.8 times the one-person fare.
		assertEquals(1.8 * one, Double.parseDouble(discounted.replace(" / ", "").replace("元", "")), 0.011);

		JSONObject ride = published("passengerride", me, fabu);
		assertEquals("发布成功，请等待车主接单", toast());
		assertEquals("金水区花园路88号", ride.getString("StartPoint"));
		assertEquals("郑州东站", ride.getString("EndPoint"));
		assertEquals(2, ride.getIntValue("PeopleCount"));
		assertEquals(" / " + ride.get("PayAmount") + "元", discounted);
		assertEquals(1, ride.getIntValue("Vstate"));
	}

	@Test
	public void roundTripRequestForTomorrowKeepsThePickedHourAndMinutes() {
		JSONObject me = login(false);
		ActivityController<TKFabuActivity> screen = Robolectric.buildActivity(TKFabuActivity.class).setup();
		TKFabuActivity fabu = screen.get();
		waitForFix(fabu);
		fabu.findViewById(R.id.rb_rounds2).performClick();
		destination(fabu);
		// Back from the destination search the screen resumes; the two rounds picked stay.
		screen.pause().resume();
		click(fabu, R.id.rl_selecttime);
		// Opened before ten to the hour, so 今天's first hour is the opening one, whose minutes alone are trimmed.
		TimeWindow window = (TimeWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Reflection writes the window's private tohour field from its monthNums field before the
		// wheels are moved.
		ReflectionHelpers.setField(window, "tohour", ReflectionHelpers.getField(window, "monthNums"));
		((WheelView) popup(R.id.id_province)).setCurrentItem(1);
		((WheelView) popup(R.id.id_city)).setCurrentItem(8);
		WheelView minutes = (WheelView) popup(R.id.id_district);
		// The minute wheel holds 6 items; item 5 with hour item 8 on the 明天 day gives the 08:50
		// checked below.
		assertEquals(6, ReflectionHelpers.<WheelViewAdapter>getField(minutes, "viewAdapter").getItemsCount());
		minutes.setCurrentItem(5);
		popup(R.id.queding).performClick();
		// Two rounds of 专车 are quoted at 1.8 times the sidesign-1 fare.
		double price = 1.8 * fare(1, FIX, EAST);
		waitFor("the round-trip price", () -> text(fabu, R.id.tv_pprice).length() > 0);
		String shown = text(fabu, R.id.tv_pprice);
		assertEquals(price, Double.parseDouble(shown.replace("元", "")), 0.011);

		JSONObject ride = published("passengerride", me, fabu);
		assertEquals(1, ride.getIntValue("SideSign"));
		assertEquals(2, ride.getIntValue("Rounds"));
		assertEquals(shown, ride.get("PayAmount") + "元");
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
		assertEquals(tomorrow + " 08:50", ride.getString("AppointTime").substring(0, 16));
	}

	@Test
	public void driverPublishesATripFromAPickedStartWithPreferences() {
		JSONObject me = login(true);
		TCarsFabuActivity fabu = screen(TCarsFabuActivity.class);
		ShadowActivity sa = shadowOf(fabu);
		click(fabu, R.id.ll_qidian);
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", "郑州市")
				.putExtra("Address", "二七广场").putExtra("latitude", "34.7547").putExtra("longitude", "113.6652"));
		destination(fabu);
		time(fabu, 2, 9);
		count(fabu, 3);
		click(fabu, R.id.ll_beizhu);
		ShadowActivity.IntentForResult ask = sa.getNextStartedActivityForResult();
		TcarsQuXiaoActivity pref = open(TcarsQuXiaoActivity.class, ask.intent);
		assertEquals("行车偏好", text(pref, R.id.tv_title));
		click(pref, R.id.tv_youshi);
		click(pref, R.id.tv_huanche);
		// tv_huanche is tapped twice and ends unselected, so only the tv_youshi tag and the typed
		// text reach the preference line.
		click(pref, R.id.tv_huanche);
		((EditText) pref.findViewById(R.id.tv_qita)).setText("可停靠路边");
		click(pref, R.id.btn_queding);
		sa.receiveResult(ask.intent, shadowOf(pref).getResultCode(), shadowOf(pref).getResultIntent());
		assertEquals("   车内禁烟,可停靠路边", text(fabu, R.id.textView1));

		JSONObject trip = published("driverride", me, fabu);
		assertEquals("发布成功", toast());
		assertEquals("二七广场", trip.getString("StartPoint"));
		assertEquals("34.7547", trip.getString("SPLatitude"));
		assertEquals(3, trip.getIntValue("SeatCount"));
		assertEquals("车内禁烟,可停靠路边", trip.getString("Preference"));
	}

	@Test
	public void seatBookedFromAPickedStartSendsThatStart() {
		JSONObject trip = driverTrip(login(true), "经八路", 2, inHours(3));
		JSONObject me = login(false);
		TUserFabuActivity book = open(TUserFabuActivity.class, new Intent(app(), TUserFabuActivity.class)
				.putExtra("ID", trip.getIntValue("ID")).putExtra("StartPoint", "经八路").putExtra("EndPoint", "郑州东站")
				.putExtra("ToCity", 34.76).putExtra("ToAddress", 113.778));
		waitForFix(book);
		ShadowActivity sa = shadowOf(book);
		click(book, R.id.ll_qidian);
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", "郑州市")
				.putExtra("Address", "二七广场").putExtra("latitude", "34.7547").putExtra("longitude", "113.6652"));
		time(book, 0, 0);
		JSONObject ride = published("passengerride", me, book);
		assertEquals("二七广场", ride.getString("StartPoint"));
		assertEquals("34.7547", ride.getString("SPLatitude"));
		assertEquals(trip.getIntValue("ID"), ride.getIntValue("DriverRideID"));
	}

	@Test
	public void pricingRulesPageShowsTheRuleOfTheRide() throws Exception {
		login(false);
		TFabuActivity fabu = screen(TFabuActivity.class);
		click(fabu, R.id.tv_jijia);
		WebIndexActivity web = next(fabu, WebIndexActivity.class);
		assertEquals("计价规则", text(web, R.id.tv_title));
		String url = shadowOf((WebView) web.findViewById(R.id.wv_web)).getLastLoadedUrl();
		assertEquals("http://203.0.113.10:100/wap/valuation.aspx?regionname=金水区&sidesign=2", url);
		// The same page is fetched from the local test server with the region name URL-encoded;
		// the \A delimiter makes Scanner return the whole stream as one token.
		String page = new Scanner(new URL("http://127.0.0.1:" + server.getPort() + "/wap/valuation.aspx?regionname="
				+ java.net.URLEncoder.encode("金水区", "UTF-8") + "&sidesign=2").openStream(), "UTF-8").useDelimiter("\\A").next();
		assertEquals(true, page.contains("起步价 8 元（含 3 公里），超出部分每公里 1.2 元"));
		assertFalse(page.contains("专车"));
	}

	/** Taps 发布 until the toast reads the text (the region check answers after the pick). */
	static void submitShows(Activity a, String text) {
		// Each poll clears the toasts and taps again, because the region check and the pick it
		// follows answer asynchronously.
		waitFor(text, () -> {
			ShadowToast.reset();
			click(a, R.id.bt_fabu);
			return text.equals(toast());
		});
	}

	@Test
	public void publishChecksShowTheirToastsAndAMissingTimeIsNeverSent() throws Exception {
		login(true);
		// The system property changes the reported city so that the region check fails; clearing
		// it in finally keeps it out of later screens and tests.
		System.setProperty("standin.location.city", "拉萨市");
		TFabuActivity fabu;
		try {
			fabu = open(TFabuActivity.class, new Intent(app(), TFabuActivity.class));
			waitFor("the region check", () -> "当前城市暂未开通".equals(toast()));
		} finally {
			System.clearProperty("standin.location.city");
		}
		submitShows(fabu, "当前城市暂未开通");
		ShadowActivity sa = shadowOf(fabu);
		click(fabu, R.id.ll_qidian);
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("city", "郑州市")
				.putExtra("Address", "二七广场").putExtra("latitude", "34.7547").putExtra("longitude", "113.6652"));
		submitShows(fabu, "请选择目的地");
		destination(fabu);
		submitShows(fabu, "请选择出发时间");
		click(fabu, R.id.rl_selecttime);
		TimeWindow window = (TimeWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Field listener = TimeWindow.class.getDeclaredField("itemlisener");
		listener.setAccessible(true);
		((TimeWindow.WheelSelctInterface) listener.get(window)).selectItem("今天", " 00:00");
		submitShows(fabu, "下单时间不得低于当前时间");

		// The row counts are taken before the other three screens are tried, so the checks at the
		// end prove that none of them sent a request.
		int trips = server.store.table("driverride").size(), rides = server.store.table("passengerride").size();
		for (Class<? extends Activity> type : Arrays.asList(TCarsFabuActivity.class, TKFabuActivity.class, TUserFabuActivity.class)) {
			Activity a = screen(type);
			destination(a);
			assertEquals(type.getSimpleName(), "请选择出发时间", toastAfter(() -> click(a, R.id.bt_fabu)));
			waitForRequests();
			assertFalse(a.isFinishing());
		}
		assertEquals(trips, server.store.table("driverride").size());
		assertEquals(rides, server.store.table("passengerride").size());
	}

	@Test
	public void noRouteFoundShowsItsToast() {
		login(true);
		for (Class<? extends Activity> type : Arrays.asList(TCarsFabuActivity.class, TKFabuActivity.class, TUserFabuActivity.class)) {
			Activity a = screen(type);
			ShadowToast.reset();
			((OnGetRoutePlanResultListener) a).onGetDrivingRouteResult(null);
			assertEquals(type.getSimpleName(), "抱歉，未找到结果合适路径", toast());
		}
	}
}
