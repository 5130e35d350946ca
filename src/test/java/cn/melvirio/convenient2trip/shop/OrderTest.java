/*
 * Drives the shop's order screens in Robolectric against the local test server: a cart is settled
 * into CreatOrder, submitted, paid, listed in my orders and then paid, finished or cancelled from
 * the detail screen. Screens are started or followed through the intents they fire, and each step
 * is checked both on screen and in the server's store rows. Orders move through state 1 (unpaid),
 * 2 (paid), 3 (done) and -1 (cancelled). Payments fail until Billing.paid is set, after which the
 * order is paid through the provider's notify URL.
 */
package cn.melvirio.convenient2trip.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CreatOrder;
import cn.melvirio.convenient2trip.activity.MyCartListActivity;
import cn.melvirio.convenient2trip.activity.OrderActivity;
import cn.melvirio.convenient2trip.activity.OrderDetailsActivity;
import cn.melvirio.convenient2trip.activity.OrderGoodsListActivity;
import cn.melvirio.convenient2trip.activity.PayGoodsActivity;
import cn.melvirio.convenient2trip.activity.ServicePayActivity;
import cn.melvirio.convenient2trip.activity.SetNameAndMobileActivity;
import cn.melvirio.convenient2trip.activity.StoreListActivity2;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.Orderlist;
import cn.melvirio.convenient2trip.bean.PayGoods;
import standin.Billing;
import standin.server.Store;

/** Making an order from the cart, paying it (ServicePayActivity too), my orders and the order detail. */
public class OrderTest extends OrderTestBase {

	/** The cart screen with the user's goods all checked, settled into CreatOrder as the cart starts it. */
	private static ActivityController<CreatOrder> settleCart(JSONObject u) throws Exception {
		// Two of goods 1 and one of goods 13 go into the cart on the server, so the cart screen
		// loads two rows.
		post("/api/cartadd", "userid", u.get("ID"), "goodsid", 1, "goodscount", 2);
		post("/api/cartadd", "userid", u.get("ID"), "goodsid", 13, "goodscount", 1);
		MyCartListActivity cart = start(MyCartListActivity.class, null);
		ListView list = cart.findViewById(R.id.lv_cartlist);
		// The rows come from an async request, so the checkbox is tapped only once both are shown.
		waitFor("cart rows", () -> count(list) == 2);
		click(cart, R.id.ll_allcheck);
		click(cart, R.id.tv_commit2pay);
		// CreatOrder is built from the exact intent the cart fired, with the extras it carried;
		// the controller is returned so a test can pause and resume the screen.
		Intent intent = shadowOf(cart).getNextStartedActivity();
		return Robolectric.buildActivity(CreatOrder.class, intent).setup();
	}

	private static void choosePay(CreatOrder a, int option) {
		click(a, R.id.ll_pay_type);
		// The pay-type chooser is a popup window, found as the application's latest one; the
		// option is tapped first, then the confirm button applies it.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(option).performClick();
		pop.findViewById(R.id.tv_sure).performClick();
	}

	private static Intent payIntent(JSONObject data) {
		// Round-trips the server's order JSON through text into PayGoods.DataBean, the type the
		// pay screen reads from its "PayGoods" extra.
		return new Intent().putExtra("PayGoods", JSON.parseObject(JSON.toJSONString(data), PayGoods.DataBean.class));
	}

	private static Orderlist.DataBean listed(JSONObject u, int type, Object id) throws Exception {
		// Only the first page of ten orders is fetched, so the order being looked for must be
		// among them.
		JSONObject reply = post("/api/orderlist", "userid", u.get("ID"), "pageindex", 1, "pagesize", 10, "ordertype", type);
		for (Orderlist.DataBean o : JSON.parseObject(reply.toJSONString(), Orderlist.class).getData()) {
			// IDs are compared as strings, so a numeric ID in the list matches one held as a
			// string or integer in the test's JSON.
			if (String.valueOf(o.getID()).equals(String.valueOf(id))) {
				return o;
			}
		}
		// Fails the test when the order is not on that page of that order type.
		throw new AssertionError("order " + id + " not listed");
	}

	private static OrderDetailsActivity details(Orderlist.DataBean o) {
		// Opens the detail screen the way a list row does, with the order bean under the "Order"
		// extra.
		return start(OrderDetailsActivity.class, new Intent().putExtra("Order", o));
	}

