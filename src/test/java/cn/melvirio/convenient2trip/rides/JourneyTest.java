/*
 * These tests drive a matched ride through the trip list and the trip details screens, first as
 * the passenger and then as the driver. Each step is taken either by tapping the screens or by
 * posting straight to the test server through step() and post(). After each step the tests check
 * the rows, texts, toasts and dialogs shown, and the state codes stored for both sides. The
 * asserted codes run as follows: pick-up sets driver 2 and passenger 3, delivery sets 3 and 4,
 * payment sets passenger 5 and driver 4, each evaluation adds one more, and cancelling sets both
 * sides to -1.
 */
package cn.melvirio.convenient2trip.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.JourneyActivity;
import cn.melvirio.convenient2trip.activity.JourneyDetailsActivity;
import cn.melvirio.convenient2trip.activity.SeeDetailsActivity;
import cn.melvirio.convenient2trip.activity.TCarsFabuActivity;
import cn.melvirio.convenient2trip.activity.TFabuActivity;
import cn.melvirio.convenient2trip.activity.TUserPingJiaActivity;
import cn.melvirio.convenient2trip.activity.TUserQuXiaoActivity;
import cn.melvirio.convenient2trip.weight.LineBreakLayout;
import com.baidu.mapapi.map.MapView;
import standin.Billing;

/** 我的行程: a matched ride through the trip list, pick-up, delivery, payment, evaluation or cancellation. */
public class JourneyTest extends TripTestBase {

