/*
 * Runs the app's launch under Robolectric with native graphics. It advances the main looper past
 * the splash delay, then checks the started intent and that the splash finishes. It builds
 * MainActivity from that same intent, gathers each tab's text with allText, and renders the window
 * into a PNG.
 */
package cn.melvirio.convenient2trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import cn.melvirio.convenient2trip.activity.StartActivity;

/**
 * The start: the splash fades, then MainActivity opens on its three tabs with the first tab's screen.
 * The README's start command runs this test: it prints the tab texts and writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestBase {

	@Test
	public void splashOpensMainActivityOnItsThreeTabs() throws Exception {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		// Advancing the main looper's clock five seconds runs the work the splash posted with a
		// delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertNotNull("the splash opens the next screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TabWidget tabs = main.findViewById(android.R.id.tabs);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			texts.add(allText(tabs.getChildTabViewAt(i)));
		}
		System.out.println("MainActivity tabs: " + texts);
		// The list prints as "[a, b, c]", so this fixes both the labels and their order.
		assertEquals("[找顺风车, 车辆服务, 个人中心]", texts.toString());
		assertNotNull("the first tab shows its map screen", main.findViewById(R.id.bmapView));

		View root = main.getWindow().getDecorView();
		// createBitmap rejects zero sizes, so at least 1×1 is used if the window was not laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Resolved against the working directory; the target folder must already exist or the
		// stream fails.
		File png = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Joins the texts of all TextViews under a view, depth first; e.g. a tab holding an icon and a
	 * label 车辆服务 yields 车辆服务. Views of other kinds add nothing.
	 */
	private static String allText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				text.append(allText(group.getChildAt(i)));
			}
		}
		return text.toString();
	}
}
