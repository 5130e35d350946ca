package cn.melvirio.convenient2trip;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import standin.server.ApiServer;

/**
 * Starts the stand-in server once and points the app's fixed server addresses at it through the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	/** Runs the main looper until the condition holds; the app's requests answer on Volley's threads. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static int firstSequence;

	/** Requests of earlier tests may still be open: they are cancelled, so no late answer reaches this test, and not counted. */
	@Before
	public void skipEarlierRequests() {
		for (com.android.volley.Request<?> r : currentRequests()) {
			r.cancel();
			firstSequence = Math.max(firstSequence, r.getSequence() + 1);
		}
	}

	/** Runs the main looper until every form request this test made the app send has had its answer delivered. */
	protected static void waitForRequests() {
		waitFor("the app's requests", () -> {
			for (com.android.volley.Request<?> r : currentRequests()) {
				if (r.getSequence() >= firstSequence) {
					return false;
				}
			}
			return true;
		});
	}

	/** MyHttpUtils' queue's requests not yet finished. */
	private static List<com.android.volley.Request<?>> currentRequests() {
		return currentRequests(MyHttpUtils.class, null);
	}

	/** The requests not yet finished on the queue kept in the field mRequestQueue of owner's class (owner null for a static one). */
	@SuppressWarnings("unchecked")
	protected static List<com.android.volley.Request<?>> currentRequests(Class<?> type, Object owner) {
		try {
			Field queue = type.getDeclaredField("mRequestQueue");
			queue.setAccessible(true);
			Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
			current.setAccessible(true);
			Set<com.android.volley.Request<?>> requests = (Set<com.android.volley.Request<?>>) current.get(queue.get(owner));
			synchronized (requests) {
				return new ArrayList<>(requests);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the toast the action leads to, once it shows. */
	protected static String toastAfter(Runnable action) {
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor("a toast", () -> ShadowToast.shownToastCount() > shown);
		return toast();
	}

	/** A view of the popup window shown last. */
	protected static View popup(int id) {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen the given one started, checking its class. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(screen.getSimpleName() + " started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertNotNull("in the manifest", from.getPackageManager().resolveActivity(intent, 0));
		return open(screen, intent);
	}
}
