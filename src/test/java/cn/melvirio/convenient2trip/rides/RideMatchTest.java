/*
 * Runs the ride screens under Robolectric against the test server. Each test creates users and
 * rides through the RideTestBase helpers, opens a screen, and runs the main looper until its
 * adapters hold the expected rows. It then clicks through and checks the started intents, toasts,
 * dialogs and the rows the server stored. Every login rewrites the SpUtils keys, so the device
 * user is whoever logged in last, and a MainActivity built afterwards reads that user. rowOf,
 * position, scrolledToEnd, nextPage and ended are shared by several tests below.
 */
package cn.melvirio.convenient2trip.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CserQuXiaoActivity;
import cn.melvirio.convenient2trip.activity.JourneyDetailsActivity;
import cn.melvirio.convenient2trip.activity.LoginActivity;
import cn.melvirio.convenient2trip.activity.MyOderListsActivity;
import cn.melvirio.convenient2trip.activity.TCarInfoActivity;
import cn.melvirio.convenient2trip.activity.TCarOderInfoActivity;
import cn.melvirio.convenient2trip.activity.TCarsWiteActivity;
import cn.melvirio.convenient2trip.activity.TChengWeiActivity;
import cn.melvirio.convenient2trip.activity.TMyOderListsActivity;
import cn.melvirio.convenient2trip.activity.TOneWayOderListsActivity;
import cn.melvirio.convenient2trip.activity.TUserFabuActivity;
import cn.melvirio.convenient2trip.activity.TUserQuXiaoActivity;
import cn.melvirio.convenient2trip.activity.TcarsinfoActivity;
import cn.melvirio.convenient2trip.activity.TusersinfoActivity;
import cn.melvirio.convenient2trip.activity.WebIndexActivity;
import cn.melvirio.convenient2trip.utils.MineApplication;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.wheel.widget.WheelView;

/** The 找顺风车 tab, finding and matching rides, cancelling them. */
public class RideMatchTest extends RideTestBase {
	/**
	 * setup takes the activity through create, start and resume, so its views exist and its
	 * start-up requests are sent. Each call builds a new home that reads whatever login the
	 * SpUtils keys hold at that moment.
	 */
	static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void loggedOutHomeShowsPostersAndAsksToLogIn() {
		// With is_login false the home acts logged out: the tv_othercity tap below answers with
		// the login toast, and lv_list stays GONE.
		SpUtils.putData(app(), "is_login", false);
		MainActivity main = home();
		ViewPager posters = main.findViewById(R.id.asvp_top);
		// The poster pager is filled only after its data arrives. getChildAt(0) is null until a
		// page exists, so the test waits for both an adapter and a child view.
		waitFor("the posters", () -> posters.getAdapter() != null && posters.getChildCount() > 0);
		assertEquals(1, posters.getAdapter().getCount());
		posters.getChildAt(0).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebIndexActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://203.0.113.10:100/wap/about.aspx?id=3", page.getStringExtra("url"));

		click(main, R.id.tv_othercity);
		assertEquals("请先登陆", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, main.findViewById(R.id.lv_list).getVisibility());
	}

