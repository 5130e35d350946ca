/*
 * Supplies the ride tests with users and rides without going through the app's screens. login
 * creates a user, and a car for drivers, directly in server.store, then writes the SpUtils keys
 * the app reads for a logged-in user. post, driverTrip and request send form posts to the server's
 * api over the loopback address. Every ride carries the same city fields and nearby coordinates.
 * The remaining helpers look up views, dialogs and stored rows.
 */
package cn.melvirio.convenient2trip.rides;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.convenient2trip.AppTestBase;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.SpUtils;
import standin.server.ApiServer;

/** Users logged in by LoginActivity's SpUtils keys, rides made on the server, and the steps the ride screens share. */
abstract class RideTestBase extends AppTestBase {
	/**
	 * Counts logins so that successive phone numbers differ in their leading digit after 1358.
	 */
	private static int phones;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new user on the server (a driver with an approved car when asked), logged in on the device. */
	static JSONObject login(boolean driver) {
		JSONObject entry = new JSONObject();
		entry.put("user", new JSONObject());
		// The tail is always seven digits: the microsecond clock modulo 1000000, plus 1000000
		// times 1 to 9 taken from the counter. 123456 with phones 0 gives 13581123456.
		entry.getJSONObject("user").put("Phone", "1358" + (System.nanoTime() / 1000 % 1000000 + 1000000 * (1 + phones++ % 9)));
		entry.getJSONObject("user").put("IsDriver", driver);
		JSONObject u = server.store.newUser(entry);
		// Each driver gets a car with Vstate 2 and plate 豫A plus 10000 plus his ID, which the
		// tests rebuild when they check the plate.
		if (driver) {
			JSONObject car = new JSONObject();
			car.put("UserID", u.getIntValue("ID"));
			car.put("CarBrandName", "大众");
			car.put("CarModelName", "朗逸");
			car.put("CarColorName", "白色");
			car.put("CarNumber", "豫A" + (10000 + u.getIntValue("ID")));
			car.put("Vstate", 2);
			server.store.add("car", car);
		}
		SpUtils.putData(app(), "userid", u.getString("ID"));
		SpUtils.putData(app(), "NickName", u.getString("NickName"));
		SpUtils.putData(app(), "Avatar", u.getString("Avatar"));
		SpUtils.putData(app(), "IsDriver", driver);
		// user_info holds the reply ApiServer.one builds for this user, and both isLogin and
		// is_login are set.
		SpUtils.putData(app(), "user_info", ApiServer.one("登录成功", u));
		SpUtils.putData(app(), "isLogin", true);
		SpUtils.putData(app(), "is_login", true);
		return u;
	}

	static String inHours(int hours) {
		// The L keeps the product a long; as an int it would overflow beyond 596 hours.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600000L));
	}

	/** A reply of the server's api route, posted as the app posts its forms (each ride near the location fix). */
	static JSONObject post(String route, JSONObject user, String params) {
		// Every form starts with the user's ID, sidesign 2 and the same city three times. A
		// sidesign in params is sent as a second field after that default.
		String body = "userid=" + user.getIntValue("ID") + "&sidesign=2&startcity=郑州市&endcity=郑州市&regionname=郑州市&" + params;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/" + route)
					.openConnection(Proxy.NO_PROXY);
			c.setDoOutput(true);
			StringBuilder form = new StringBuilder();
			for (String pair : body.split("&")) {
				// Only values are URL-encoded as UTF-8, which covers the Chinese place names.
				// split with limit 2 keeps any further = inside the value.
				String[] kv = pair.split("=", 2);
				form.append(form.length() > 0 ? "&" : "").append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
			}
			c.getOutputStream().write(form.toString().getBytes("UTF-8"));
			JSONObject reply = JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
			// A reply whose res is not 1 fails the test with the whole reply as the message.
			// Otherwise the first entry of data is returned.
			assertEquals(reply.toJSONString(), 1, reply.getIntValue("res"));
			return reply.getJSONArray("data").getJSONObject(0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static JSONObject driverTrip(JSONObject driver, String startPoint, int seats, String when) {
		return post("driverrideadd", driver, "appointtime=" + when + "&startpoint=" + startPoint + "&splatitude=34.7540&splongitude=113.6330"
				+ "&endpoint=郑州东站&eplatitude=34.7600&eplongitude=113.7780&seatcount=" + seats + "&preference=null");
	}

	static JSONObject request(JSONObject passenger, int sidesign, String startPoint, String when) {
		return post("passengerrideadd", passenger, "sidesign=" + sidesign + "&appointtime=" + when + "&startpoint=" + startPoint
				+ "&splatitude=34.7550&splongitude=113.6400&endpoint=郑州东站附近&eplatitude=34.7610&eplongitude=113.7700"
				+ "&distance=12.5&peoplecount=1&rounds=1");
	}

	static JSONObject row(String table, int id) {
		return server.store.find(table, "ID", id);
	}

	/** A view of the dialog shown last (AppDialog: tv_content, tv_confirm, tv_cancel). */
	static View dialogButton(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	static void waitForFix(Activity a) {
		// Waits until the screen's address line shows the street that the test location fix
		// resolves to.
		waitFor("the location fix", () -> text(a, R.id.address).equals("金水区花园路88号"));
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_list);
	}

	static void clickRow(ListView lv, int position) {
		// A fresh row view is passed as the clicked view. The looper is then idled so the click's
		// posted work and any started activity are in place.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
