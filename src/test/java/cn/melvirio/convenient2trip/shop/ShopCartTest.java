/*
 * Drives the shopping cart screen against the test server: cartRow seeds rows for a freshly
 * logged-in user, cart() opens the screen and waits for the rows to load, and each test then taps
 * rows, the check-all bar and the delete popup. Results are read back from the screen texts, from
 * the toasts and from the server's cart table. The deleted, reloaded and count-saved checks poll
 * with waitFor, because the app's requests finish on other threads.
 */
package cn.melvirio.convenient2trip.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CreatOrder;
import cn.melvirio.convenient2trip.activity.MyCartListActivity;

/** The cart: checking rows, counts, totals, deleting with confirmation, settling. */
public class ShopCartTest extends ShopTestBase {

	/**
	 * Waits until the list holds exactly the expected number of rows, so the first row is known to
	 * be loaded before any test taps it.
	 */
	private static MyCartListActivity cart(int rows) {
		MyCartListActivity a = Robolectric.buildActivity(MyCartListActivity.class).setup().get();
		ListView list = a.findViewById(R.id.lv_cartlist);
		waitFor("cart rows", () -> count(list) == rows);
		return a;
	}

	/**
	 * Builds a fresh row view from the unwrapped adapter, so the clicks reach the row's own
	 * listeners without the list being laid out.
	 */
	private static View row(MyCartListActivity a, int position) {
		ListView list = a.findViewById(R.id.lv_cartlist);
		return rows(list).getView(position, null, list);
	}

	/**
	 * Deleting takes two taps: tv_delete opens a popup window, and only its tv_sure sends the
	 * delete request.
	 */
	private static void confirmDelete(MyCartListActivity a) {
		a.findViewById(R.id.tv_delete).performClick();
		PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_sure).performClick();
	}

	@Test
	public void cartChecksCountsDeletesAndSettles() {
		JSONObject u = login();
		cartRow(u, 2, 1);
		JSONObject wash = cartRow(u, 13, 2);
		MyCartListActivity a = cart(2);
		// Row 0 is the goods 13 row: its count of 2 shows as "x 2", even though that row was added
		// second.
		assertEquals("x 2", ((android.widget.TextView) row(a, 0).findViewById(R.id.tv_goodsnum)).getText().toString());

		// With nothing checked, settling stops at a toast and starts no order screen.
		a.findViewById(R.id.tv_commit2pay).performClick();
		assertEquals("请先选择要支付的商品。", toast());
		View washRow = row(a, 0);
		washRow.findViewById(R.id.iv_imagechecked).performClick();
		// Checking the goods 13 row at count 2 gives ￥70.00, which is 35 each; one more tap on the
		// plus button gives 3 × 35 = ￥105.00.
		assertEquals("￥70.00", text(a, R.id.tv_totalmoney));
		washRow.findViewById(R.id.iv_cartjia).performClick();
		assertEquals("￥105.00", text(a, R.id.tv_totalmoney));
		// Each count change is also saved on the server, so the test polls the stored cart row
		// rather than the screen.
		waitFor("count saved", () -> wash.getIntValue("GoodsCount") == 3);
		washRow.findViewById(R.id.iv_cartjian).performClick();
		waitFor("count saved", () -> wash.getIntValue("GoodsCount") == 2);
		washRow.findViewById(R.id.iv_cartjian).performClick();
		waitFor("count saved", () -> wash.getIntValue("GoodsCount") == 1);
		washRow.findViewById(R.id.iv_cartjian).performClick();
		// At count 1 the minus button no longer lowers the count.
		assertEquals("1", ((android.widget.TextView) washRow.findViewById(R.id.iv_cartcount)).getText().toString());

		a.findViewById(R.id.ll_allcheck).performClick();
		// Checking all rows sums goods 13 at 1 × 35 with goods 2 at 899, which is ￥934.00.
		assertEquals("￥934.00", text(a, R.id.tv_totalmoney));
		a.findViewById(R.id.tv_commit2pay).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(CreatOrder.class.getName(), order.getComponent().getClassName());
		assertEquals(2, ((List<?>) order.getSerializableExtra("goods")).size());

		// The second check-all tap unchecks every row, so only the goods 13 row is checked for
		// deletion.
		a.findViewById(R.id.ll_allcheck).performClick();
		row(a, 0).findViewById(R.id.iv_imagechecked).performClick();
		confirmDelete(a);
		waitFor("deleted", () -> "删除成功".equals(toast()));
		assertEquals(1, server.store.rows("cart", u.getIntValue("ID")).size());
		assertEquals(2, server.store.rows("cart", u.getIntValue("ID")).get(0).getIntValue("GoodsID"));
		waitFor("reloaded", () -> count(a.findViewById(R.id.lv_cartlist)) == 1);
	}

	@Test
	public void deletingNothingOrWithoutLoginSaysSo() {
		cartRow(login(), 13, 1);
		ActivityController<MyCartListActivity> controller = Robolectric.buildActivity(MyCartListActivity.class).setup();
		MyCartListActivity a = controller.get();
		waitFor("cart rows", () -> count(a.findViewById(R.id.lv_cartlist)) == 1);
		confirmDelete(a);
		waitFor("nothing selected", () -> "请选择要删除的商品".equals(toast()));
		assertEquals(1, count(a.findViewById(R.id.lv_cartlist)));

		// A user ID of "0" stands for being logged out; pausing and resuming the screen makes it
		// reload the cart with that ID.
		cn.melvirio.convenient2trip.utils.SpUtils.putData(a, "userid", "0");
		controller.pause().resume();
		waitFor("logged out cart", () -> "购物车暂无商品。".equals(toast()));
		assertEquals("the goods shown before are gone", 0, count(a.findViewById(R.id.lv_cartlist)));
	}

	@Test
	public void cartOfflineSaysSoAndLetsGoOfItsDialog() {
		cartRow(login(), 13, 1);
		// The screen is built while the server is unreachable, so its first load fails and must
		// close its loading dialog.
		offline(() -> Robolectric.buildActivity(MyCartListActivity.class).setup());
		assertEquals("获取购物车列表失败，请检查网络", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