	@Test
	public void passengerHomeListsMyOrdersAndOpensThem() {
		// The driver account exists only to take one order through the server. The second login
		// leaves the device logged in as the passenger me.
		JSONObject driver = login(true);
		JSONObject me = login(false);
		// The sidesign 2 request stays searching. The sidesign 1 request is taken with
		// ridetogether, posted under the driver's userid while the device stays logged in as me.
		JSONObject searching = request(me, 2, "花园路口", inHours(3));
		JSONObject taken = request(me, 1, "紫荆山", inHours(4));
		post("ridetogether", driver, "passengerrideid=" + taken.getIntValue("ID"));
		MainActivity main = home();
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		// The list is read only after the map has moved to the test fix's latitude, so the home
		// has its position first.
		waitFor("the map on the fix", () -> map.getMapStatus() != null && map.getMapStatus().target.latitude == 34.753725);
		ListView lv = main.findViewById(R.id.lv_list);
		waitFor("my orders", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// Row 0 is the taken 专车 order and row 1 the one still searching. Both views come straight
		// from the adapter with a null convertView rather than from laid-out children.
		View top = lv.getAdapter().getView(0, null, lv), second = lv.getAdapter().getView(1, null, lv);
		assertEquals("待出发", text(top, R.id.tv_zhaungtai));
		assertEquals("专车", text(top, R.id.tv_shunfeng));
		assertEquals("发布中", text(second, R.id.tv_zhaungtai));
		assertEquals("花园路口", text(second, R.id.tv_from));

		// A searching order opens the waiting screen, whose price line is built from the request's
		// PayAmount. The taken one opens JourneyDetailsActivity with the ride's RideInfoID as id
		// and Vstate 2.
		second.performClick();
		TCarsWiteActivity wite = next(main, TCarsWiteActivity.class);
		assertEquals("本次行程大约" + searching.get("PayAmount") + "元", text(wite, R.id.tv_price));
		top.performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(JourneyDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(row("passengerride", taken.getIntValue("ID")).getIntValue("RideInfoID"), details.getIntExtra("id", 0));
		assertEquals(2, details.getIntExtra("Vstate", 0));
	}

	@Test
	public void driverSwitchShowsMyTripAndANonDriverIsSentToBecomeOne() {
		JSONObject passenger = login(false);
		JSONObject express = request(passenger, 1, "人民路", inHours(2));
		// The device ends logged in as the driver, who has taken the passenger's 专车 request and
		// also posted a three-seat trip of his own.
		JSONObject driver = login(true);
		post("ridetogether", driver, "passengerrideid=" + express.getIntValue("ID"));
		JSONObject trip = driverTrip(driver, "经三路", 3, inHours(5));
		MainActivity main = home();
		waitForRequests();
		// btn_chezhu switches the home to the driver side: lv_list then holds the orders he took,
		// and lv_listt the trips he posted.
		click(main, R.id.btn_chezhu);
		ListView taken = main.findViewById(R.id.lv_list);
		waitFor("my express order", () -> taken.getAdapter() != null && taken.getAdapter().getCount() == 1);
		View order = taken.getAdapter().getView(0, null, taken);
		assertEquals("待出发", text(order, R.id.tv_zhaungtai));
		assertEquals("人民路", text(order, R.id.tv_from));
		order.performClick();
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(JourneyDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("type", 0));
		assertEquals(row("passengerride", express.getIntValue("ID")).getIntValue("RideInfoID"), details.getIntExtra("id", 0));
		ListView trips = main.findViewById(R.id.lv_listt);
		waitFor("my trip", () -> trips.getAdapter() != null && trips.getAdapter().getCount() == 1);
		View row = trips.getAdapter().getView(0, null, trips);
		// A trip no passenger has joined reads 搜索中, and tapping it opens the list of passengers
		// along it, headed by its start point.
		assertEquals("搜索中", text(row, R.id.tv_zhaungtai));
		row.performClick();
		TOneWayOderListsActivity along = next(main, TOneWayOderListsActivity.class);
		assertEquals("经三路", text(along, R.id.tv_address));

		// A fresh passenger who is not a driver sees the become-a-driver prompt instead of the
		// map. Tapping it only toasts and starts TChengWeiActivity.
		login(false);
		MainActivity other = home();
		click(other, R.id.btn_chezhu);
		assertEquals("立即成为车主", text(other, R.id.tv_otherfabu));
		assertEquals(View.GONE, other.findViewById(R.id.bmapView).getVisibility());
		click(other, R.id.tv_otherfabu);
		assertEquals("请先成为车主", toast());
		assertEquals(TChengWeiActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		// None of the taps above touched the driver's trip, which is still in Vstate 1.
		assertEquals(1, row("driverride", trip.getIntValue("ID")).getIntValue("Vstate"));
	}

	@Test
	public void homeListsOfTwentyOrMoreLoadOnce() {
		JSONObject passenger = login(false);
		List<JSONObject> made = new ArrayList<>();
		// Twenty rows fill exactly one of the 20-row pages that nextPage steps through.
		for (int i = 0; i < 20; i++) {
			made.add(request(passenger, 2, "南阳路" + i, inHours(2)));
		}
		MainActivity main = home();
		ListView mine = main.findViewById(R.id.lv_list);
		waitFor("my 20 orders", () -> mine.getAdapter() != null && mine.getAdapter().getCount() == 20);
		waitForRequests();

		JSONObject driver = login(true);
		for (int i = 0; i < 20; i++) {
			made.add(driverTrip(driver, "经" + i + "路", 1, inHours(3)));
		}
		// A new MainActivity is needed so the home reads the driver login. Its start-up requests
		// finish before the switch to the driver side.
		MainActivity home = home();
		waitForRequests();
		click(home, R.id.btn_chezhu);
		ListView trips = home.findViewById(R.id.lv_listt);
		waitFor("my 20 trips", () -> trips.getAdapter() != null && trips.getAdapter().getCount() == 20);
		waitForRequests();
		// made holds replies from both helpers, and ended tells them apart by their keys.
		ended(made);
	}

	/** Ends the rides a test made in bulk, so no later test's list holds them. */
	static void ended(List<JSONObject> rides) {
		for (JSONObject r : rides) {
			// A reply with a SeatCount key is taken as a driver trip and any other as a passenger
			// request. Vstate -1 is the value the cancel tests read back for an ended ride.
			row(r.containsKey("SeatCount") ? "driverride" : "passengerride", r.getIntValue("ID")).put("Vstate", -1);
		}
	}

	@Test
	public void passengersAlongATripPageOnceAndASortStartsFromTheTop() {
		JSONObject passenger = login(false);
		List<JSONObject> made = new ArrayList<>();
		// Twenty-one requests make one full page plus a one-row second page, which nextPage checks
		// is loaded exactly once.
		for (int i = 0; i < 21; i++) {
			made.add(request(passenger, 2, "嵩山路" + i, inHours(45)));
		}
		JSONObject trip = driverTrip(login(true), "经三路", 3, inHours(45));
		// Given only driverride_id, the screen loads the trip's passengers itself.
		TOneWayOderListsActivity along = open(TOneWayOderListsActivity.class, new Intent(app(), TOneWayOderListsActivity.class)
				.putExtra("driverride_id", trip.getIntValue("ID")));
		ListView lv = list(along);
		nextPage(lv, 20, 21);
		// With rows to show, the refresh container is visible; the passengerless trip further down
		// shows it GONE.
		assertEquals(View.VISIBLE, along.findViewById(R.id.srl_refresh).getVisibility());

		// Picking the popup's second sort option reloads from the first page. Once the app queue
		// has its answer, the count drops from 21 back to 20.
		click(along, R.id.rl_paixu);
		((ListView) popup(R.id.lv_list)).performItemClick(null, 1, 1);
		waitForAppQueue();
		assertEquals(20, lv.getAdapter().getCount());
		// The trip joins made so that ended closes it along with the 21 requests.
		made.add(trip);
		ended(made);
	}

	/** Runs the main looper until the requests on MyApplication's own queue have had their answers. */
	static void waitForAppQueue() {
		waitFor("MyApplication's requests", () -> currentRequests(MineApplication.class, app()).isEmpty());
	}

	@Test
	public void passengerCancelsARequestStillSearching() {
		JSONObject me = login(false);
		JSONObject ride = request(me, 2, "农业路", inHours(2));
		TCarsWiteActivity wite = open(TCarsWiteActivity.class, new Intent(app(), TCarsWiteActivity.class)
				.putExtra("orderInfo", ride.toJSONString()).putExtra("shun", "0"));
		assertEquals("行程已发布", text(wite, R.id.tv_title));
		// On this screen tv_maps opens the cancel screen and finishes the waiting one.
		click(wite, R.id.tv_maps);
		TUserQuXiaoActivity cancel = next(wite, TUserQuXiaoActivity.class);
		assertTrue(wite.isFinishing());
		click(cancel, R.id.tv_dianjiqian);
		// The reason picked with tv_xuancuo is what the server keeps after the dialog's confirm:
		// Vstate -1, CancleType 1 and CancleIntro 选错地点.
		click(cancel, R.id.tv_xuancuo);
		click(cancel, R.id.btn_queding);
		dialogButton(R.id.tv_confirm).performClick();
		waitFor("the cancel", cancel::isFinishing);
		assertEquals("行程已取消", toast());
		JSONObject now = row("passengerride", ride.getIntValue("ID"));
		assertEquals(-1, now.getIntValue("Vstate"));
		assertEquals(1, now.getIntValue("CancleType"));
		assertEquals("选错地点", now.getString("CancleIntro"));
	}

	/** The list's rows once the server answered, and the position of the row with the ride ID. */
	static int rowOf(ListView lv, int id) {
		// The wait runs the looper until the ride appears. The scan is then repeated because the
		// lambda's result is not kept.
		waitFor("the row of " + id, () -> lv.getAdapter() != null && position(lv, id) >= 0);
		return position(lv, id);
	}

	static int position(ListView lv, int id) {
		// Adapter items are Android's org.json objects, not fastjson ones. optInt yields 0 for an
		// item without an ID, the first match wins, and -1 means no row has the ID.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((org.json.JSONObject) lv.getAdapter().getItem(i)).optInt("ID") == id) {
				return i;
			}
		}
		return -1;
	}

	static String dialogText() {
		return ((TextView) dialogButton(R.id.tv_content)).getText().toString();
	}

	/** What the list tells its scroll listener when its last row comes into view. */
	static void scrolledToEnd(ListView lv) {
		try {
			// The listener is read from the private field and called directly, so nothing really
			// scrolls. The last five rows are reported visible, so first plus visible equals the
			// total: for 20 rows the call is onScroll(lv, 15, 5, 20).
			Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
			f.setAccessible(true);
			((AbsListView.OnScrollListener) f.get(lv)).onScroll(lv, lv.getAdapter().getCount() - 5, 5, lv.getAdapter().getCount());
		} catch (ReflectiveOperationException e) {
			// A missing field or denied access fails the test as an AssertionError, so callers
			// need no throws clause.
			throw new AssertionError(e);
		}
	}

	static void idle() {
		// Runs the tasks already queued on the main looper and returns; it does not wait for work
		// posted later.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void passengerFindsADriverTripAndBooksASeat() {
		JSONObject driver = login(true);
		// The trip has two seats. The first booking below succeeds, and a later one, made with the
		// count wheel on its second entry, is refused.
		JSONObject trip = driverTrip(driver, "经八路", 2, inHours(3));
		JSONObject me = login(false);
		MyOderListsActivity list = open(MyOderListsActivity.class, new Intent(app(), MyOderListsActivity.class));
		ListView lv = list(list);
		int at = rowOf(lv, trip.getIntValue("ID"));
		View row = lv.getAdapter().getView(at, null, lv);
		// The car line joins the brand, model and colour that login gives every driver. The remark
		// reads 无 for a trip posted with preference=null.
		assertEquals(driver.getString("NickName"), text(row, R.id.tv_username));
		assertEquals("大众朗逸白色", text(row, R.id.tv_usercar));
		assertEquals("无", text(row, R.id.tv_beizhu));
		// The avatar popup's rl_carsinfo row opens the driver's car page, where the plate is 豫A
		// plus 10000 plus his ID: ID 7 gives 豫A10007.
		row.findViewById(R.id.iv_icon).performClick();
		assertEquals(driver.getString("NickName"), text(popup(R.id.tv_username), R.id.tv_username));
		popup(R.id.rl_carsinfo).performClick();
		TCarInfoActivity owner = next(list, TCarInfoActivity.class);
		assertEquals("大众朗逸白色豫A" + (10000 + driver.getIntValue("ID")), text(owner, R.id.tv_usercar));
		assertEquals("0%", text(owner, R.id.tv_zhunshibai));

		// The second sort option reads 距离最近. The wait passes once no row's Distance is smaller
		// than the one before it.
		click(list, R.id.rl_paixu);
		((ListView) popup(R.id.lv_list)).performItemClick(null, 1, 1);
		assertEquals("距离最近", text(list, R.id.tv_paixu));
		waitFor("the nearest first", () -> {
			double last = -1;
			for (int i = 0; i < lv.getAdapter().getCount(); i++) {
				double d = ((org.json.JSONObject) lv.getAdapter().getItem(i)).optDouble("Distance");
				if (d < last) {
					return false;
				}
				last = d;
			}
			return true;
		});

		// The position is looked up again because the sort may have moved the row. Opening it also
		// finishes the list screen.
		clickRow(lv, rowOf(lv, trip.getIntValue("ID")));
		assertTrue(list.isFinishing());
		TcarsinfoActivity info = next(list, TcarsinfoActivity.class);
		assertEquals("从经八路", text(info, R.id.tv_address));
		assertEquals("希望乘客：无", text(info, R.id.tv_beizhu));
		// The phone button starts an ACTION_CALL intent straight to the driver's number.
		click(info, R.id.tv_phone);
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + driver.getString("Phone"), call.getDataString());
		click(info, R.id.btn_queding);
		TUserFabuActivity book = next(info, TUserFabuActivity.class);
		assertEquals(trip.getIntValue("ID"), book.getIntent().getIntExtra("ID", 0));
		// The booking waits for the fix, then takes the time picker's default before a price
		// appears. The shown price must match the PayAmount the server stored.
		waitForFix(book);
		click(book, R.id.rl_selecttime);
		popup(R.id.queding).performClick();
		waitFor("the price", () -> text(book, R.id.tv_price).endsWith("元"));
		String price = text(book, R.id.tv_price);
		click(book, R.id.bt_fabu);
		waitFor("the booking", book::isFinishing);
		assertEquals("预约成功，请等待车主出发", toast());
		// me is a brand-new user, so his first passengerride row is this booking. Vstate 2 and
		// DriverRideID tie it to the trip, and its rideinfo names the driver.
		JSONObject ride = server.store.rows("passengerride", me.getIntValue("ID")).get(0);
		assertEquals(ride.get("PayAmount") + "元", price);
		assertEquals(2, ride.getIntValue("Vstate"));
		assertEquals(trip.getIntValue("ID"), ride.getIntValue("DriverRideID"));
		assertEquals(driver.getIntValue("ID"), row("rideinfo", ride.getIntValue("RideInfoID")).getIntValue("DriverID"));

		login(false);
		// A second new passenger reuses the same extras and so books the same trip. The server's
		// refusal comes back as a dialog, and the screen stays open.
		TUserFabuActivity late = open(TUserFabuActivity.class, new Intent(app(), TUserFabuActivity.class).putExtras(book.getIntent()));
		waitForFix(late);
		click(late, R.id.rl_man);
		((WheelView) popup(R.id.id_city)).setCurrentItem(1);
		popup(R.id.queding).performClick();
		click(late, R.id.rl_selecttime);
		popup(R.id.queding).performClick();
		click(late, R.id.bt_fabu);
		waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null);
		assertEquals("剩余座位不足", dialogText());
		assertFalse(late.isFinishing());
	}

	@Test
	public void laterPagesOfDriverTripsAreDrawn() {
		JSONObject driver = login(true);
		for (int i = 0; i < 21; i++) {
			// Twenty-one trips give a full page and a one-row second page.
			driverTrip(driver, "纬" + i + "路", 1, inHours(6));
		}
		login(false);
		MyOderListsActivity list = open(MyOderListsActivity.class, new Intent(app(), MyOderListsActivity.class));
		ListView lv = list(list);
		waitFor("the first page", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
		// Unlike nextPage, a single end report is sent here, and idle then lets the list take in
		// the change.
		scrolledToEnd(lv);
		waitFor("the second page", () -> lv.getAdapter().getCount() > 20);
		idle();
		// lv.getCount is the ListView's own item count, which follows the adapter only once the
		// data change reaches the view. Equal counts show the second page was drawn, not merely
		// held by the adapter.
		assertEquals(lv.getAdapter().getCount(), lv.getCount());
	}

	@Test
	public void driverAcceptsAPassengerButNotHisOwnRequest() {
		// The other passenger posts a sidesign 2 and a sidesign 1 request from the same place, and
		// the driver posts a sidesign 2 request of his own.
		JSONObject other = login(false);
		JSONObject theirs = request(other, 2, "东风路", inHours(2));
		JSONObject express = request(other, 1, "东风路", inHours(2));
		JSONObject driver = login(true);
		JSONObject own = request(driver, 2, "文化路", inHours(2));
		// use 2 lists only sidesign 2 requests, so both of those show and the 专车 one is absent.
		// The first rowOf call only waits for the list.
		TMyOderListsActivity list = open(TMyOderListsActivity.class, new Intent(app(), TMyOderListsActivity.class).putExtra("use", 2));
		assertEquals("顺风车乘客", text(list, R.id.tv_title));
		ListView lv = list(list);
		rowOf(lv, theirs.getIntValue("ID"));
		assertEquals(-1, position(lv, express.getIntValue("ID")));
		int at = rowOf(lv, own.getIntValue("ID"));
		View row = lv.getAdapter().getView(at, null, lv);
		assertEquals("文化路", text(row, R.id.tv_address));
		assertEquals(own.get("PayAmount") + "元", text(row, R.id.tv_price));
		clickRow(lv, rowOf(lv, own.getIntValue("ID")));
		TusersinfoActivity mine = next(list, TusersinfoActivity.class);
		// Accepting his own request first asks for confirmation with its AppointTime, then is
		// refused by toast, leaving the ride in Vstate 1.
		click(mine, R.id.btn_tongxing);
		assertEquals("乘客出发时间：" + own.getString("AppointTime") + "，是否确认同行", dialogText());
		dialogButton(R.id.tv_confirm).performClick();
		assertEquals("不可以接自己的单子哦", toast());
		assertEquals(1, row("passengerride", own.getIntValue("ID")).getIntValue("Vstate"));

		// use 1 lists the 专车 requests. Taking one sets it to Vstate 2 under a rideinfo naming this
		// driver.
		TMyOderListsActivity express1 = open(TMyOderListsActivity.class, new Intent(app(), TMyOderListsActivity.class).putExtra("use", 1));
		assertEquals("专车乘客", text(express1, R.id.tv_title));
		ListView lv1 = list(express1);
		clickRow(lv1, rowOf(lv1, express.getIntValue("ID")));
		assertEquals(-1, position(lv1, theirs.getIntValue("ID")));
		TusersinfoActivity info = next(express1, TusersinfoActivity.class);
		assertEquals("从东风路", text(info, R.id.tv_address));
		click(info, R.id.btn_tongxing);
		dialogButton(R.id.tv_confirm).performClick();
		waitFor("the match", info::isFinishing);
		assertEquals("接单成功，请按时接乘客", toast());
		JSONObject taken = row("passengerride", express.getIntValue("ID"));
		assertEquals(2, taken.getIntValue("Vstate"));
		assertEquals(driver.getIntValue("ID"), row("rideinfo", taken.getIntValue("RideInfoID")).getIntValue("DriverID"));
	}

	@Test
	public void passengersAlongMyTripThenTheDriverCancelsIt() {
		JSONObject first = login(false);
		JSONObject joined = request(first, 2, "桐柏路", inHours(2));
		JSONObject second = login(false);
		JSONObject waiting = request(second, 2, "嵩山路", inHours(2));
		JSONObject driver = login(true);
		JSONObject trip = driverTrip(driver, "经三路", 3, inHours(2));
		JSONObject lonely = driverTrip(driver, "经四路", 3, inHours(40));
		// ridetogether puts the first passenger on the two-hour trip rather than the forty-hour
		// one, as the next assertion checks.
		post("ridetogether", driver, "passengerrideid=" + joined.getIntValue("ID"));
		assertEquals(trip.getIntValue("ID"), row("passengerride", joined.getIntValue("ID")).getIntValue("DriverRideID"));

		// The trip is handed over as a DriverRideInfo group with an empty PassengerList and shun
		// 2. The screen still lists the waiting passenger but not the one already joined.
		String group = "{\"DriverRideInfo\":[" + trip.toJSONString() + "],\"PassengerList\":[]}";
		TOneWayOderListsActivity along = open(TOneWayOderListsActivity.class, new Intent(app(), TOneWayOderListsActivity.class)
				.putExtra("orderInfo", group).putExtra("shun", 2));
		assertEquals("顺路乘客", text(along, R.id.tv_title));
		ListView lv = list(along);
		int at = rowOf(lv, waiting.getIntValue("ID"));
		View row = lv.getAdapter().getView(at, null, lv);
		assertEquals(-1, position(lv, joined.getIntValue("ID")));
		row.findViewById(R.id.iv_icon).performClick();
		assertEquals(second.getString("NickName"), text(popup(R.id.tv_username), R.id.tv_username));
		// From this list the popup's rl_carsinfo opens TCarOderInfoActivity, not the car page the
		// passenger side opens.
		popup(R.id.rl_carsinfo).performClick();
		assertEquals(TCarOderInfoActivity.class.getName(), shadowOf(along).getNextStartedActivity().getComponent().getClassName());

		// tv_maps finishes this list and opens CserQuXiaoActivity with the trip ID as a String
		// extra.
		click(along, R.id.tv_maps);
		assertTrue(along.isFinishing());
		CserQuXiaoActivity cancel = next(along, CserQuXiaoActivity.class);
		assertEquals(String.valueOf(trip.getIntValue("ID")), cancel.getIntent().getExtras().getString("ID"));
		click(cancel, R.id.tv_dianjiqian);
		// Cancelling with 临时有事 ends the trip and its joined passenger, who gets CancleType 2 and
		// that reason. The waiting passenger, never joined, stays in Vstate 1.
		click(cancel, R.id.tv_youshi);
		click(cancel, R.id.btn_queding);
		dialogButton(R.id.tv_confirm).performClick();
		waitFor("the cancel", cancel::isFinishing);
		assertEquals("行程已取消", toast());
		assertEquals(-1, row("driverride", trip.getIntValue("ID")).getIntValue("Vstate"));
		JSONObject dropped = row("passengerride", joined.getIntValue("ID"));
		assertEquals(-1, dropped.getIntValue("Vstate"));
		assertEquals(2, dropped.getIntValue("CancleType"));
		assertEquals("临时有事", dropped.getString("CancleIntro"));
		assertEquals(1, row("passengerride", waiting.getIntValue("ID")).getIntValue("Vstate"));

		TOneWayOderListsActivity empty = open(TOneWayOderListsActivity.class, new Intent(app(), TOneWayOderListsActivity.class)
				.putExtra("driverride_id", lonely.getIntValue("ID")));
		// A trip without passengers shows iv_zaipin and hides both the item and the refresh
		// container.
		waitFor("no passengers along", () -> empty.findViewById(R.id.iv_zaipin).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.item).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.srl_refresh).getVisibility());
	}

	@Test
	public void listsLoadOnePageAtATimeUntilTheLast() {
		JSONObject driver = login(true);
		for (int i = 0; i < 61; i++) {
			driverTrip(driver, "纬" + i + "路", 1, inHours(6));
		}
		login(false);
		// The trip list, holding at least the 61 trips just posted, pages from 20 to 40 rows.
		nextPage(list(open(MyOderListsActivity.class, new Intent(app(), MyOderListsActivity.class))), 20, 40);

		JSONObject passenger = login(false);
		int waiting = 0;
		// Counts the 专车 requests other tests left that the express list is taken to show: Vstate
		// 1, SideSign 1 and a time not yet past. The yyyy-MM-dd HH:mm strings compare as text in
		// time order.
		for (JSONObject r : server.store.table("passengerride")) {
			waiting += r.getIntValue("Vstate") == 1 && r.getIntValue("SideSign") == 1 && r.getString("AppointTime").compareTo(inHours(0)) >= 0 ? 1 : 0;
		}
		// added rounds waiting up to a multiple of 20 and adds 41, so total is a multiple of 20
		// plus one. Waiting 7 gives added 13 + 41 = 54 and total 61; waiting 0 gives added 41 and
		// total 41.
		int added = 41 + (20 - waiting % 20) % 20, total = waiting + added;
		for (int i = 0; i < added; i++) {
			request(passenger, 1, "经" + i + "路", inHours(3));
		}
		login(true);
		ListView lv = list(open(TMyOderListsActivity.class, new Intent(app(), TMyOderListsActivity.class).putExtra("use", 1)));
		// For total 61 the loop pages 20 to 40, 40 to 60, and 60 to 61. The last page holds one
		// row, and one more end report then finds nothing left.
		for (int shown = 20; shown < total; shown += 20) {
			nextPage(lv, shown, Math.min(shown + 20, total));
		}
		scrolledToEnd(lv);
		assertEquals("没有更多了", toast());
	}

	/** The list, showing that many rows, reports its end twice before the next page arrives: one page is added. */
	static void nextPage(ListView lv, int shown, int then) {
		waitFor("the rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == shown);
		scrolledToEnd(lv);
		scrolledToEnd(lv);
		// Waiting for at least then, then draining the app queue, lets any extra page from the
		// second report land before the exact count is checked.
		waitFor("the next page", () -> lv.getAdapter().getCount() >= then);
		waitForAppQueue();
		assertEquals(then, lv.getAdapter().getCount());
	}

	@Test
	public void eachBadgeFollowsItsOwnFlagOnRowsAndPopups() {
		JSONObject driver = login(true);
		JSONObject trip = driverTrip(driver, "经七路", 2, inHours(3));
		// The driver appears both as a trip owner and as a passenger. The other user is no driver
		// but has IsIdentity set on his stored user.
		JSONObject driverAsks = request(driver, 2, "经七路", inHours(3));
		JSONObject verified = login(false);
		server.store.user(verified.getIntValue("ID")).put("IsIdentity", true);
		JSONObject verifiedAsks = request(verified, 2, "农科路", inHours(3));

		MyOderListsActivity trips = open(MyOderListsActivity.class, new Intent(app(), MyOderListsActivity.class));
		ListView lv = list(trips);
		int position = rowOf(lv, trip.getIntValue("ID"));
		View row = lv.getAdapter().getView(position, null, lv);
		// The driver's trip row and its avatar popup both show iv_renzheng.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_renzheng).getVisibility());
		row.findViewById(R.id.iv_icon).performClick();
		assertEquals(View.VISIBLE, popup(R.id.iv_renzheng).getVisibility());

		TMyOderListsActivity riders = open(TMyOderListsActivity.class, new Intent(app(), TMyOderListsActivity.class).putExtra("use", 2));
		ListView rv = list(riders);
		int asks = rowOf(rv, driverAsks.getIntValue("ID")), verifiedRow = rowOf(rv, verifiedAsks.getIntValue("ID"));
		// The driver's request row is bound first, and its view is then passed back as convertView
		// for the verified user's row. The checks show the binding resets iv_renzheng to GONE
		// rather than keeping it VISIBLE, and shows iv_usercar on the row and in the popup.
		View reused = rv.getAdapter().getView(asks, null, rv);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_renzheng).getVisibility());
		rv.getAdapter().getView(verifiedRow, reused, rv).findViewById(R.id.iv_icon).performClick();
		assertEquals(View.GONE, reused.findViewById(R.id.iv_renzheng).getVisibility());
		assertEquals(View.VISIBLE, reused.findViewById(R.id.iv_usercar).getVisibility());
		assertEquals(View.VISIBLE, popup(R.id.iv_usercar).getVisibility());
	}
}
