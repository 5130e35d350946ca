/*
 * Static helpers for toasts, popups, screen size, window dimming, dp conversion and two-decimal
 * formatting, plus one process-wide Context that setContext stores and getContext returns.
 */
package an.melvirio.appoaframework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.text.DecimalFormat;

public class MyUtils {

	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}

	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public static PopupWindow getPopWindow(View view) {
		// The popup is focusable; with a transparent background set and outside touches enabled, a
		// tap outside closes it.
		PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWindow.setOutsideTouchable(true);
		return popWindow;
	}

	public static int getWindowWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	public static void setBackAlpha(Context ctx, float alpha) {
		// ctx must be an Activity or the cast throws; an alpha below 1 dims the whole window.
		WindowManager.LayoutParams lp = ((Activity) ctx).getWindow().getAttributes();
		lp.alpha = alpha;
		((Activity) ctx).getWindow().setAttributes(lp);
	}

	public static int dip2px(Context ctx, float dp) {
		// Adds 0.5 before truncating to round: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String get2Point(double d) {
		// Always two decimals and no forced leading zero: 3.14159 gives "3.14" and 0.5 gives
		// ".50".
		return new DecimalFormat("#.00").format(d);
	}
}
