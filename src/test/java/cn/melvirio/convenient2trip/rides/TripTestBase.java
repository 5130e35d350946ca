package cn.melvirio.convenient2trip.rides;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.melvirio.convenient2trip.AppTestBase;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.JourneyActivity;
import cn.melvirio.convenient2trip.activity.JourneyDetailsActivity;
import cn.melvirio.convenient2trip.utils.SpUtils;
import standin.Billing;
import standin.server.ApiServer;

/** A ride of a fresh passenger taken by a fresh driver, moved along on the server, and the trip screens' steps. */
abstract class TripTestBase extends AppTestBase {
	private static int phones;
	JSONObject passenger, driver;
	int rid;

	@After
	public void unpaid() {
		Billing.paid = false;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new server user; a driver gets an approved car (大众 朗逸 白色) through mycarupdate. */
	static JSONObject user(boolean driver) throws Exception {
		JSONObject entry = new JSONObject();
		entry.put("user", new JSONObject());
		entry.getJSONObject("user").put("Phone", String.format("1397%07d", (System.nanoTime() / 1000 + ++phones) % 10000000));
		JSONObject u = server.store.newUser(entry);
		if (driver) {
			post("mycarupdate", u, "brandid=6&modelid=601&colorid=1&carnumber=豫A" + (10000 + u.getIntValue("ID")) + "&carpicture=/upload/car.jpg");
		}
		return u;
	}

	/** Logs the user in by the keys every login path writes (Utils.getLoginId reads user_info). */
	static void as(JSONObject u) {
		SpUtils.putData(app(), "userid", u.getString("ID"));
		SpUtils.putData(app(), "NickName", u.getString("NickName"));
		SpUtils.putData(app(), "isLogin", true);
		SpUtils.putData(app(), "is_login", true);
		SpUtils.putData(app(), "user_info", ApiServer.one("登录成功", u));
	}

	/** A 郑州 request of the passenger (12.5 km: 顺风车 19.4, 专车 35.75) taken by the driver; the passenger is logged in. */
	void matched(int sidesign) throws Exception {
		driver = user(true);
		passenger = user(false);
		String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 3 * 3600000L));
		JSONObject ride = post("passengerrideadd", passenger, "sidesign=" + sidesign + "&regionname=郑州市&appointtime=" + when
				+ "&startcity=郑州市&startpoint=二七广场&splatitude=34.7550&splongitude=113.6400&endcity=郑州市&endpoint=郑州东站"
				+ "&eplatitude=34.7610&eplongitude=113.7700&distance=12.5&peoplecount=1&rounds=1").getJSONArray("data").getJSONObject(0);
		rid = post("ridetogether", driver, "passengerrideid=" + ride.get("ID") + "&driverrideid=0").getJSONArray("data")
				.getJSONObject(0).getIntValue("RideInfoID");
		as(passenger);
	}

	/** The driver's getaboard / arrivepassenger, or the provider's payment notify of the whole fare. */
	void step(String route) throws Exception {
		if (route.equals("paid")) {
			notify(19.4);
		} else {
			assertEquals(1, post(route, driver, "id=" + rid).getIntValue("res"));
		}
	}

	/** Alipay's notify for this ride's fare order, answering its reply. */
	String notify(double fee) throws Exception {
		return raw("/pay/alipaynotify", "out_trade_no=A20240101120000" + rid + "&total_fee=" + fee + "&trade_status=TRADE_SUCCESS");
	}

	static JSONObject post(String route, JSONObject user, String params) throws Exception {
		return JSONObject.parseObject(raw("/api/" + route, "userid=" + user.get("ID") + "&" + params));
	}

	static String raw(String path, String params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (String pair : params.split("&")) {
			String[] kv = pair.split("=", 2);
			form.append(form.length() > 0 ? "&" : "").append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection(Proxy.NO_PROXY);
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	int state(String side) {
		JSONObject m = server.store.find("rideinfo", "ID", rid);
		return side.equals("driver") ? m.getIntValue("Vstate") : ride().getIntValue("Vstate");
	}

	JSONObject ride() {
		return server.store.find("passengerride", "ID", server.store.find("rideinfo", "ID", rid).get("PassengerRideID"));
	}

	/** The trip list of the logged-in user on the passenger (0) or driver (1) tab, once it shows that many rows. */
	static JourneyActivity trips(int type, int rows) {
		JourneyActivity a = open(JourneyActivity.class, new Intent(app(), JourneyActivity.class));
		if (type == 1) {
			click(a, R.id.btn_journey_right);
		}
		waitFor("the trips", () -> adapter(a).getCount() == rows);
		return a;
	}

	static ListAdapter adapter(JourneyActivity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.jRefreshListView)).getRefreshableView();
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	static String state(JourneyActivity a, int position) {
		return text(adapter(a).getView(position, null, null), R.id.tv_journey_state);
	}

	/** Taps a trip row and opens the details screen it starts. */
	static JourneyDetailsActivity tap(JourneyActivity a, int position) {
		adapter(a).getView(position, null, null).findViewById(R.id.ll_journey).performClick();
		return next(a, JourneyDetailsActivity.class);
	}

	/** The details screen as the trip list opens it for this ride. */
	JourneyDetailsActivity details(int type, int vstate, String title) {
		return open(JourneyDetailsActivity.class, new Intent(app(), JourneyDetailsActivity.class).putExtra("type", type)
				.putExtra("id", rid).putExtra("Vstate", vstate).putExtra("SideSign", 2).putExtra("title", title)
				.putExtra("RideInfoID", rid).putExtra("PayAmount", 19.4));
	}

	/** The message of the AppDialog shown last. */
	static String dialog() {
		TextView content = ShadowDialog.getLatestDialog() == null ? null : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
		return content == null ? "" : content.getText().toString();
	}

}
