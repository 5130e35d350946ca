/*
 * Opens the trip order screens directly with hand-built extras, and hosts JourneyGoFragment in a
 * bare FragmentActivity. Before that, the TripTestBase helpers match a ride and move it along.
 * express and order build the orderInfo JSON from the server's own replies, so the screens receive
 * the shapes the server sends. Each test reads titles, fares and names, taps the navigation, call
 * and cancel buttons, and checks the started intents, toasts and the state read back afterwards.
 * Screens are also opened with empty or missing order JSON to show they still start.
 */
package cn.melvirio.convenient2trip.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.MapsActivity;
import cn.melvirio.convenient2trip.activity.TCarsOrderActivity;
import cn.melvirio.convenient2trip.activity.TCarsWanShanActivity;
import cn.melvirio.convenient2trip.activity.TOrderMingXiActivity;
import cn.melvirio.convenient2trip.activity.TOrderWitePayActivity;
import cn.melvirio.convenient2trip.activity.TUserOrderActivity;
import cn.melvirio.convenient2trip.activity.TUserQuXiaoActivity;
import cn.melvirio.convenient2trip.activity.TcarsOderActivity;
import cn.melvirio.convenient2trip.activity.TcarsinfoActivity;
import cn.melvirio.convenient2trip.activity.TusersinfoActivity;
import cn.melvirio.convenient2trip.activity.TuserOderActivity;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.fragment.JourneyGoFragment;

/** The order screens nothing in the app starts, opened with the extras their code reads, built from the server's rides. */
public class TripOrderScreensTest extends TripTestBase {

	/** The driver's list entry of a 专车 order taken without a trip of his own (myridinglist type 1, group "1"). */
	String express() throws Exception {
		as(driver);
		// Only the first entry of group "1" is read, so the test relies on its own order being
		// there.
		return post("myridinglist", driver, "type=1").getJSONObject("data").getJSONArray("1").getJSONObject(0).toJSONString();
	}

	/** The ride with its driver's DriverUserInfo and DriverCarInfo, as the passenger order screens read it. */
	String order() throws Exception {
		JSONObject d = post("rideinfo", passenger, "id=" + rid).getJSONObject("data");
		JSONObject o = d.getJSONObject("PassengerRideInfo");
		// ID and RideInfoID are both set to rid. The driver blocks and his IsDriver and IsIdentity
		// flags are copied up beside the ride fields, so they sit at the top level of the order
		// JSON.
		o.put("ID", rid);
		o.put("RideInfoID", rid);
		o.put("DriverUserInfo", d.get("DriverUserInfo"));
		o.put("DriverCarInfo", d.get("DriverCarInfo"));
		o.put("IsDriver", d.getJSONObject("DriverUserInfo").get("IsDriver"));
		o.put("IsIdentity", d.getJSONObject("DriverUserInfo").get("IsIdentity"));
		return o.toJSONString();
	}

	static Intent started(Activity a, Class<?> screen) {
		// Fails the test unless the next started activity is the given screen, and returns its
		// intent for further checks.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void driverOrderScreenPicksUpAndDeliversThePassenger() throws Exception {
		matched(1);
		// new_state 1 shows the order before pickup. Its button reports the pickup, finishes the
		// screen and moves the driver state to 2, and new_state 2 then shows the trip under way.
		TCarsOrderActivity p = open(TCarsOrderActivity.class, new Intent(app(), TCarsOrderActivity.class).putExtra("new_state", 1)
				.putExtra("orderInfo", express()).putExtra("shun", 0));
		assertEquals("待出发", text(p, R.id.tv_title));
		assertEquals("接到乘客", text(p, R.id.bt_newyuyue));
		assertEquals("已接到乘客，行程开始", toastAfter(() -> click(p, R.id.bt_newyuyue)));
		assertTrue(p.isFinishing());
		assertEquals(2, state("driver"));
		TCarsOrderActivity o = open(TCarsOrderActivity.class, new Intent(app(), TCarsOrderActivity.class).putExtra("new_state", 2)
				.putExtra("orderInfo", express()).putExtra("shun", 0));
		assertEquals("出发中", text(o, R.id.tv_title));
		assertEquals("送达乘客", text(o, R.id.bt_newyuyue));
		assertEquals(passenger.getString("NickName"), text(o, R.id.tv_username));
		assertEquals("郑州市二七广场", text(o, R.id.tv_address));
		assertEquals("35.75元", text(o, R.id.tv_pincheng));
		// The route overlay appears only after the route search answers, so the test waits for it
		// before the navigation taps.
		waitFor("the route", () -> !((MapView) o.findViewById(R.id.bmapView)).getMap().getOverlays().isEmpty());
		// With no launcher entry for Baidu Map, the navigation tap only toasts. After
		// installBaiduMap registers one, the tap toasts again and starts an intent for that
		// package.
		assertEquals("没有安装百度地图客户端,请下载安装", toastAfter(() -> click(o, R.id.iv_daohang)));
		installBaiduMap();
		assertEquals("正在跳转百度地图,请稍后...", toastAfter(() -> click(o, R.id.iv_daohang)));
		assertEquals("com.baidu.BaiduMap", shadowOf(o).getNextStartedActivity().getPackage());
		// Delivering finishes the screen and moves the driver state to 3.
		assertEquals("已送达乘客，等待乘客支付", toastAfter(() -> click(o, R.id.bt_newyuyue)));
		assertTrue(o.isFinishing());
		assertEquals(3, state("driver"));
	}