	@Test
	public void createOrderFromCartWithContactStorePointsAndPayType() throws Exception {
		JSONObject u = login(30);
		ActivityController<CreatOrder> controller = settleCart(u);
		CreatOrder a = controller.get();
		EditText points = a.findViewById(R.id.tv_bouns);
		// Waits for the points hint to show the user's 30 points, which arrive from the server
		// after the screen opens.
		waitFor("the user's points", () -> "共有30积分".equals(String.valueOf(points.getHint())));
		assertEquals("3件商品，2项服务", text(a, R.id.tv_goodsandservie));
		// The three goods items and two services total 1293.00 before any points are used.
		assertEquals("￥ 1293.00", text(a, R.id.tv_shouldpay));

		click(a, R.id.ll_selectnametel);
		SetNameAndMobileActivity contact = next(a, SetNameAndMobileActivity.class);
		// Saving with an empty name is refused with a toast; only after both fields are filled
		// does the screen save and finish.
		assertEquals("请填写您的姓名。", toastAfter(() -> click(contact, R.id.tv_savaanduse)));
		((EditText) contact.findViewById(R.id.et_inputname)).setText("张三");
		((EditText) contact.findViewById(R.id.et_inputtel)).setText("13800000000");
		click(contact, R.id.tv_savaanduse);
		assertTrue(contact.isFinishing());

		click(a, R.id.ll_selectstore);
		StoreListActivity2 stores = next(a, StoreListActivity2.class);
		ListView storeList = ((PullToRefreshListView) stores.findViewById(R.id.lv_storelist)).getRefreshableView();
		// The store list loads three nearby stores; tapping the first row's button picks it and
		// closes the list.
		waitFor("nearby stores", () -> count(storeList) == 3);
		row(storeList, 0).findViewById(R.id.tv_opptin).performClick();
		assertTrue(stores.isFinishing());

		click(a, R.id.ll_goodslist);
		OrderGoodsListActivity review = next(a, OrderGoodsListActivity.class);
		assertEquals("￥ 1293.00", text(review, R.id.tv_totalprice));
		// The review screen shows one service row with count 2 and two goods rows, at the same
		// 1293.00 total.
		assertEquals(1, count(review.findViewById(R.id.lv_setvicelist)));
		assertEquals("X 2", text(row(review.findViewById(R.id.lv_setvicelist), 0), R.id.tv_count));
		assertEquals(2, count(review.findViewById(R.id.lv_goodslist)));

		// Pausing and resuming makes CreatOrder show the contact and store picked on the screens
		// it started.
		controller.pause().resume();
		assertEquals("联系人：张三", text(a, R.id.tv_name));
		assertEquals("途便利金水店", text(a, R.id.tv_storename));
		choosePay(a, R.id.iv_zhifubao);
		assertEquals("支付宝支付", text(a, R.id.tv_pay_type));
		points.setText("10");
		// Ten points cut the amount due by 10: 1293.00 - 10 = 1283.00.
		assertEquals("￥ 1283.00", text(a, R.id.tv_needpay));

		assertEquals("订单生成成功。", toastAfter(() -> click(a, R.id.tv_commitorder)));
		PayGoodsActivity pay = next(a, PayGoodsActivity.class);
		assertEquals("支付宝支付：1283.0元", text(pay, R.id.tv_payname));
		// The store's lock is held so no server answer changes the rows between these reads.
		synchronized (server.store) {
			JSONObject o = server.store.rows("order", u.getIntValue("ID")).get(0);
			// Expects shop 1, the full 1293 as PayAmount, 10 in points money, PayWay 2 for Alipay
			// and state 1 (unpaid).
			assertEquals("1/1293/10/2/1", o.get("ShopID") + "/" + o.get("PayAmount") + "/" + o.get("ScoreMoney") + "/" + o.get("PayWay") + "/" + o.get("OrderState"));
			// The user's score falls from 30 to 20 by the 10 points spent.
			assertEquals(20, u.getIntValue("Score"));
			assertTrue("the ordered goods left the cart", server.store.rows("cart", u.getIntValue("ID")).isEmpty());
		}
	}

