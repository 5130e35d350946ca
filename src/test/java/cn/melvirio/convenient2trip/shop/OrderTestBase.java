package cn.melvirio.convenient2trip.shop;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.After;
import org.robolectric.Robolectric;

import standin.Billing;

/** The order and store tests' steps beyond ShopTestBase: points, server calls, screens, list rows and toasts. */
abstract class OrderTestBase extends ShopTestBase {

	@After
	public void unpaid() {
		Billing.paid = false;
	}

	/** A fresh logged-in user with the given points. */
	static JSONObject login(int score) {
		JSONObject u = login();
		synchronized (server.store) {
			u.put("Score", score);
		}
		return u;
	}

	static JSONObject post(String path, Object... params) throws Exception {
		return JSON.parseObject(send(path, params));
	}

	/** A form POST to the stand-in server, as another client of it (or a payment provider) would send. */
	static String send(String path, Object... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = c.getInputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	/** orderadd for the user at shop 2, answering its data. */
	static JSONObject order(JSONObject u, int payway, int score, String goods, String counts) throws Exception {
		return post("/api/orderadd", "userid", u.get("ID"), "shopid", 2, "contactpeople", "张三", "contactphone", "13800000000",
				"goodsidlist", goods, "goodscountlist", counts, "score", score, "payway", payway).getJSONObject("data");
	}

	static JSONObject serverOrder(Object id) {
		synchronized (server.store) {
			return server.store.find("order", "ID", id);
		}
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static View row(ListView list, int position) {
		return ((ListAdapter) rows(list)).getView(position, null, list);
	}
}
