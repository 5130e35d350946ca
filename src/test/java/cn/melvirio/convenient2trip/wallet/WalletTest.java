/*
 * Robolectric tests that drive WalletActivity and the screens it starts, checking what those
 * screens show and what the test server's store holds afterwards. Each test seeds a new user with
 * entry and login, then builds the wallet and clicks a view. It then follows the Intent that click
 * started, using started, and opens that screen with it. Each screen comes from its own
 * controller, so a result passed from one screen to another has to be handed over by hand. Loads
 * from the server are asynchronous, so results that depend on them are polled with waitFor rather
 * than read straight after the click.
 */
package cn.melvirio.convenient2trip.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.BindBankActivity;
import cn.melvirio.convenient2trip.activity.ChooseBankActivity;
import cn.melvirio.convenient2trip.activity.IncomeDetailsActivity;
import cn.melvirio.convenient2trip.activity.MyCouponActivity;
import cn.melvirio.convenient2trip.activity.WalletActivity;
import cn.melvirio.convenient2trip.activity.WithdrawalActivity;
import cn.melvirio.convenient2trip.activity.WithdrawalDetailsActivity;
import cn.melvirio.convenient2trip.bean.MeList;
import standin.server.Store;

/** 我的钱包 and the screens it opens, started as ThirdFragment's 我的钱包 header starts WalletActivity. */
public class WalletTest extends WalletTestBase {
	/**
	 * Card number used for every bound card and transfer row here; the screens show its last four
	 * digits as 尾号0121.
	 */
	private static final String CARD = "6227001234567890121";

	/**
	 * The rows live in the ListView that PullToRefreshListView wraps, so the shown, row and
	 * clickRow helpers must be given that inner view.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.mRefreshListView)).getRefreshableView();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its first loads have already
	 * begun when this returns.
	 */
	private static ActivityController<WalletActivity> wallet() {
		return Robolectric.buildActivity(WalletActivity.class, new Intent(app(), WalletActivity.class)).setup();
	}

	/**
	 * Reads the private isBindBank flag by reflection; the tests poll it to know that the wallet's
	 * card lookup has come back.
	 */
	private static boolean cardKnown(WalletActivity w) {
		return ReflectionHelpers.<Boolean>getField(w, "isBindBank");
	}

	/**
	 * Puts a bank card row for the user straight into the store, skipping the bind screen. The
	 * returned row carries the ID that a later transfer row must point at.
	 */
	private static JSONObject card(JSONObject u, String bank) {
		JSONObject c = new JSONObject();
		c.put("UserID", u.getIntValue("ID"));
		c.put("BankName", bank);
		c.put("CardHolder", "张三");
		c.put("CardNumber", CARD);
		return server.store.add("bankcard", c);
	}

	@Test
	public void walletShowsBalanceReferralIncomeAndAvatar() {
		JSONObject entry = entry(88);
		// The screen is expected to show the sum of the downline Amount values: 12.5 + 7 = 19.5.
		entry.put("downline", Store.list(JSONObject.parseObject("{\"Intro\":\"推广下线收益\",\"Amount\":12.5}"),
				JSONObject.parseObject("{\"Intro\":\"推广下线收益\",\"Amount\":7}")));
		login(entry);
		WalletActivity w = wallet().get();
		ImageView avatar = w.findViewById(R.id.iv_wallet_touxiang);
		assertEquals("我的钱包", text(w, R.id.tv_title_bar_title));
		assertEquals("账户余额  ¥ 88", text(w, R.id.tv_wallet_price));
		waitFor("referral income", () -> text(w, R.id.tv_wallet_shouyi).equals("¥ 19.5"));
		// Passes once the drawable is no longer the me_touxiang placeholder, meaning the image
		// loaded for the user has replaced it.
		waitFor("the avatar from the server", () -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.me_touxiang);
		ListView menu = w.findViewById(R.id.lv_wallet_list);
		assertEquals("绑定银行卡", ((MeList) menu.getAdapter().getItem(0)).getTitle());
		assertEquals("提现记录", ((MeList) menu.getAdapter().getItem(1)).getTitle());
	}