	@Test
	public void createOrderChecksPayTypeContactPointsAndStore() throws Exception {
		JSONObject u = login(30);
		CreatOrder a = settleCart(u).get();
		EditText points = a.findViewById(R.id.tv_bouns);
		waitFor("the user's points", () -> points.getHint() != null);
		// Submitting is checked in order: pay type first, then contact, then store, each with its
		// own toast.
		assertEquals("请选择支付方式", toastAfter(() -> click(a, R.id.tv_commitorder)));
		choosePay(a, R.id.iv_daodian);
		assertEquals("到店支付", text(a, R.id.tv_pay_type));
		assertEquals("请填写收货人联系方式", toastAfter(() -> click(a, R.id.tv_commitorder)));
		// The contact is written straight into the preferences the contact screen saves to,
		// skipping that screen.
		MyApplication.sp.edit().putString("name", "张三").putString("tel", "13800000000").commit();
		points.setText("99");
		// Typing 99 points is cut back to the user's 30.
		assertEquals("the typed points are cut to the user's", "30", points.getText().toString());
		assertEquals("请选择服务店铺", toastAfter(() -> click(a, R.id.tv_commitorder)));
		((MyApplication) a.getApplication()).selectStoreid = "3";
		assertEquals("订单生成成功，请到店安装并付款。", toastAfter(() -> click(a, R.id.tv_commitorder)));
		assertTrue(a.isFinishing());
		assertNull("paying at the store opens no pay screen", shadowOf(a).getNextStartedActivity());
		// Paying at the store saves the order with PayWay 0.
		assertEquals(0, server.store.rows("order", u.getIntValue("ID")).get(0).getIntValue("PayWay"));
	}

	@Test
	public void contactScreenChecksThePhone() {
		SetNameAndMobileActivity a = start(SetNameAndMobileActivity.class, null);
		((EditText) a.findViewById(R.id.et_inputname)).setText("张三");
		assertEquals("请填写您的联系电话。", toastAfter(() -> click(a, R.id.tv_savaanduse)));
		((EditText) a.findViewById(R.id.et_inputtel)).setText("1380000");
		assertEquals("请填写正确的手机号码", toastAfter(() -> click(a, R.id.tv_savaanduse)));
		// No phone number is stored after either rejected attempt.
		assertEquals("", MyApplication.sp.getString("tel", ""));
	}

	@Test
	public void alipayLeavesTheOrderUnpaidUntilTheProviderPays() throws Exception {
		JSONObject data = order(login(0), 2, 0, "13", "2");
		PayGoodsActivity a = start(PayGoodsActivity.class, payIntent(data));
		assertEquals("支付宝支付：70.0元", text(a, R.id.tv_payname));
		// With Billing.paid unset the payment fails and the order stays unpaid (state 1).
		assertEquals("支付失败!", toastAfter(() -> click(a, R.id.btn_ok)));
		assertEquals(1, serverOrder(data.get("ID")).getIntValue("OrderState"));
		Billing.paid = true;
		assertEquals("支付成功!", toastAfter(() -> click(a, R.id.btn_ok)));
		assertTrue(a.isFinishing());
		// Once payment succeeds the pay screen closes, and the order reaches state 2 on the
		// server.
		assertEquals("paid through the notify URL", 2, serverOrder(data.get("ID")).getIntValue("OrderState"));
	}

	@Test
	public void wechatPayOfTheNewOrderPaysItThroughItsNotifyUrl() throws Exception {
		JSONObject data = order(login(5), 3, 5, "13", "1");
		PayGoodsActivity a = start(PayGoodsActivity.class, payIntent(data));
		assertEquals("微信支付：30.0元", text(a, R.id.tv_payname));
		assertEquals("支付失败!", toastAfter(() -> click(a, R.id.btn_ok)));
		Billing.paid = true;
		assertEquals("支付成功!", toastAfter(() -> click(a, R.id.btn_ok)));
		assertEquals(2, serverOrder(data.get("ID")).getIntValue("OrderState"));
	}

