/*
 * Drives the 车辆服务 tab of MainActivity: its car panel, banners and service tiles, choosing a car,
 * and the sub-category screen that a tile opens. shopTab opens the tab and waits for its six
 * tiles, and tapTile returns the intent that a tile starts. Each test then either builds the
 * started screen with Robolectric or checks the intent's extras. Car choices are read back from
 * the static MyApplication.carMarkId and from MyApplication.sp.
 */
package cn.melvirio.convenient2trip.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TabWidget;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.CarMsgActivity;
import cn.melvirio.convenient2trip.activity.ContactsListActivity;
import cn.melvirio.convenient2trip.activity.GoodsCateActivity;
import cn.melvirio.convenient2trip.activity.GoodsListActivity;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.fragment.SecondFragment;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.weight.WRefreshListView;

/** The 车辆服务 tab, picking the car that goods must fit, sub-categories. */
public class ShopTabTest extends ShopTestBase {

	@Test
	public void tabShowsTilesBannersAndMyCar() {
		JSONObject u = login();
		// A car stored for this user with brand 2 and model 201 is what the tab's car panel loads
		// and shows.
		JSONObject car = new JSONObject();
		car.put("UserID", u.getIntValue("ID"));
		car.put("CarBrandID", 2);
		car.put("CarBrandName", "宝马");
		car.put("BrandLogo", "/images/brand/2.png");
		car.put("CarModelID", 201);
		car.put("CarModelName", "3系");
		car.put("RoadMileage", 12000);
		car.put("RoadTime", "2015-06-01");
		server.store.add("car", car);

		MainActivity main = shopTab();
		waitFor("my car", () -> text(main, R.id.tv_carmarkname).equals("宝马 3系"));
		assertEquals("行驶里程：12000km", text(main, R.id.tv_licheng));
		assertEquals("上路时间：2015-06-01", text(main, R.id.tv_shanglu));
		// The car mark joins brand ID and model ID with an underscore: brand 2 and model 201 give
		// "2_201".
		assertEquals("2_201", MyApplication.carMarkId);
		ViewPager banner = main.findViewById(R.id.pager_homepage_top);
		waitFor("banners", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

		main.findViewById(R.id.ll_edit).performClick();
		assertEquals(CarMsgActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Tile 0 opens goods class 1, titled 精品轮胎; tile 5 opens class 3.
		Intent tyres = tapTile(main, 0);
		assertEquals(GoodsListActivity.class.getName(), tyres.getComponent().getClassName());
		assertEquals("1", tyres.getStringExtra("id"));
		assertEquals("精品轮胎", tyres.getStringExtra("title"));
		assertEquals("3", tapTile(main, 5).getStringExtra("id"));

		SecondFragment shop = null;
		// The last SecondFragment in the manager's list is kept; the fields read below come from
		// that instance.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			shop = f instanceof SecondFragment ? (SecondFragment) f : shop;
		}
		assertNotNull("the fix is on the map", ReflectionHelpers.getField(shop.baiduMap, "locationData"));
		LocationClient fixes = shop.locationClient;
		// The banner page is noted before leaving the tab, so it can be compared after six idle
		// seconds.
		int page = banner.getCurrentItem();
		SpUtils.putData(main, "isLogin", false);
		TabWidget tabs = main.findViewById(android.R.id.tabs);
		// Tab 2 is another tab, so leaving to it should stop the banner from turning and stop the
		// location client.
		tabs.getChildTabViewAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("the banner off screen stands still", page, banner.getCurrentItem());
		assertFalse("the tab's location stopped with its view", ReflectionHelpers.<Boolean>getField(fixes, "started"));
		tabs.getChildTabViewAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("logged out, the car shown stays", "宝马 3系", text(main, R.id.tv_carmarkname));
	}

	@Test
	public void pickedCarFiltersGoods() {
		MainActivity main = shopTab();
		// No user is logged in, so the edit link stays invisible.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_edit).getVisibility());
		main.findViewById(R.id.iv_carmark).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ContactsListActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertFalse(pick.intent.getBooleanExtra("isShowColor", true));
		// The result supplies brand 7 and model 701, the same extra keys the car picker returns;
		// they are stored as "7_701".
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("brandid", 7).putExtra("modelid", 701)
				.putExtra("colorid", 0).putExtra("img", "http://203.0.113.10:100/images/brand/7.png")
				.putExtra("brandname", "丰田").putExtra("modelname", "卡罗拉"));
		assertEquals("丰田 卡罗拉", text(main, R.id.tv_carmarkname));
		assertEquals("7_701", MyApplication.sp.getString("carmark_id", ""));

		GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, tapTile(main, 0)).setup().get();
		WRefreshListView rows = list.findViewById(R.id.lv_storelist);
		// With 卡罗拉 chosen, class 1 lists 2 tyres rather than all 4.
		waitFor("tyres for 卡罗拉", () -> count(rows.getRefreshableView()) == 2);
		assertEquals("马牌 MC6 205/55R16", ((cn.melvirio.convenient2trip.bean.GoodsBean) rows(rows.getRefreshableView()).getItem(1)).name);
	}

	@Test
	public void subCategoriesOpenTheirGoods() {
		MainActivity main = shopTab();
		// Tile 1 opens 爱车保养, which has three sub-category pages, and the first page's grid has 3
		// entries.
		GoodsCateActivity cate = Robolectric.buildActivity(GoodsCateActivity.class, tapTile(main, 1)).setup().get();
		assertEquals("爱车保养", text(cate, R.id.tv_title));
		assertEquals(View.VISIBLE, cate.findViewById(R.id.ll_catetitle).getVisibility());
		ViewPager pages = cate.findViewById(R.id.vp_catepage);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(3, count(page(cate, 0)));

		// The second page's fragment is created only after the pager moves to it, so the test
		// waits until page() finds it.
		cate.findViewById(R.id.tv_deepcare).performClick();
		waitFor("second page", () -> pages.getCurrentItem() == 1 && page(cate, 1) != null);
		assertEquals(View.VISIBLE, cate.findViewById(R.id.v_line2).getVisibility());
		assertEquals(View.GONE, cate.findViewById(R.id.v_line1).getVisibility());
		GridView grid = page(cate, 1);
		// The second entry on that page opens goods class 8, 变速箱油.
		rows(grid).getView(1, null, grid).performClick();
		Intent next = shadowOf(cate).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8", next.getStringExtra("id"));
		assertEquals("变速箱油", next.getStringExtra("title"));

		// Tile 4's category has a single page, so the title row of page links is hidden.
		GoodsCateActivity beauty = Robolectric.buildActivity(GoodsCateActivity.class, tapTile(main, 4)).setup().get();
		assertEquals(View.GONE, beauty.findViewById(R.id.ll_catetitle).getVisibility());
		assertEquals(1, ((ViewPager) beauty.findViewById(R.id.vp_catepage)).getAdapter().getCount());
		assertEquals(3, count(page(beauty, 0)));
	}

	private static GridView page(GoodsCateActivity a, int position) {
		// FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
		// which lets a page be found without touching the adapter; the result is null until that
		// page has been created.
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_catepage + ":" + position);
		return f == null ? null : (GridView) f.getView();
	}
}
