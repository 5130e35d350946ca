/*
 * Exercises the goods list, its filter drawer, the goods detail and adding to the cart, all
 * against the test server's goods and cart tables. goodsList opens the list screen on a class ID,
 * and list() unwraps the pull-to-refresh view to get the real ListView. Paging is driven by pull,
 * and the drawer by settle, which runs the looper and draws the window. detailOfTyre2 chains the
 * list and detail screens: it taps the second row of class 1 and builds the detail screen from the
 * intent that tap started. Most checks poll with waitFor until the request-driven list count
 * reaches a known number.
 */
package cn.melvirio.convenient2trip.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.GoodsDetailsActivity;
import cn.melvirio.convenient2trip.activity.GoodsListActivity;
import cn.melvirio.convenient2trip.activity.MyCartListActivity;
import cn.melvirio.convenient2trip.adapter.TaocanAdapter;
import cn.melvirio.convenient2trip.bean.GoodsBean;
import cn.melvirio.convenient2trip.weight.WRefreshListView;
import standin.server.Store;

/** The goods list with paging, its filter drawer, the goods detail and adding to the cart. */
public class ShopGoodsTest extends ShopTestBase {

	/**
	 * Both extras are read by the screen: "id" picks the goods class that is requested, and
	 * "title" fills the title bar.
	 */
	private static GoodsListActivity goodsList(String classId) {
		return Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("id", classId).putExtra("title", "商品")).setup().get();
	}

	private static ListView list(GoodsListActivity a) {
		return ((WRefreshListView) a.findViewById(R.id.lv_storelist)).getRefreshableView();
	}

	/** Lets the drawer's slide run: it moves only as the window is drawn. */
	private static void settle(Activity a) {
		// The canvas must match the decor view's size, so the screen has to be laid out by setup()
		// before this is called.
		View root = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Forty rounds of 20 ms move the clock 800 ms, with one draw per round so the drawer can
		// take its next step of the slide.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			root.draw(canvas);
		}
	}

	@Test
	public void goodsListPagesByPulling() {
		// Twenty-five copies of goods 1 are moved to class 901, which holds nothing else, so the
		// list gets a full first page of 20 and a second page of 5.
		for (int i = 1; i <= 25; i++) {
			JSONObject g = Store.copy(server.store.find("goods", "ID", 1));
			g.remove("ID");
			g.put("ClassID", 901);
			g.put("GoodsName", "测试商品" + i);
			server.store.add("goods", g);
		}
		GoodsListActivity a = goodsList("901");
		WRefreshListView view = a.findViewById(R.id.lv_storelist);
		waitFor("first page", () -> count(list(a)) == 20);
		assertEquals("￥599", ((android.widget.TextView) rows(list(a)).getView(0, null, list(a)).findViewById(R.id.tv_price)).getText().toString());

		// A negative dy is a pull up at the list's end, which asks for the next page.
		pull(view, -view.getHeight() / 2);
		waitFor("second page", () -> count(list(a)) == 25);
		assertEquals("测试商品25", ((GoodsBean) rows(list(a)).getItem(24)).name);

		// A positive dy is a pull down from the top, which reloads page one and drops the second
		// page: 25 rows become 20.
		pull(view, view.getHeight() / 2);
		waitFor("refreshed first page", () -> count(list(a)) == 20);
	}

	@Test
	public void packagesShowAsCardsAndEmptyClassesSaySo() {
		GoodsListActivity packages = goodsList("4");
		waitFor("packages", () -> count(list(packages)) == 2);
		// Class 4 is shown with TaocanAdapter, the package card adapter, instead of the plain
		// goods rows.
		assertTrue(rows(list(packages)) instanceof TaocanAdapter);

		goodsList("6");
		waitFor("empty class toast", () -> "该分类暂无商品。".equals(toast()));
	}

	@Test
	public void filterDrawerNarrowsAndResetsTheList() {
		GoodsListActivity a = goodsList("1");
		// Class 1 holds 4 tyres before any filter is set.
		waitFor("tyres", () -> count(list(a)) == 4);
		DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
		View menu = a.findViewById(R.id.fl_rightmenu);
		a.findViewById(R.id.tv_cates).performClick();
		// The drawer opens only as the window is drawn, so isDrawerOpen would still be false
		// without settle.
		settle(a);
		assertTrue(drawer.isDrawerOpen(menu));
		ListView specs = a.findViewById(R.id.lv_catelist);
		GridView brands = a.findViewById(R.id.gv_marklist);
		waitFor("specs and brands", () -> count(specs) == 2 && count(brands) == 3);

		// The spec section must be expanded before its size grid can be tapped; the first size of
		// the first spec becomes the spec filter "1_1".
		a.findViewById(R.id.ll_categorylo).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_catecontent).getVisibility());
		GridView sizes = rows(specs).getView(0, null, specs).findViewById(R.id.nsgv_cates);
		rows(sizes).getView(0, null, sizes).performClick();
		a.findViewById(R.id.ll_marklist).performClick();
		// Combined with the third brand, the size filter leaves only one tyre in the list.
		rows(brands).getView(2, null, brands).performClick();
		a.findViewById(R.id.tv_sure).performClick();
		waitFor("filtered tyres", () -> count(list(a)) == 1);
		assertEquals("马牌 MC6 205/55R16", ((GoodsBean) rows(list(a)).getItem(0)).name);
		assertEquals("1_1", a.goodsspec);
		settle(a);
		assertFalse(drawer.isDrawerOpen(menu));

		// Reset clears the brand choice to the empty string and reloads all 4 tyres.
		a.findViewById(R.id.tv_reset).performClick();
		waitFor("all tyres again", () -> count(list(a)) == 4);
		assertEquals("", a.markerId);
	}

	private static GoodsDetailsActivity detailOfTyre2() {
		GoodsListActivity a = goodsList("1");
		waitFor("tyres", () -> count(list(a)) == 4);
		rows(list(a)).getView(1, null, list(a)).performClick();
		// The detail screen is built from the very intent the row tap started, so it carries the
		// tapped goods.
		return Robolectric.buildActivity(GoodsDetailsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	@Test
	public void detailAddsCountToCart() {
		JSONObject u = login();
		// An existing cart row of 2 means the badge starts at 2, and adding 3 later brings it to
		// 5.
		cartRow(u, 13, 2);
		GoodsDetailsActivity d = detailOfTyre2();
		assertEquals("米其林 竞驰 225/45R17", text(d, R.id.tv_goodsname));
		assertEquals("￥ 899", text(d, R.id.tv_price));
		assertEquals("http://203.0.113.10:100/wap/goodsinfo.aspx?id=2", shadowOf((WebView) d.findViewById(R.id.web_1)).getLastLoadedUrl());
		waitFor("cart badge", () -> d.findViewById(R.id.tv_oval_sendcount).getVisibility() == View.VISIBLE);
		assertEquals("2", text(d, R.id.tv_oval_sendcount));

		// After the minus tap the count reads 1; two plus taps then raise it to 3, and that count
		// is what gets added.
		d.findViewById(R.id.iv_jian).performClick();
		assertEquals("1", text(d, R.id.tv_count));
		d.findViewById(R.id.iv_jia).performClick();
		d.findViewById(R.id.iv_jia).performClick();
		d.findViewById(R.id.tv_buy).performClick();
		waitFor("added", () -> "购物车添加成功".equals(toast()));
		assertEquals("5", text(d, R.id.tv_oval_sendcount));
		List<JSONObject> cart = server.store.rows("cart", u.getIntValue("ID"));
		assertEquals(2, cart.get(0).getIntValue("GoodsID"));
		assertEquals(3, cart.get(0).getIntValue("GoodsCount"));
		// The stored row holds goods 2 with count 3, and "1" as its ExtraIDs.
		assertEquals("1", cart.get(0).getString("ExtraIDs"));

		// The attribute tab swaps the web page for the parameter list.
		d.findViewById(R.id.tv_goodsattr).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.lv_textparams).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.web_1).getVisibility());
		ListView params = d.findViewById(R.id.lv_textparams);
		assertEquals("规格：", ((android.widget.TextView) rows(params).getView(0, null, params).findViewById(R.id.tv_catename)).getText().toString());
		d.findViewById(R.id.rl_tocart).performClick();
		assertEquals(MyCartListActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineTheFilterStillResetsAndConfirmsAndTheDetailLetsGoOfItsDialog() {
		GoodsListActivity[] a = new GoodsListActivity[1];
		// The array holder lets the lambda hand out the screen that was built while offline.
		offline(() -> a[0] = goodsList("1"));
		// Once offline() returns the server is reachable again, so reset loads the 4 tyres even
		// though the first load failed.
		a[0].findViewById(R.id.tv_reset).performClick();
		waitFor("tyres", () -> count(list(a[0])) == 4);
		a[0].findViewById(R.id.tv_sure).performClick();
		// With no filter picked, confirming sends a request that still leaves all 4 tyres;
		// waitForRequests makes sure it has finished before the count is checked.
		waitForRequests();
		assertEquals(4, count(list(a[0])));

		rows(list(a[0])).getView(1, null, list(a[0])).performClick();
		Intent detail = shadowOf(a[0]).getNextStartedActivity();
		offline(() -> Robolectric.buildActivity(GoodsDetailsActivity.class, detail).setup());
		assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void addingToCartNeedsLogin() {
		// No login() here, so no user is stored and the add is refused before any request is made.
		GoodsDetailsActivity d = detailOfTyre2();
		d.findViewById(R.id.tv_buy).performClick();
		waitFor("login asked", () -> "请先登录".equals(toast()));
		assertEquals(View.GONE, d.findViewById(R.id.tv_oval_sendcount).getVisibility());
	}
}