	@Test
	public void waitingPaymentCardShowsTheFareBreakdown() throws Exception {
		matched(1);
		// getaboard moves the ride one step on before the payment card is opened.
		step("getaboard");
		TOrderWitePayActivity w = open(TOrderWitePayActivity.class, new Intent(app(), TOrderWitePayActivity.class)
				.putExtra("orderInfo", express()).putExtra("shun", 0));
		assertEquals("等待支付", text(w, R.id.tv_title));
		assertEquals("等待乘客支付", text(w, R.id.tv_dengdaizhifu));
		// The rating row stays GONE while payment is awaited. tv_mingxi opens the breakdown
		// screen, whose back arrow finishes it.
		assertEquals(View.GONE, w.findViewById(R.id.rl_pingjia).getVisibility());
		assertEquals("35.75", text(w, R.id.tv_money));
		assertEquals("已出行0次", text(w, R.id.tv_usercar));
		click(w, R.id.tv_mingxi);
		TOrderMingXiActivity m = next(w, TOrderMingXiActivity.class);
		assertEquals("查看明细", text(m, R.id.tv_title));
		assertEquals("35.75元", text(m, R.id.tv_paimoney));
		click(m, R.id.iv_goback);
		assertTrue(m.isFinishing());
	}

	@Test
	public void passengerOrderScreensShowTheDriverAndLeadOn() throws Exception {
		matched(2);
		String order = order();
		// The car line on this screen separates brand and model, colour and plate with spaces,
		// unlike the list rows in the other tests.
		String car = "大众朗逸 白色    豫A" + (10000 + driver.getIntValue("ID"));
		TUserOrderActivity u = open(TUserOrderActivity.class, new Intent(app(), TUserOrderActivity.class).putExtra("new_state", 2)
				.putExtra("orderInfo", order));
		assertEquals("待出发", text(u, R.id.tv_title));
		assertEquals(driver.getString("NickName"), text(u, R.id.tv_username));
		assertEquals(car, text(u, R.id.tv_usercar));
		assertEquals("19.4元", text(u, R.id.tv_pincheng));
		installBaiduMap();
		assertEquals("正在跳转百度地图,请稍后...", toastAfter(() -> click(u, R.id.iv_daohang)));
		assertEquals("com.baidu.BaiduMap", shadowOf(u).getNextStartedActivity().getPackage());
		// tv_maps acts as the cancel button here: it passes rid as an int ID to
		// TUserQuXiaoActivity and finishes the order screen.
		click(u, R.id.tv_maps);
		assertEquals(rid, started(u, TUserQuXiaoActivity.class).getExtras().getInt("ID"));
		assertTrue(u.isFinishing());

		TuserOderActivity t = open(TuserOderActivity.class, new Intent(app(), TuserOderActivity.class).putExtra("orderInfo", order));
		assertEquals("待出发，待拼坐", text(t, R.id.tv_title));
		assertEquals("从二七广场", text(t, R.id.tv_address));
		click(t, R.id.iv_maps);
		Intent map = started(t, MapsActivity.class);
		// The map intent carries two double extras, joined here as text. Doubles print without
		// trailing zeros, hence 34.755 and 113.77.
		assertEquals("34.755 113.77", map.getDoubleExtra("FromCity", 0) + " " + map.getDoubleExtra("ToAddress", 0));
		click(t, R.id.tv_maps);
		assertEquals(rid, started(t, TUserQuXiaoActivity.class).getExtras().getInt("ID"));
		click(t, R.id.tv_phone);
		assertEquals("tel:" + driver.getString("Phone"), shadowOf(t).getNextStartedActivity().getData().toString());
		assertTrue(t.isFinishing());

		TcarsOderActivity c = open(TcarsOderActivity.class, new Intent(app(), TcarsOderActivity.class).putExtra("orderInfo", order));
		// This screen puts the city before the start point, where TuserOderActivity shows the
		// start point alone.
		assertEquals("从郑州市二七广场", text(c, R.id.tv_address));
		click(c, R.id.iv_maps);
		map = started(c, MapsActivity.class);
		assertEquals("34.755 113.77", map.getDoubleExtra("FromCity", 0) + " " + map.getDoubleExtra("ToAddress", 0));
		click(c, R.id.tv_phone);
		assertEquals("tel:" + driver.getString("Phone"), shadowOf(c).getNextStartedActivity().getData().toString());
		click(c, R.id.tv_maps);
		assertEquals(rid, started(c, TUserQuXiaoActivity.class).getExtras().getInt("ID"));
	}