	@Test
	public void withdrawWithoutCardOffersBindingAndTheBoundCardIsKept() {
		JSONObject u = login(entry(0));
		ActivityController<WalletActivity> wc = wallet();
		WalletActivity w = wc.get();
		// With no card bound, the withdraw button offers binding in a popup instead of opening
		// WithdrawalActivity.
		click(w, R.id.fl_wallet_right);
		assertEquals("您当前还没有绑定银行卡", ((android.widget.TextView) popup(R.id.tv_pop_msg_content)).getText().toString());
		popup(R.id.tv_pop_msg_ok).performClick();
		BindBankActivity b = open(BindBankActivity.class, started(w, BindBankActivity.class));

		click(b, R.id.btn_bind_bank);
		assertEquals("请先选择开户行！", toast());
		click(b, R.id.ll_choose_bank);
		Intent choose = started(b, ChooseBankActivity.class);
		ChooseBankActivity c = open(ChooseBankActivity.class, choose);
		// The bank list has six rows, and row 2 is 建设银行. Choosing it finishes ChooseBankActivity
		// with a result.
		assertEquals(6, shown(list(c)));
		clickRow(list(c), 2);
		assertTrue(c.isFinishing());
		// Each activity comes from its own controller, so the chosen bank reaches BindBankActivity
		// only by passing c's result intent to receiveResult.
		shadowOf(b).receiveResult(choose, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		assertEquals("建设银行", text(b, R.id.tv_bank_name));

		type(b, R.id.et_bank_name, "张三");
		type(b, R.id.et_bank_cardno, CARD);
		type(b, R.id.et_bank_cardno2, "6227001234567890139");
		click(b, R.id.btn_bind_bank);
		assertEquals("两次输入的储蓄卡号不一致！", toast());
		// Both fields match here, yet the test expects this number to be rejected while CARD is
		// accepted.
		type(b, R.id.et_bank_cardno, "6227001234567890122");
		type(b, R.id.et_bank_cardno2, "6227001234567890122");
		click(b, R.id.btn_bind_bank);
		assertEquals("请输入正确的储蓄卡号！", toast());
		type(b, R.id.et_bank_cardno, CARD);
		type(b, R.id.et_bank_cardno2, CARD);
		click(b, R.id.btn_bind_bank);
		waitFor("the card bound", b::isFinishing);
		assertEquals("绑定成功", toast());
		List<JSONObject> cards = server.store.rows("bankcard", u.getIntValue("ID"));
		assertEquals(1, cards.size());
		assertEquals("建设银行", cards.get(0).getString("BankName"));
		assertEquals("张三", cards.get(0).getString("CardHolder"));
		assertEquals(CARD, cards.get(0).getString("CardNumber"));

		// The test relies on a resume to make the wallet look the card up again and set
		// isBindBank.
		wc.pause().resume();
		waitFor("the wallet to know the card", () -> cardKnown(w));
		// Once a card is known, the bind row only toasts that a card is already bound.
		clickRow(w.findViewById(R.id.lv_wallet_list), 0);
		assertEquals("您已经绑定了银行卡！", toast());
	}

	@Test
	public void withdrawTakesTheAmountFromTheBalanceAndRefusesMoreThanIt() {
		JSONObject u = login(entry(100));
		JSONObject card = card(u, "工商银行");
		WalletActivity w = wallet().get();
		// Waits until the card lookup is done; a click before that would take the no-card popup
		// path from the test above.
		waitFor("the card", () -> cardKnown(w));
		click(w, R.id.fl_wallet_right);
		WithdrawalActivity wd = open(WithdrawalActivity.class, started(w, WithdrawalActivity.class));
		assertEquals("工商银行-储蓄卡", text(wd, R.id.tv_withdrawal_name));
		assertEquals("尾号0121", text(wd, R.id.tv_withdrawal_num));
		assertEquals("¥ 100", text(wd, R.id.tv_withdrawal_price));

		click(wd, R.id.btn_withdrawal);
		// The empty-amount toast is read at once, while the over-balance refusal below is polled
		// for.
		assertEquals("请输入提现金额!", toast());
		type(wd, R.id.et_withdrawal_price, "150");
		click(wd, R.id.btn_withdrawal);
		waitFor("the refusal", () -> "提现金额不能大于账户余额".equals(toast()));
		assertFalse(wd.isFinishing());
		// A refused withdrawal must leave the stored Balance at 100.
		assertEquals(100, u.getDoubleValue("Balance"), 0);

		type(wd, R.id.et_withdrawal_price, "30.456");
		// The amount field keeps at most two decimals and drops the rest, so 30.456 becomes 30.45,
		// not 30.46.
		assertEquals("30.45", text(wd, R.id.et_withdrawal_price));
		click(wd, R.id.btn_withdrawal);
		waitFor("the transfer", wd::isFinishing);
		assertEquals("提现正在申请状态...", toast());
		// 100 − 30.45 = 69.55 is taken off the stored balance once the transfer is made.
		assertEquals(69.55, u.getDoubleValue("Balance"), 0.001);
		List<JSONObject> transfers = server.store.rows("transfer", u.getIntValue("ID"));
		assertEquals(1, transfers.size());
		assertEquals(30.45, transfers.get(0).getDoubleValue("Amount"), 0.001);
		assertEquals(card.getIntValue("ID"), transfers.get(0).getIntValue("CardID"));
	}

	@Test
	public void withdrawalRecordsComeTenAPage() {
		JSONObject u = login(entry(0));
		// Twelve transfers with Amounts 1 to 12, two more than fit on one page.
		for (int i = 1; i <= 12; i++) {
			JSONObject t = new JSONObject();
			t.put("UserID", u.getIntValue("ID"));
			t.put("BankName", "建设银行");
			t.put("CardNumber", CARD);
			t.put("Amount", i);
			t.put("Vstate", 1);
			server.store.add("transfer", t);
		}
		WalletActivity w = wallet().get();
		clickRow(w.findViewById(R.id.lv_wallet_list), 1);
		WithdrawalDetailsActivity d = open(WithdrawalDetailsActivity.class, started(w, WithdrawalDetailsActivity.class));
		waitFor("page 1", () -> shown(list(d)) == 10);
		assertEquals("提现-中国建设银行尾号0121银行卡", text(row(list(d), 0), R.id.tv_withdrawal_msg));
		// Row 0 is the transfer added last (Amount 12), shown with a minus sign, and its bank is
		// shown as 中国建设银行.
		assertEquals("-12", text(row(list(d), 0), R.id.tv_withdrawal_price));
		// Calls the load-more callback directly instead of using a pull gesture; the second page
		// brings the remaining two rows.
		d.onLoadMore(null);
		waitFor("page 2", () -> shown(list(d)) == 12);
		d.onLoadMore(null);
		// A third load finds nothing more and only shows a toast.
		waitFor("the end", () -> "已加载全部提现记录！".equals(toast()));
	}

	@Test
	public void incomeRecordsShowFaresCreditedToTheDriver() {
		JSONObject u = login(entry(0));
		WalletActivity w = wallet().get();
		click(w, R.id.fl_wallet_left);
		IncomeDetailsActivity in = open(IncomeDetailsActivity.class, started(w, IncomeDetailsActivity.class));
		// With no income yet, the first load only toasts that there is nothing to show.
		waitFor("the empty list", () -> "暂无任何信息！".equals(toast()));
		for (int i = 0; i < 11; i++) {
			// Eleven fares of 20 to 30, from phones 13800000010 to 13800000020, each credited to
			// the user's Balance.
			server.store.addIncome(u.getIntValue("ID"), 20 + i, "顺风车车费", "138000000" + (10 + i));
		}
		// Reloads from the first page now that the store has rows.
		in.onRefresh(null);
		waitFor("page 1", () -> shown(list(in)) == 10);
		assertEquals("顺风车车费", text(row(list(in), 0), R.id.tv_income_title));
		// Row 0 is the fare added last: 30, from 13800000020.
		assertEquals("+30", text(row(list(in), 0), R.id.tv_income_price));
		assertEquals("来自乘客13800000020", text(row(list(in), 0), R.id.tv_income_from));
		in.onLoadMore(null);
		waitFor("page 2", () -> shown(list(in)) == 11);
		// 0 + (20 + 21 + … + 30) = 11 × 25 = 275.
		assertEquals(275, u.getIntValue("Balance"));
	}

	@Test
	public void couponsAreTheOnesTheServerGaveTheUser() {
		JSONObject entry = entry(0);
		entry.put("coupon", Store.list(JSONObject.parseObject(
				"{\"CouponType\":2,\"CouponName\":\"洗车抵用券\",\"DateLine\":\"2031-01-31 23:59:59\",\"Amount\":20,\"Vstate\":0}")));
		login(entry);
		WalletActivity w = wallet().get();
		click(w, R.id.ll_wallet_youhui);
		MyCouponActivity c = open(MyCouponActivity.class, started(w, MyCouponActivity.class));
		// One coupon is seeded, yet two rows are expected; the second row, 新用户专享券, is not in the
		// seed.
		waitFor("the coupons", () -> shown(list(c)) == 2);
		assertEquals("洗车抵用券", text(row(list(c), 0), R.id.tv_coupon_title));
		// Only the date part of DateLine is shown.
		assertEquals("有效期至2031-01-31", text(row(list(c), 0), R.id.tv_coupon_time));
		assertEquals("20", text(row(list(c), 0), R.id.tv_coupon_price));
		assertEquals("新用户专享券", text(row(list(c), 1), R.id.tv_coupon_title));
	}
}
