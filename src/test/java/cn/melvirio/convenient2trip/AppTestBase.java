package cn.melvirio.convenient2trip;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
