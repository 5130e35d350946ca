package cn.melvirio.convenient2trip.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import org.robolectric.RuntimeEnvironment;

import cn.melvirio.convenient2trip.AppTestBase;
import cn.melvirio.convenient2trip.utils.SpUtils;

/** Steps the wallet and car tests share: a fresh user logged in by LoginActivity's SpUtils keys, clicks, rows, popups. */
public abstract class WalletTestBase extends AppTestBase {
	private static final Random RANDOM = new Random();

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A seed entry ({"user": {...}, "coupon": [...], "downline": [...]}) for a new phone. */
	protected static JSONObject entry(int balance) {
		JSONObject user = new JSONObject();
		user.put("Phone", "13" + (100000000 + RANDOM.nextInt(900000000)));
		user.put("Balance", balance);
		JSONObject entry = new JSONObject();
		entry.put("user", user);
		return entry;
	}

	protected static JSONObject login(JSONObject entry) {
		JSONObject u = server.store.newUser(entry);
		for (String key : new String[] { "NickName", "Avatar", "Score", "Balance" }) {
			SpUtils.putData(app(), key, u.getString(key));
		}
		SpUtils.putData(app(), "userid", u.getString("ID"));
		SpUtils.putData(app(), "IsDriver", u.getBooleanValue("IsDriver"));
		SpUtils.putData(app(), "isLogin", true);
		SpUtils.putData(app(), "is_login", true);
		return u;
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(app(), screen));
	}

	protected static Intent started(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(screen.getSimpleName() + " started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void clickRow(ListView lv, int position) {
		lv.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's own rows, without the headers and footers PullToRefresh or the screen adds. */
	protected static ListAdapter rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** How many rows the list shows: ListView's own count, which only follows the adapter once it is notified. */
	protected static int shown(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	protected static View row(ListView lv, int position) {
		return rows(lv).getView(position, null, lv);
	}
}