	/** Baidu Map on the device, as the package manager reports an installed app. */
	static void installBaiduMap() {
		// A ResolveInfo registered for the launcher intent restricted to that package makes a
		// package-manager lookup of that intent find the app.
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = "com.baidu.BaiduMap";
		main.activityInfo.name = "com.baidu.BaiduMap.WelcomeScreen";
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.baidu.BaiduMap"), main);
	}

	@Test
	public void orderScreensOpenWithAnIncompleteOrder() {
		// No orderInfo at all, an empty object, and an empty PassengerList with shun 1 each still
		// open the screen, and the last two are not finishing.
		open(TUserOrderActivity.class, new Intent(app(), TUserOrderActivity.class).putExtra("new_state", 2));
		open(TCarsOrderActivity.class, new Intent(app(), TCarsOrderActivity.class).putExtra("new_state", 1)
				.putExtra("orderInfo", "{}").putExtra("shun", 0));
		for (Class<? extends Activity> screen : new Class[] { TCarsOrderActivity.class, TOrderWitePayActivity.class }) {
			Activity a = open(screen, new Intent(app(), screen).putExtra("orderInfo", "{\"PassengerList\":[]}").putExtra("shun", 1));
			assertFalse(a.isFinishing());
		}
		// Even with an empty order, iv_maps on each of these four screens starts MapsActivity.
		for (Class<? extends Activity> screen : new Class[] { TuserOderActivity.class, TcarsOderActivity.class, TusersinfoActivity.class,
				TcarsinfoActivity.class }) {
			Activity a = open(screen, new Intent(app(), screen).putExtra("orderInfo", "{}"));
			click(a, R.id.iv_maps);
			started(a, MapsActivity.class);
		}
	}

	@Test
	public void orderScreensLeftBeforeTheFixGetNoMoreUpdates() throws Exception {
		matched(2);
		// Both screens are only created, never started or resumed, and are destroyed before the
		// looper runs. Idling afterwards runs whatever they had posted, and empty overlays show no
		// route was drawn on a destroyed screen.
		ActivityController<TUserOrderActivity> u = Robolectric.buildActivity(TUserOrderActivity.class,
				new Intent(app(), TUserOrderActivity.class).putExtra("new_state", 2).putExtra("orderInfo", order())).create();
		matched(1);
		ActivityController<TCarsOrderActivity> c = Robolectric.buildActivity(TCarsOrderActivity.class,
				new Intent(app(), TCarsOrderActivity.class).putExtra("new_state", 1).putExtra("orderInfo", express()).putExtra("shun", 0)).create();
		u.destroy();
		c.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((MapView) u.get().findViewById(R.id.bmapView)).getMap().getOverlays().isEmpty());
		assertTrue(((MapView) c.get().findViewById(R.id.bmapView)).getMap().getOverlays().isEmpty());
	}

	@Test
	public void goFragmentLetsTheDriverConfirmDelivery() throws Exception {
		matched(2);
		step("getaboard");
		as(driver);
		// The rideinfo reply is read as the driver and parsed into the app's JourneyDetails bean,
		// which supplies the data the fragment is built with.
		JourneyDetails.DataBean data = JSON.parseObject(post("rideinfo", driver, "id=" + rid).toJSONString(), JourneyDetails.class).getData();
		// A plain FragmentActivity hosts the fragment, and commitNow adds it at once so its views
		// can be read straight away.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		JourneyGoFragment go = new JourneyGoFragment(rid, 1, 2, data);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, go).commitNow();
		assertEquals(passenger.getString("NickName"), text(host, R.id.tv_user_name_go));
		assertEquals("出行0次", text(host, R.id.tv_user_msg_go));
		assertEquals("19.4", text(host, R.id.tv_journey_cancel_price_go));
		waitFor("the route", () -> !((MapView) host.findViewById(R.id.mv_journey_go)).getMap().getOverlays().isEmpty());
		go.onGetDrivingRouteResult(null); // a search that finds no route leaves the screen as it is
		click(host, R.id.tv_user_phone_go);
		assertEquals("tel:" + passenger.getString("Phone"), shadowOf(host).getNextStartedActivity().getData().toString());
		// The delivery button opens a popup naming the amount to collect. Confirming it toasts,
		// finishes the host and moves the driver state to 3.
		click(host, R.id.btn_journey_songda);
		assertEquals("收款乘客支付19.4元", ((TextView) popup(R.id.tv_pop_content)).getText().toString());
		assertEquals("确认成功", toastAfter(() -> popup(R.id.tv_pop_songda).performClick()));
		assertTrue(host.isFinishing());
		assertEquals(3, state("driver"));
	}

	@Test
	public void completeProfileScreenOpensTheMapAndGoesBack() {
		// The profile screen's rl_wanshan row opens MapsActivity, and its back arrow finishes the
		// screen.
		TCarsWanShanActivity w = open(TCarsWanShanActivity.class, new Intent(app(), TCarsWanShanActivity.class));
		assertEquals("完善个人资料", text(w, R.id.tv_title));
		click(w, R.id.rl_wanshan);
		started(w, MapsActivity.class);
		click(w, R.id.iv_goback);
		assertTrue(w.isFinishing());
	}
}
