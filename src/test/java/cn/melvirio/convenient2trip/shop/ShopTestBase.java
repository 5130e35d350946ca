/*
 * Holds the steps shared by the shop tests: logging in by writing the same SpUtils keys the login
 * screen writes, seeding cart rows, opening the 车辆服务 tab, reading adapter rows past list headers,
 * and scripting pulls and offline stretches. Users and cart rows go straight into server.store,
 * which the app then reads over HTTP. Screen waits rely on waitFor and waitForRequests from
 * AppTestBase. offline() swaps the http.proxyPort system property and always puts it back.
 */
package cn.melvirio.convenient2trip.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TabWidget;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.melvirio.convenient2trip.AppTestBase;
import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.fragment.SecondFragment;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.weight.WRefreshListView;

/** Login by LoginActivity's SpUtils keys, the 车辆服务 tab, and reading lists and toasts. */
abstract class ShopTestBase extends AppTestBase {
	/**
	 * Counts logins within the JVM so that each new user gets a distinct phone number.
	 */
	private static int phones;

	/**
	 * isGetCarInfo is static, so a value left by one test would carry into the next; it is set
	 * back to true before each test.
	 */
	@Before
	public void resetCarMark() {
		SecondFragment.isGetCarInfo = true;
	}

	protected static JSONObject login() {
		JSONObject entry = new JSONObject();
		entry.put("user", new JSONObject());
		// Seven zero-padded digits follow "1365", so the first login gets 13650000001.
		entry.getJSONObject("user").put("Phone", String.format("1365%07d", ++phones));
		JSONObject u = server.store.newUser(entry);
		Context c = RuntimeEnvironment.getApplication();
		SpUtils.putData(c, "userid", u.getIntValue("ID") + "");
		SpUtils.putData(c, "NickName", u.getString("NickName"));
		SpUtils.putData(c, "Avatar", u.getString("Avatar"));
		// Both login flags are set, because both keys are in use.
		SpUtils.putData(c, "isLogin", true);
		SpUtils.putData(c, "is_login", true);
		return u;
	}

	protected static JSONObject cartRow(JSONObject user, int goodsId, int count) {
		// An ordered JSONObject keeps the fields in the order they are put.
		JSONObject c = new JSONObject(true);
		c.put("UserID", user.getIntValue("ID"));
		c.put("GoodsID", goodsId);
		c.put("GoodsCount", count);
		c.put("ExtraIDs", "");
		return server.store.add("cart", c);
	}

	/** MainActivity on its 车辆服务 tab, once the service tiles have loaded. */
	protected static MainActivity shopTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
		// Six tiles signal that the tab's data has loaded; until then the grid or its adapter may
		// still be missing.
		waitFor("service tiles", () -> {
			AdapterView<?> grid = main.findViewById(R.id.nosgv_servicegrid);
			return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 6;
		});
		return main;
	}

	/** Taps a service tile and returns the screen it opens. */
	protected static Intent tapTile(Activity main, int position) {
		AdapterView<?> grid = main.findViewById(R.id.nosgv_servicegrid);
		// No view is needed for the item click; the position doubles as the row ID. The result is
		// null if the tap started nothing.
		grid.performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	protected static Adapter rows(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		// A list with headers or footers wraps its adapter, and this unwrapping makes positions
		// and counts cover only the data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	protected static int count(AdapterView<?> list) {
		// A list whose adapter has not been set yet counts as 0, so waitFor can poll before the
		// first load.
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	/** Scrolls the list to its top (dy > 0) or end (dy < 0), then drags a finger on past it: a pull down or up. */
	protected static void pull(WRefreshListView view, int dy) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Thirty full-height scrolls are enough to reach the list's top or end before the finger
		// goes down.
		for (int i = 0; i < 30; i++) {
			view.getRefreshableView().scrollListBy(dy > 0 ? -view.getHeight() : view.getHeight());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger moves in ten steps, 10 ms apart; with dy = -400 each step goes 40 px further
		// up, and the finger lifts at 120 ms.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Runs the action with the server out of reach, as on a lost network, until the requests it made have failed. */
	protected static void offline(Runnable action) {
		// Port 1 sends every request that goes through the system proxy to a port with nothing
		// listening, so the request fails quickly.
		System.setProperty("http.proxyPort", "1");
		try {
			action.run();
			// Waiting here lets the failures arrive while the network is still cut; once the port
			// is restored, a request that is still pending would succeed.
			waitForRequests();
		} finally {
			// Restored in finally, so an action that throws cannot leave later tests offline.
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
	}

}