	@Test
	public void myTripsListBothSidesAndOpenEachTrip() throws Exception {
		matched(2);
		// Posting a second, unmatched request gives the passenger two trips; that new request is
		// the row at index 0, and the matched ride follows at index 1.
		JSONObject open = post("passengerrideadd", passenger, "regionname=郑州市&appointtime=2099-01-01 08:00&startpoint=碧沙岗"
				+ "&splatitude=34.76&splongitude=113.64&endpoint=郑州站&eplatitude=34.74&eplongitude=113.66&peoplecount=1")
				.getJSONArray("data").getJSONObject(0);
		JourneyActivity list = trips(0, 2);
		assertEquals("发布中", state(list, 0));
		View taken = adapter(list).getView(1, null, null);
		assertEquals("待出发", text(taken, R.id.tv_journey_state));
		assertEquals("郑州市-二七广场", text(taken, R.id.tv_journey_start));
		assertEquals("顺风车", text(taken, R.id.tv_journey_type));
		JourneyDetailsActivity unmatched = tap(list, 0);
		assertEquals(open.getIntValue("ID"), unmatched.getIntent().getIntExtra("id", 0));
		waitFor("no driver yet", () -> text(unmatched, R.id.tv_user_name).equals("暂无车主接单"));

		// This button switches the list to the driver tab; the passenger has no driver trips, so
		// the list empties and the empty toast appears.
		click(list, R.id.btn_journey_right);
		waitFor("the empty driver tab", () -> "暂无任何消息！".equals(toast()));
		assertEquals(0, adapter(list).getCount());
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.jRefreshListView)).getRefreshableView();
		// When the count equals the headers plus the footers, no data rows from the passenger tab
		// are left in the ListView.
		assertEquals("no stale rows", lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());

		as(driver);
		JourneyActivity mine = trips(1, 1);
		assertEquals("待出发", state(mine, 0));
		Intent opened = tap(mine, 0).getIntent();
		assertEquals(rid, opened.getIntExtra("id", 0));
		// Opening a trip from the driver's list passes type 1; the passenger's pay screen further
		// down passes type 0.
		assertEquals(1, opened.getIntExtra("type", 0));
	}

	@Test
	public void waitingPassengerSeesDriverAndRouteThenCancels() throws Exception {
		matched(2);
		JourneyDetailsActivity d = tap(trips(0, 1), 0);
		waitFor("the driver", () -> text(d, R.id.tv_user_name_go).equals(driver.getString("NickName")));
		assertEquals(View.GONE, d.findViewById(R.id.view_journey_details).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.view_journey_go).getVisibility());
		// The plate is built from the driver's ID, so ID 7 gives 豫A10007.
		assertEquals("豫A" + (10000 + driver.getIntValue("ID")) + " 大众 白色", text(d, R.id.tv_user_msg_go));
		assertEquals("郑州市-郑州东站", text(d, R.id.tv_journey_cancel_end_go));
		assertEquals("19.4", text(d, R.id.tv_journey_cancel_price_go));
		assertEquals(View.GONE, d.findViewById(R.id.btn_journey_songda).getVisibility());
		waitFor("the route", () -> !((MapView) d.findViewById(R.id.mv_journey_go)).getMap().getOverlays().isEmpty());
		d.onGetDrivingRouteResult(null); // a search that finds no route leaves the screen as it is
		click(d, R.id.tv_user_phone_go);
		assertEquals("tel:" + driver.getString("Phone"), shadowOf(d).getNextStartedActivity().getData().toString());

		assertEquals("取消", text(d, R.id.tv_title_bar_menu));
		click(d, R.id.tv_title_bar_menu);
		// Tapping 取消 opens the cancel screen and finishes the details screen behind it.
		TUserQuXiaoActivity cancel = next(d, TUserQuXiaoActivity.class);
		assertTrue(d.isFinishing());
		click(cancel, R.id.tv_dianjiqian);
		click(cancel, R.id.tv_xuancuo);
		click(cancel, R.id.tv_luxian);
		// Three reasons are tapped in turn; tv_xuancuo shows black afterwards, and the reason
		// stored below is the text of tv_luxian, the last one tapped.
		assertEquals(app().getColor(R.color.black), ((TextView) cancel.findViewById(R.id.tv_xuancuo)).getCurrentTextColor());
		click(cancel, R.id.btn_queding);
		// The confirm dialog must be accepted before the cancel request is sent.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		waitFor("the cancellation", cancel::isFinishing);
		assertEquals(-1, state("passenger"));
		assertEquals(-1, state("driver"));
		assertEquals(text(cancel, R.id.tv_luxian), ride().getString("CancleIntro"));
	}

	@Test
	public void driverPicksUpThenDeliversAndBothSidesMoveOn() throws Exception {
		matched(2);
		as(driver);
		JourneyDetailsActivity d = tap(trips(1, 1), 0);
		waitFor("the passenger", () -> text(d, R.id.tv_user_name_go).equals(passenger.getString("NickName")));
		assertEquals("出行0次", text(d, R.id.tv_user_msg_go));
		assertEquals("接到乘客", text(d, R.id.btn_journey_songda));
		// The pick-up tap finishes the details screen, so the list is opened again to reach the
		// next step.
		assertEquals("已接到乘客，行程开始", toastAfter(() -> click(d, R.id.btn_journey_songda)));
		assertTrue(d.isFinishing());
		assertEquals(2, state("driver"));
		assertEquals(3, state("passenger"));

		JourneyActivity list = trips(1, 1);
		assertEquals("出发中", state(list, 0));
		JourneyDetailsActivity d2 = tap(list, 0);
		waitFor("the delivery button", () -> text(d2, R.id.btn_journey_songda).equals("送达乘客"));
		click(d2, R.id.btn_journey_songda);
		// The delivery popup shows the fare to collect before the driver confirms.
		assertEquals("收款乘客支付19.4元", ((TextView) popup(R.id.tv_pop_content)).getText().toString());
		assertEquals("确认成功", toastAfter(() -> popup(R.id.tv_pop_songda).performClick()));
		assertTrue(d2.isFinishing());
		assertEquals(3, state("driver"));
		assertEquals(4, state("passenger"));
		as(passenger);
		assertEquals("待支付", state(trips(0, 1), 0));
	}

	@Test
	public void passengerPaysTheFareAndTheDriverEarnsIt() throws Exception {
		matched(2);
		// step() moves the ride on the server without any screen, so this test starts at the point
		// where payment is due.
		step("getaboard");
		step("arrivepassenger");
		as(driver);
		JourneyDetailsActivity waiting = details(1, 3, "等待支付");
		// The pay layout appears only once the details reply has arrived, so its views are null
		// until then.
		waitFor("the driver's pay screen", () -> waiting.findViewById(R.id.tv_pay_price) != null);
		assertEquals("等待乘客支付", text(waiting, R.id.tv_pay_state));
		assertEquals("19.4元", text(waiting, R.id.tv_pay_price));
		// The driver's pay screen hides the payment choices.
		assertEquals(View.GONE, waiting.findViewById(R.id.ll_journey_pay0).getVisibility());

		as(passenger);
		JourneyDetailsActivity d = details(0, 4, "待支付");
		waitFor("the pay screen", () -> d.findViewById(R.id.btn_journey_pay) != null);
		assertEquals("等待支付", text(d, R.id.tv_pay_state));
		assertEquals("微信支付  19.4元", text(d, R.id.btn_journey_pay));
		click(d, R.id.tv_journey_pay_details);
		Intent see = shadowOf(d).getNextStartedActivity();
		assertEquals(0, see.getIntExtra("type", -1));
		assertNotNull(see.getSerializableExtra("Details"));
		click(d, R.id.rb_pay_ali);
		assertEquals("支付宝支付  19.4元", text(d, R.id.btn_journey_pay));
		// Both payment channels fail, and the passenger's state stays at 4 afterwards.
		assertEquals("支付失败!", toastAfter(() -> click(d, R.id.btn_journey_pay)));
		click(d, R.id.rb_pay_weixin);
		assertEquals("支付失败!", toastAfter(() -> click(d, R.id.btn_journey_pay)));
		assertEquals(4, state("passenger"));

		// Once Billing.paid is set, the same tap reports 支付成功! and moves both sides on.
		Billing.paid = true;
		assertEquals("支付成功!", toastAfter(() -> click(d, R.id.btn_journey_pay)));
		assertTrue(d.isFinishing());
		assertEquals(5, state("passenger"));
		assertEquals(4, state("driver"));
		JSONObject income = JSONObject.parseObject(raw("/api/incomelist", "userid=" + driver.get("ID") + "&pageindex=1&pagesize=10"))
				.getJSONArray("data").getJSONObject(0);
		// The driver's first income row holds the fare text, the amount and the payer's phone.
		assertEquals("顺风车车费 19.4 " + passenger.get("Phone"), income.get("Intro") + " " + income.get("Amount") + " " + income.get("PayUserPhone"));
		// A completed payment raises the passenger's PassengerRideCount from 0 to 1.
		assertEquals(1, server.store.user(passenger.getIntValue("ID")).getIntValue("PassengerRideCount"));
	}

	@Test
	public void fareDetailsShowTheBreakdownOfThePaidTrip() throws Exception {
		matched(2);
		step("getaboard");
		step("arrivepassenger");
		step("paid");
		JourneyDetailsActivity d = details(0, 5, "待评价");
		waitFor("the paid trip", () -> d.findViewById(R.id.tv_pay_state) != null && text(d, R.id.tv_pay_state).equals("支付成功"));
		click(d, R.id.tv_journey_pay_details);
		SeeDetailsActivity s = next(d, SeeDetailsActivity.class);
		assertEquals("费用明细", text(s, R.id.tv_title_bar_title));
		assertEquals("顺风车  1人", text(s, R.id.tv_see_price_type));
		assertEquals("12.5公里", text(s, R.id.tv_see_price1));
		assertEquals("19.4元", text(s, R.id.tv_see_price2));
		assertEquals("-0.0元", text(s, R.id.tv_see_price3));
		assertEquals("已支付 19.4元", text(s, R.id.tv_total_price));
	}

	@Test
	public void bothSidesEvaluateAndTheFinishedTripShowsTheTags() throws Exception {
		matched(2);
		step("getaboard");
		step("arrivepassenger");
		step("paid");
		TUserPingJiaActivity e = evaluate(details(0, 5, "待评价"), "大多数人对他的评价是：\n");
		// Five tags are tapped; the summary below keeps only three of them.
		for (int id : new int[] { R.id.tv_luxian, R.id.tv_daoda, R.id.tv_zhunshiwao, R.id.tv_zhengjiewugan, R.id.tv_limaohehe }) {
			click(e, id);
		}
		assertEquals("不错,路线熟悉,准时到达", text(e, R.id.tv_yuanyin));
		assertEquals("评价成功", toastAfter(() -> click(e, R.id.btn_queding)));
		assertTrue(e.isFinishing());
		assertEquals(6, state("passenger"));
		assertEquals(4, state("driver"));
		JSONObject rated = server.store.user(driver.getIntValue("ID"));
		// The driver's stored rates and tags are read straight from the server store after the
		// passenger's evaluation.
		assertEquals("100 50 0 不错,路线熟悉,准时到达", rated.get("PunctualRate") + " " + rated.get("ShipshapeRate") + " "
				+ rated.get("CourtesyRate") + " " + rated.get("PassengerTags"));

		as(driver);
		TUserPingJiaActivity e2 = evaluate(details(1, 4, "待评价"), "大多数人对他的评价是：\n");
		// The driver's evaluation screen receives user "1"; the passenger's screen built by
		// evaluationExtras receives "0".
		assertEquals("1", e2.getIntent().getExtras().getString("user"));
		click(e2, R.id.tv_huanche);
		assertEquals("评价成功", toastAfter(() -> click(e2, R.id.btn_queding)));
		assertEquals(5, state("driver"));

		as(passenger);
		JourneyDetailsActivity ok = details(0, 6, "已完成");
		// The tag rows fill after the details reply arrives, so the wait checks the child count,
		// not just that the view exists.
		waitFor("both evaluations", () -> ok.findViewById(R.id.lbl_evaluation_me) != null
				&& ((LineBreakLayout) ok.findViewById(R.id.lbl_evaluation_me)).getChildCount() == 2);
		assertEquals(3, ((LineBreakLayout) ok.findViewById(R.id.lbl_evaluation_him)).getChildCount());
		assertEquals("车内整洁", ((TextView) ((LineBreakLayout) ok.findViewById(R.id.lbl_evaluation_me)).getChildAt(1)).getText());
		assertEquals("19.4元", text(ok, R.id.tv_journey_ok_price));
	}

	/** The evaluation screen opened from the details of a paid trip. */
	static TUserPingJiaActivity evaluate(JourneyDetailsActivity d, String tags) {
		// The tag label exists only on a paid trip's details; the helper checks its text and then
		// taps through to the evaluation screen.
		waitFor("the evaluation screen", () -> d.findViewById(R.id.tv_pingjia_tag) != null);
		assertEquals(tags, text(d, R.id.tv_pingjia_tag));
		click(d, R.id.btn_add_eval);
		return next(d, TUserPingJiaActivity.class);
	}

	@Test
	public void cancelledTripOffersBookingAgain() throws Exception {
		matched(2);
		// The cancellation is posted directly as the passenger, with canceltype 1, so the list
		// shows 已取消 without using the cancel screen.
		post("passengerridecancel", passenger, "id=" + rid + "&canceltype=1&cancelintro=行程有变");
		JourneyActivity list = trips(0, 1);
		assertEquals("已取消", state(list, 0));
		JourneyDetailsActivity d = tap(list, 0);
		waitFor("the cancelled trip", () -> d.findViewById(R.id.tv_journey_cancel_content) != null
				&& text(d, R.id.tv_journey_cancel_content).equals("乘客已取消"));
		assertEquals("19.4", text(d, R.id.tv_journey_cancel_price));
		assertEquals("郑州市-二七广场", text(d, R.id.tv_journey_cancel_start));
		// Booking again opens the passenger's publish screen; on the driver's side the same button
		// opens TCarsFabuActivity.
		click(d, R.id.btn_journey_cancel_yuyue);
		assertEquals(TFabuActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		assertTrue(d.isFinishing());

		as(driver);
		JourneyDetailsActivity dd = details(1, -1, "已取消");
		waitFor("the driver's cancelled trip", () -> dd.findViewById(R.id.btn_journey_cancel_yuyue) != null);
		click(dd, R.id.btn_journey_cancel_yuyue);
		assertEquals(TCarsFabuActivity.class.getName(), shadowOf(dd).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stepsOutOfTurnAreRefused() throws Exception {
		matched(2);
		ActivityController<TUserPingJiaActivity> left = Robolectric.buildActivity(TUserPingJiaActivity.class,
				new Intent(app(), TUserPingJiaActivity.class).putExtras(evaluationExtras("0"))).setup();
		left.get().findViewById(R.id.btn_queding).performClick();
		// The screen is destroyed before the reply to its submit arrives.
		left.pause().stop().destroy();
		// Waiting lets that reply land, and idling the main looper runs any callback it posted, so
		// the null dialog check is meaningful.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("no dialog on the closed screen", ShadowDialog.getLatestDialog());
		TUserPingJiaActivity early = open(TUserPingJiaActivity.class, new Intent(app(), TUserPingJiaActivity.class)
				.putExtras(evaluationExtras("0")));
		click(early, R.id.btn_queding);
		// Before payment, evaluating is refused with a dialog.
		waitFor("the refusal", () -> dialog().equals("支付完成后才能评价"));

		as(driver);
		// The screen is opened expecting 出发中 while the server still holds driver state 1;
		// confirming delivery from it fails and the state stays at 1.
		JourneyDetailsActivity stale = details(1, 2, "出发中");
		waitFor("the delivery button", () -> text(stale, R.id.btn_journey_songda).equals("送达乘客"));
		click(stale, R.id.btn_journey_songda);
		assertEquals("确认失败", toastAfter(() -> popup(R.id.tv_pop_songda).performClick()));
		assertEquals(1, state("driver"));

		step("getaboard");
		step("arrivepassenger");
		assertEquals("fail", notify(1));
		assertEquals(3, state("driver"));
		// Before payment, the driver has no income rows.
		assertEquals(0, server.store.rows("income", driver.getIntValue("ID")).size());
		step("paid");
		// The passenger's comment is posted directly, so the screen's own submit hits the
		// already-evaluated refusal.
		post("passengercommentadd", passenger, "id=" + rid + "&commentdesc=不错");
		as(passenger);
		TUserPingJiaActivity twice = open(TUserPingJiaActivity.class, new Intent(app(), TUserPingJiaActivity.class)
				.putExtras(evaluationExtras("0")));
		click(twice, R.id.btn_queding);
		waitFor("the second refusal", () -> dialog().equals("您已评价过了"));
	}

	@Test
	public void tripDetailsOutliveLeavingAndRecreation() throws Exception {
		matched(2);
		step("getaboard");
		step("arrivepassenger");
		ActivityController<JourneyDetailsActivity> pay = Robolectric.buildActivity(JourneyDetailsActivity.class,
				details(0, 4, "待支付").getIntent()).setup();
		// Saving state while stopped, then letting the requests finish, means the replies arrive
		// while the screen is in the background.
		pay.pause().stop().saveInstanceState(new Bundle());
		waitForRequests();
		// Restarting and recreating must still rebuild the pay layout from the ride.
		pay.restart().resume();
		pay.recreate();
		waitFor("the pay screen again", () -> pay.get().findViewById(R.id.btn_journey_pay) != null
				&& text(pay.get(), R.id.btn_journey_pay).equals("微信支付  19.4元"));

		step("paid");
		ActivityController<JourneyDetailsActivity> ok = Robolectric.buildActivity(JourneyDetailsActivity.class,
				details(0, 6, "已完成").getIntent()).setup();
		waitForRequests();
		ok.recreate();
		waitFor("the finished trip again", () -> ok.get().findViewById(R.id.tv_journey_ok_price) != null
				&& text(ok.get(), R.id.tv_journey_ok_price).equals("19.4元"));
	}

	/**
	 * These are the extras the evaluation screen reads: the ride ID as a string and the user flag,
	 * "0" or "1".
	 */
	Bundle evaluationExtras(String user) {
		Bundle b = new Bundle();
		b.putString("ID", rid + "");
		b.putString("user", user);
		return b;
	}
}