	@Test
	public void myOrdersListProductAndServiceOrdersOnTheirTabs() throws Exception {
		JSONObject u = login(0);
		JSONObject tyre = order(u, 2, 0, "1", "1"), wash = order(u, 0, 0, "13", "1");
		OrderActivity a = start(OrderActivity.class, null);
		ViewPager pager = a.findViewById(R.id.vp_order);
		// The pager holds two pull-to-refresh lists, products at index 0 and services at index 1.
		waitFor("both tabs", () -> pager.getChildCount() == 2);
		ListView products = ((PullToRefreshListView) pager.getChildAt(0)).getRefreshableView();
		ListView services = ((PullToRefreshListView) pager.getChildAt(1)).getRefreshableView();
		waitFor("product orders", () -> count(products) == 1);
		View row = row(products, 0);
		assertEquals("订单号：" + tyre.getString("OrderNumber"), text(row, R.id.tv_order_no));
		assertEquals("待付款", text(row, R.id.tv_order_state));
		// Each order row nests its own goods list; the product order's single item shows as x1.
		assertEquals("x1", text(row(row.findViewById(R.id.lv_order_list), 0), R.id.tv_order_num));

		click(a, R.id.btn_order_right);
		waitFor("service orders", () -> count(services) == 1);
		row = row(services, 0);
		assertEquals("订单号：" + wash.getString("OrderNumber"), text(row, R.id.tv_order_no));
		row.findViewById(R.id.ll_order).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// Tapping a service row starts the detail screen with that order's bean under "Order".
		assertEquals(wash.getIntValue("ID"), ((Orderlist.DataBean) intent.getSerializableExtra("Order")).getID());
	}

	@Test
	public void ordersAskedForOnOneTabStayOnItAfterASwitchAndRowsShowTheirOwnGoods() throws Exception {
		JSONObject u = login(0);
		order(u, 2, 0, "1", "1");
		order(u, 0, 0, "13", "1");
		// Adds an order with an empty goods list straight to the store, so one product row has no
		// goods.
		JSONObject noGoods = new JSONObject(true);
		noGoods.put("UserID", u.getIntValue("ID"));
		noGoods.put("OrderType", 1);
		noGoods.put("OrderState", 1);
		noGoods.put("OrderNumber", "B0");
		noGoods.put("Goodslist", new JSONArray());
		server.store.add("order", noGoods);
		OrderActivity a;
		// Holding the store's lock delays the server's replies until after the tab switch, so the
		// product tab's rows arrive while the services tab is showing.
		synchronized (server.store) { // the server answers once the user has switched tabs
			a = start(OrderActivity.class, null);
			click(a, R.id.btn_order_right);
		}
		waitForRequests();
		ViewPager pager = a.findViewById(R.id.vp_order);
		ListView products = ((PullToRefreshListView) pager.getChildAt(0)).getRefreshableView();
		ListView services = ((PullToRefreshListView) pager.getChildAt(1)).getRefreshableView();
		// Rows still land on the tab that asked for them: two product orders and one service
		// order.
		assertEquals(2, count(products));
		assertEquals(1, count(services));

		// Finds which product row has the empty order; if it is item 0, empty is 0 and row 1's
		// view is reused for it.
		int empty = ((Orderlist.DataBean) rows(products).getItem(0)).getGoodslist().isEmpty() ? 0 : 1;
		View recycled = rows(products).getView(empty, row(products, 1 - empty), products);
		// A reused row shows none of the goods of the order it showed before.
		assertEquals(0, count(recycled.findViewById(R.id.lv_order_list)));
	}

	@Test
	public void payingCentsAsksWeChatForTheWholeCents() throws Exception {
		JSONObject g = Store.copy(server.store.find("goods", "ID", 13));
		// The copy's ID is removed so the store gives the new goods an ID of its own.
		g.remove("ID");
		g.put("ClassID", 902);
		g.put("Price", 19.9);
		JSONObject u = login(5);
		JSONObject data = order(u, 3, 5, server.store.add("goods", g).getString("ID"), "1");
		PayGoodsActivity a = start(PayGoodsActivity.class, payIntent(data));
		toastAfter(() -> click(a, R.id.btn_ok));
		// 19.90 less 5 points is 14.90 yuan, sent as 1490 cents; in doubles 19.9 - 5 is
		// 14.899999999999999, and cutting its hundredfold down would give 1489.
		assertEquals("19.90 less 5 points", "1490", ((PayReq) WXAPIFactory.lastReq).totalFee);
		OrderDetailsActivity d = details(listed(u, 1, data.get("ID")));
		// Clearing the last request ensures the next check sees the one sent from the detail
		// screen.
		WXAPIFactory.lastReq = null;
		toastAfter(() -> click(d, R.id.tv_order_details_blue));
		assertEquals("1490", ((PayReq) WXAPIFactory.lastReq).totalFee);
	}

