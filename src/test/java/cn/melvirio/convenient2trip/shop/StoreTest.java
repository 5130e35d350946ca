/*
 * Tests the nearby-store list, a store's detail screen, its comment list and the add-comment
 * screen against the test server's shop and comment data. nearby opens the list and waits for
 * rows, and details goes on from there by tapping the row with the given name. Added comments and
 * shops change later screens: a new comment shows in the comment list and in the nearby score.
 * Shops added by a test are removed again in finally, under the store's lock.
 */
package cn.melvirio.convenient2trip.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.AddCriticalActivity;
import cn.melvirio.convenient2trip.activity.GoodsListActivity;
import cn.melvirio.convenient2trip.activity.StoreAllCriticalActivity;
import cn.melvirio.convenient2trip.activity.StoreCriticalActivity;
import cn.melvirio.convenient2trip.activity.StoreDetailsActivity;
import cn.melvirio.convenient2trip.activity.StoreListActivity;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.Store;
import cn.melvirio.convenient2trip.protocol.MyProtocol;
import cn.melvirio.convenient2trip.weight.WRefreshListView;

/** Nearby stores, a store's detail, its comments and a new comment. */
public class StoreTest extends OrderTestBase {

	/**
	 * Unwraps the pull-to-refresh view, which both the store list and the comment screens use
	 * under the lv_storelist ID.
	 */
	private static ListView list(android.app.Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_storelist)).getRefreshableView();
	}

	/** The nearby-store screen once its list has loaded. */
	private static StoreListActivity nearby() {
		StoreListActivity a = start(StoreListActivity.class, null);
		waitFor("nearby stores", () -> count(list(a)) > 0);
		return a;
	}

	/** The detail screen of the named nearby store, opened by a tap on its row. */
	private static StoreDetailsActivity details(String name) {
		// Rows are searched by their shown name, so the test does not depend on a store's position
		// in the list.
		StoreListActivity a = nearby();
		for (int i = 0; i < count(list(a)); i++) {
			View row = row(list(a), i);
			if (text(row, R.id.tv_storename).equals(name)) {
				row.performClick();
				return next(a, StoreDetailsActivity.class);
			}
		}
		// Reaching here means no row carried the name.
		throw new AssertionError(name + " not listed");
	}

	private static boolean red(ImageView star) {
		// A star counts as red when its drawable was made from red_star.
		return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.red_star;
	}

	@Test
	public void nearbyStoresAreTheShopsAroundTheFixNearestFirst() {
		StoreListActivity a = nearby();
		// Three shops are near the device's location; the shop in Beijing is not among them.
		assertEquals("the Beijing shop is not near", 3, count(list(a)));
		View row = row(list(a), 0);
		assertEquals("途便利金水店", text(row, R.id.tv_storename));
		assertEquals("评价 9", text(row, R.id.tv_score));
		assertTrue(text(row, R.id.tv_ordernum).endsWith("单"));
		assertEquals("郑州市金水区花园路88号", text(row, R.id.tv_address));
		assertEquals("途便利二七店", text(row(list(a), 1), R.id.tv_storename));
		row.performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped row's Store object travels in the "data" extra, and the first row is store 1.
		assertEquals("1", ((Store) intent.getSerializableExtra("data")).id);

		// a fix that comes once the list is there, as after a pull made before the first fix
		a.mLocationClient.stop();
		// Restarting the location client delivers a new location while rows are already shown; the
		// count stays at 3 instead of doubling to 6.
		a.mLocationClient.start();
		waitForRequests();
		assertEquals("the fix's first page replaces the list", 3, count(list(a)));
	}

	@Test
	public void aNextPageThatFailedComesWithTheNextPull() {
		List<JSONObject> added = new ArrayList<JSONObject>();
		// Twenty copies of shop 1 sit at the same place, so 23 shops are near: a first page of 20
		// and a second of 3.
		for (int i = 1; i <= 20; i++) {
			JSONObject shop = standin.server.Store.copy(server.store.find("shop", "ID", 1));
			shop.remove("ID");
			shop.put("Name", "测试店" + i);
			added.add(server.store.add("shop", shop));
		}
		try {
			StoreListActivity a = nearby();
			WRefreshListView view = a.findViewById(R.id.lv_storelist);
			assertEquals(20, count(list(a)));
			// The first pull fails while offline, and the second pull must still fetch the missing
			// page.
			offline(() -> pull(view, -view.getHeight() / 2));
			pull(view, -view.getHeight() / 2);
			waitFor("the second page", () -> count(list(a)) == 23);
		} finally {
			synchronized (server.store) {
				// The copies are removed under the store's lock, since the server reads that table
				// from its own thread, and the later tests see the usual three shops again.
				server.store.table("shop").removeAll(added);
			}
		}
	}

	@Test
	public void storeDetailShowsHoursAndScoreCallsTheShopAndLeadsToItsServices() throws Exception {
		// the 车辆服务 tab has loaded the goods classes, as before any way into this screen
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Fills cateList from the server's goods class list, which the store detail screen uses to
		// link each service to its goods.
		app.cateList = MyProtocol.protocol().parseAllData(new JSONArray(post("/api/goodsclasslist").getJSONArray("data").toJSONString()));
		StoreDetailsActivity a = details("途便利金水店");
		assertEquals("08:00 - 20:00", text(a, R.id.tv_duration));
		// A score of 4 lights stars 1 to 4 in red and leaves star 5 plain.
		assertEquals("4", text(a, R.id.tv_storescore));
		assertEquals("2人", text(a, R.id.tv_crimennum));
		assertTrue(red(a.findViewById(R.id.iv_star4)));
		assertTrue(!red(a.findViewById(R.id.iv_star5)));

		click(a, R.id.iv_callstore);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("门店电话\t0371-65550001", text(pop, R.id.tv_phonenum));
		pop.findViewById(R.id.tv_callstore).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		// Calling the store opens the dialer with the store's number and does not place the call.
		assertEquals(Intent.ACTION_DIAL + " tel:0371-65550001", dial.getAction() + " " + dial.getData());

		click(a, R.id.ll_cate1);
		assertEquals("立即更换轮胎", text(a, R.id.tv_exchangethings));
		click(a, R.id.tv_exchangethings);
		Intent goods = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("精品轮胎", goods.getStringExtra("title"));
		// Opening a service from a store also records that store as the one chosen for the order.
		assertEquals("the store is chosen for the order", "1", app.selectStoreid);
	}

	@Test
	public void serviceTheStoreLacksLeadsNowhere() {
		StoreDetailsActivity a = details("途便利二七店");
		click(a, R.id.ll_cate2);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_exchangethings).getVisibility());
		assertEquals("暂无汽车保养", text(a, R.id.tv_exchangethings));
		click(a, R.id.tv_exchangethings);
		// A service the store does not offer shows a 暂无 label, and tapping it starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void storeCommentsListAndANewCommentJoinsListAndScore() {
		// The user starts with 0 points, and the new comment is shown under this user's nickname.
		JSONObject u = login(0);
		ActivityController<StoreAllCriticalActivity> controller = Robolectric.buildActivity(StoreAllCriticalActivity.class,
				new Intent().putExtra("id", "3"));
		StoreAllCriticalActivity a = controller.get();
		// Store 3 has no comments yet, so its first load ends in a toast that is raised during
		// setup().
		assertEquals("暂无评论", toastAfter(() -> controller.setup()));
		assertEquals("门店评价", text(a, R.id.tv_title));
		assertEquals("评价", text(a, R.id.tv_cates));

		click(a, R.id.tv_cates);
		AddCriticalActivity add = next(a, AddCriticalActivity.class);
		// Submitting with an empty text is refused with a toast, before any request is sent.
		assertEquals("请输入您的评价", toastAfter(() -> click(add, R.id.tv_title_bar_menu)));
		((RatingBar) add.findViewById(R.id.rb_critical_pingjia)).setRating(4);
		((EditText) add.findViewById(R.id.et_critical_pingjia)).setText("洗车很干净");
		assertEquals("评价成功", toastAfter(() -> click(add, R.id.tv_title_bar_menu)));
		assertTrue(add.isFinishing());

		// Resuming the screen reloads its comments, which brings in the new one.
		controller.pause().resume();
		waitFor("the new comment", () -> count(list(a)) == 1);
		View row = row(list(a), 0);
		assertEquals("洗车很干净", text(row, R.id.tv_cricontent));
		assertEquals(u.getString("NickName"), text(row, R.id.tv_criernickname));
		LinearLayout stars = row.findViewById(R.id.ll_cristars);
		assertEquals(5, stars.getChildCount());
		// A rating of 4 shows five stars, the first four in red.
		assertTrue(red((ImageView) stars.getChildAt(3)) && !red((ImageView) stars.getChildAt(4)));

		StoreListActivity nearby = nearby();
		// The new 4-star comment also shows on the nearby list, where the third row now reads 评价
		// 4.
		assertEquals("评价 4", text(row(list(nearby), 2), R.id.tv_score));
	}

	@Test
	public void storeCriticalScreenOpensWithItsTitle() {
		// Opened with no intent, the screen has no store ID, shows its title and loads no
		// comments.
		StoreCriticalActivity a = start(StoreCriticalActivity.class, null);
		assertEquals("门店评价", text(a, R.id.tv_title));
		assertEquals(0, count(list(a)));
	}
}
