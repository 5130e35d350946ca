/*
 * Runs a task on the main thread: directly when already on it, otherwise posted to a handler bound
 * to the main looper, so it runs later.
 */
package an.melvirio.appoaframework.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void runUIThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}
}
