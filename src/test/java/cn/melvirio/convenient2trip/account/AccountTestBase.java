/*
 * Shared helpers for account tests. loginAs creates a user in the server's store and writes the
 * same SpUtils keys a login would, so screens open already logged in. started, open and
 * mainOnThirdTab move between screens, rows, row and clickRow read and click list rows, and
 * pickPhoto answers the picker and crop intents a screen starts.
 */
package cn.melvirio.convenient2trip.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.melvirio.convenient2trip.AppTestBase;
import cn.melvirio.convenient2trip.MainActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.SpUtils;
import standin.server.ApiServer;

/** Fresh users logged in by LoginActivity's SpUtils keys, and the few steps the account screens share. */
abstract class AccountTestBase extends AppTestBase {
	private static final Random RANDOM = new Random();

	static String freshPhone() {
		// Always 11 digits starting with 13, e.g. nextInt 0 gives 13100000000; it is random so
		// users from earlier tests on the same long-lived server don't clash.
		return "13" + (100000000 + RANDOM.nextInt(900000000));
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new user on the server, logged in on the device the way LoginActivity stores it. */
	static JSONObject loginAs() {
		JSONObject entry = new JSONObject();
		entry.put("user", new JSONObject());
		entry.getJSONObject("user").put("Phone", freshPhone());
		JSONObject u = server.store.newUser(entry);
		SpUtils.putData(app(), "userid", u.getString("ID"));
		SpUtils.putData(app(), "NickName", u.getString("NickName"));
		SpUtils.putData(app(), "Avatar", u.getString("Avatar"));
		SpUtils.putData(app(), "Score", u.getString("Score"));
		SpUtils.putData(app(), "Balance", u.getString("Balance"));
		// Both login flags are set; the logout test checks that both are cleared.
		SpUtils.putData(app(), "isLogin", true);
		SpUtils.putData(app(), "is_login", true);
		SpUtils.putData(app(), "user_info", ApiServer.one("登录成功", u));
		return u;
	}

	static String sp(String key) {
		// A missing key reads as "", and any stored value reads as its string form.
		return String.valueOf(SpUtils.getData(app(), key, ""));
	}

	static boolean flag(String key) {
		// Defaults to false; a stored value that is not a Boolean would throw ClassCastException.
		return (Boolean) SpUtils.getData(app(), key, false);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void clickRow(ListView lv, int position) {
		// Clicks through the list's own listener. The row must be on screen, since its child index
		// is the position minus the first visible position, and the position counts header rows.
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent started(Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so successive calls check
		// successive starts.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(screen.getSimpleName() + " started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app(), screen));
	}

	/** MainActivity showing its 个人中心 tab. */
	static ActivityController<MainActivity> mainOnThirdTab() {
		// Clicking tab index 2 selects the third tab, and idling runs the switch.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		((TabWidget) main.get().findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The rows of a list, without the headers PullToRefresh adds. */
	static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static View row(ListView lv, int position) {
		// Builds a new view from the adapter rather than reading the shown child, so it reflects
		// the current data even off screen.
		return rows(lv).getView(position, null, lv);
	}

	/** Picks a photo in the PopBottom just opened (camera or album) and hands back the 1:1 or 2:1 crop. */
	static void pickPhoto(Activity a, boolean camera) {
		popup(camera ? R.id.btn_pop_bottom_first : R.id.btn_pop_bottom_second).performClick();
		ShadowActivity sa = shadowOf(a);
		ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
		// The camera answer carries no data and the album answer a media content Uri; either way
		// the screen is expected to start a crop next.
		sa.receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop result is a blank bitmap of the requested outputX by outputY, 1 if either is
		// absent.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(crop.intent.getIntExtra("outputX", 1),
				crop.intent.getIntExtra("outputY", 1), Bitmap.Config.ARGB_8888));
		sa.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
	}
}