	@Test
	public void orderDetailPaysThenConfirmsTheOrderDone() throws Exception {
		JSONObject u = login(10);
		JSONObject data = order(u, 2, 10, "13", "1");
		OrderDetailsActivity a = details(listed(u, 2, data.get("ID")));
		assertEquals("待付款", text(a, R.id.tv_order_state));
		// The detail screen shows the 25.0 left to pay after 10 points.
		assertEquals("¥ 25.0", text(a, R.id.tv_order_details_payprice));
		assertEquals("去支付", text(a, R.id.tv_order_details_blue));
		Billing.paid = true;
		assertEquals("支付成功!", toastAfter(() -> click(a, R.id.tv_order_details_blue)));
		assertEquals(2, serverOrder(data.get("ID")).getIntValue("OrderState"));

		OrderDetailsActivity paid = details(listed(u, 2, data.get("ID")));
		assertEquals("已付款", text(paid, R.id.tv_order_state));
		// A paid order hides the white button, and the blue one now confirms the order done.
		assertEquals(View.GONE, paid.findViewById(R.id.tv_order_details_white).getVisibility());
		assertEquals("完成订单成功", toastAfter(() -> click(paid, R.id.tv_order_details_blue)));
		assertTrue(paid.isFinishing());
		assertEquals(3, serverOrder(data.get("ID")).getIntValue("OrderState"));
		OrderDetailsActivity done = details(listed(u, 2, data.get("ID")));
		// Reopened once done, the white button only reports that the order is finished.
		assertEquals("该订单已完成", toastAfter(() -> click(done, R.id.tv_order_details_white)));
	}

	@Test
	public void orderDetailCancelsAnUnpaidOrderButNotOnePaidMeanwhile() throws Exception {
		JSONObject u = login(8);
		JSONObject data = order(u, 3, 8, "1", "1"), other = order(u, 2, 0, "1", "1");
		OrderDetailsActivity a = details(listed(u, 1, data.get("ID")));
		assertEquals("取消订单成功", toastAfter(() -> click(a, R.id.tv_order_details_white)));
		assertEquals(-1, serverOrder(data.get("ID")).getIntValue("OrderState"));
		// Cancelling returns the 8 points spent on the order.
		assertEquals("the points come back", 8, u.getIntValue("Score"));
		OrderDetailsActivity cancelled = details(listed(u, 1, data.get("ID")));
		assertEquals("该订单已取消", toastAfter(() -> click(cancelled, R.id.tv_order_details_white)));

		// This screen is opened while the order is unpaid, and the provider's notify then pays the
		// order behind it.
		OrderDetailsActivity stale = details(listed(u, 1, other.get("ID")));
		assertEquals("success", send("/pay/alipaynotify", "out_trade_no", "B20160101120000" + other.get("ID"), "total_fee", 629,
				"trade_status", "TRADE_SUCCESS"));
		// The cancel is refused, so the order stays paid (state 2).
		assertEquals("取消订单失败", toastAfter(() -> click(stale, R.id.tv_order_details_white)));
		assertEquals(2, serverOrder(other.get("ID")).getIntValue("OrderState"));
	}

	@Test
	public void servicePayChecksTheBalanceAndHasNoPaymentYet() {
		// The returned user gets a balance of 200, below the 300 price.
		login(0).put("Balance", 200);
		ServicePayActivity a = start(ServicePayActivity.class,
				new Intent().putExtra("payS", "1").putExtra("orderno", "B1").putExtra("price", "300"));
		waitFor("the balance", () -> text(a, R.id.iv_paystyletext).equals("账户支付（余额：200）"));
		assertEquals("支付金额：￥ 300", text(a, R.id.tv_orderpayprice));
		// With payS "1" the screen offers the account balance, and it refuses the payment because
		// 200 is less than 300.
		assertEquals("账户余额不足", toastAfter(() -> click(a, R.id.ll_balancepay)));
		ServicePayActivity alipay = start(ServicePayActivity.class,
				new Intent().putExtra("payS", "2").putExtra("orderno", "B1").putExtra("price", "30"));
		assertEquals("支付宝", text(alipay, R.id.iv_paystyletext));
		// With payS "2" the same row is labelled Alipay, and tapping it only says the method is
		// not supported yet.
		assertEquals("暂不支持", toastAfter(() -> click(alipay, R.id.ll_balancepay)));
	}
}
