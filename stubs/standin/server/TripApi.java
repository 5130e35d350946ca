// Stand-in for the app's server, routes of a matched ride's life cycle (my trips, pick-up, delivery, fare, evaluation).
// Ride state is RideApi's (tables passengerride / rideinfo, read and moved through RideApi.Rides); evaluations are kept
// in table "ridecomment" (RideID = RideInfoID, UserID = writer, Punctual / Shipshape / Courtesy 1 哇哦 2 无感 3 呵呵
// or 0, CommentDesc). The evaluated user's rates are the mean of 100 / 50 / 0 per rating, PassengerTags their three
// most given tags (the app shows a user's received tags from PassengerTags in either role).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import standin.server.RideApi.Rides;

import static standin.server.ApiServer.fail;
import static standin.server.ApiServer.ok;
import static standin.server.ApiServer.one;
import static standin.server.ApiServer.paged;

/**
 * Registers the trip routes on the server, each reading and writing the shared Store through
 * Rides. A driver confirms pick-up (match Vstate 1 to 2) and then arrival (2 to 3, which also
 * messages the passenger the fare). Each side can then evaluate the other once: the passenger when
 * its ride's Vstate is 5 (it becomes 6), the driver when the match's Vstate is 4 (it becomes 5).
 * An evaluation folds into the rated user's running rates and TrustValue. Its distinct
 * comma-separated tags are counted in the server's single Tags instance to rebuild PassengerTags
 * and PassengerTagCount.
 */
public class TripApi {
	/** Tags each user has been given, with how often. */
	public static class Tags {
		final Map<Integer, Map<String, Integer>> given = new HashMap<Integer, Map<String, Integer>>();
	}

	public static void register(ApiServer s) {
		final Store st = s.store;

		s.userApi("myride", (q, u) -> {
			Rides.expire(st);
			int me = u.getIntValue("ID");
			List<JSONObject> items = new ArrayList<JSONObject>();
			if (q.i("type") == 1) {
				List<JSONObject> matches = new ArrayList<JSONObject>(st.table("rideinfo"));
				Collections.reverse(matches);
				for (JSONObject m : matches) {
					if (m.getIntValue("DriverID") == me) {
						items.add(item(st, Rides.passengerRide(st, m.getIntValue("PassengerRideID")), m, m.getIntValue("ID")));
					}
				}
			} else {
				for (JSONObject r : st.rows("passengerride", me)) {
					items.add(item(st, r, Rides.matchOf(st, r), r.getIntValue("ID")));
				}
			}
			return paged(q, items);
		});
		s.userApi("rideinfo", (q, u) -> {
			JSONObject m = match(st, q.i("id"));
			JSONObject r = m != null ? Rides.passengerRide(st, m.getIntValue("PassengerRideID")) : Rides.passengerRide(st, q.i("id"));
			if (m != null && party(m, u) != 0) {
				return ok("", Rides.rideInfo(st, m));
			} else if (m != null || r == null || r.getIntValue("UserID") != u.getIntValue("ID")) {
				return fail("行程不存在");
			}
			JSONObject d = new JSONObject(true);
			d.put("PassengerRideInfo", r);
			d.put("DriverRideInfo", null);
			d.put("PassengerUserInfo", Rides.userInfo(st, u.getIntValue("ID")));
			JSONObject nobody = new JSONObject(true);
			nobody.put("ID", 0);
			nobody.put("NickName", "暂无车主接单");
			nobody.put("Avatar", "");
			nobody.put("Sex", 0);
			nobody.put("Phone", "");
			d.put("DriverUserInfo", nobody);
			d.put("DriverCarInfo", Rides.carInfo(st, 0));
			return ok("", d);
		});
		s.userApi("getaboard", (q, u) -> {
			JSONObject m = match(st, q.i("id"));
			if (m == null || party(m, u) != 2) {
				return fail("行程不存在");
			} else if (m.getIntValue("Vstate") != 1) {
				return fail("当前行程状态不能确认接到乘客");
			}
			Rides.setState(st, m, 2);
			return one("已接到乘客，行程开始", m);
		});
		s.userApi("arrivepassenger", (q, u) -> {
			JSONObject m = match(st, q.i("id"));
			if (m == null || party(m, u) != 2) {
				return fail("行程不存在");
			} else if (m.getIntValue("Vstate") != 2) {
				return fail("当前行程状态不能确认送达");
			}
			Rides.setState(st, m, 3);
			st.addMessage(m.getIntValue("PassengerID"), "已送达目的地", "<p>请支付车费 " + m.get("PayAmount") + " 元。</p>");
			return one("已送达乘客，等待乘客支付", m);
		});
		s.userApi("passengercommentadd", (q, u) -> comment(st, q, u, 1));
		s.userApi("drivercommentadd", (q, u) -> comment(st, q, u, 2));
		s.userApi("ridecommentinfo", (q, u) -> {
			JSONObject m = match(st, q.i("id"));
			if (m == null || party(m, u) == 0) {
				return fail("行程不存在");
			}
			JSONArray byPassenger = new JSONArray(), byDriver = new JSONArray();
			for (JSONObject c : st.table("ridecomment")) {
				if (c.getIntValue("RideID") == m.getIntValue("ID")) {
					(c.getIntValue("UserID") == m.getIntValue("PassengerID") ? byPassenger : byDriver).add(c);
				}
			}
			JSONObject d = new JSONObject(true);
			d.put("PassengerComment", byPassenger);
			d.put("DriverComment", byDriver);
			return ok("", d);
		});
	}

	/** The match named by a RideInfoID or by its passenger ride's ID. */
	static JSONObject match(Store st, int id) {
		JSONObject m = Rides.match(st, id);
		JSONObject r = m == null ? Rides.passengerRide(st, id) : null;
		return r != null && r.getIntValue("RideInfoID") > 0 ? Rides.matchOf(st, r) : m;
	}

	/** 1 when the user is the match's passenger, 2 its driver, else 0. */
	static int party(JSONObject m, JSONObject u) {
		int me = u.getIntValue("ID");
		return m.getIntValue("PassengerID") == me ? 1 : m.getIntValue("DriverID") == me ? 2 : 0;
	}

	/** A myride row: the passenger ride with its match (RideInfo) and both phones. */
	static JSONObject item(Store st, JSONObject ride, JSONObject m, int id) {
		JSONObject o = Store.copy(ride);
		o.put("ID", id);
		o.put("PassengerrideID", ride.getIntValue("ID"));
		o.put("DriverrideID", ride.getIntValue("DriverRideID"));
		o.put("DriverID", m == null ? 0 : m.getIntValue("DriverID"));
		o.put("Phone", st.user(ride.getIntValue("UserID")).getString("Phone"));
		o.put("DriverPhone", m == null ? "" : st.user(m.getIntValue("DriverID")).getString("Phone"));
		JSONObject info = new JSONObject(true);
		info.put("RideInfoID", m == null ? 0 : m.getIntValue("ID"));
		info.put("Vstate", m == null ? 0 : m.getIntValue("Vstate"));
		o.put("RideInfo", info);
		return o;
	}

	/** An evaluation by the passenger (side 1, at passenger 待评价) or the driver (side 2, at driver 待评价). */
	static String comment(Store st, ApiServer.Req q, JSONObject u, int side) {
		JSONObject m = match(st, q.i("id"));
		if (m == null || party(m, u) != side) {
			return fail("行程不存在");
		}
		JSONObject ride = Rides.passengerRide(st, m.getIntValue("PassengerRideID"));
		JSONObject own = side == 1 ? ride : m;
		if (own.getIntValue("Vstate") == (side == 1 ? 6 : 5)) {
			return fail("您已评价过了");
		} else if (own.getIntValue("Vstate") != (side == 1 ? 5 : 4)) {
			return fail("支付完成后才能评价");
		}
		JSONObject c = new JSONObject(true);
		c.put("RideID", m.getIntValue("ID"));
		c.put("UserID", u.getIntValue("ID"));
		for (String k : new String[] { "Punctual", "Shipshape", "Courtesy" }) {
			int v = q.i(k.toLowerCase());
			c.put(k, v >= 1 && v <= 3 ? v : 0);
		}
		c.put("CommentDesc", q.p("commentdesc"));
		st.add("ridecomment", c);
		own.put("Vstate", side == 1 ? 6 : 5);
		rate(st, st.user(m.getIntValue(side == 1 ? "DriverID" : "PassengerID")), c);
		return one("评价成功", c);
	}

	/** Adds an evaluation to the user's rates, trust value and tags. */
	static void rate(Store st, JSONObject to, JSONObject c) {
		double sum = 0;
		for (String k : new String[] { "Punctual", "Shipshape", "Courtesy" }) {
			int v = c.getIntValue(k);
			if (v > 0) {
				int n = to.getIntValue(k + "Count");
				to.put(k + "Rate", Math.round((to.getDoubleValue(k + "Rate") * n + (3 - v) * 50) / (n + 1)));
				to.put(k + "Count", n + 1);
			}
			sum += to.getDoubleValue(k + "Rate");
		}
		to.put("TrustValue", Math.round(sum / 3));
		Map<String, Integer> given = st.part(Tags.class).given.computeIfAbsent(to.getIntValue("ID"), k -> new LinkedHashMap<String, Integer>());
		for (String tag : new LinkedHashSet<String>(Arrays.asList(c.getString("CommentDesc").split(",")))) {
			if (!tag.trim().isEmpty()) {
				given.merge(tag.trim(), 1, Integer::sum);
			}
		}
		List<Map.Entry<String, Integer>> top = new ArrayList<Map.Entry<String, Integer>>(given.entrySet());
		top.sort((a, b) -> b.getValue() - a.getValue());
		StringBuilder tags = new StringBuilder(), counts = new StringBuilder();
		for (Map.Entry<String, Integer> e : top.subList(0, Math.min(3, top.size()))) {
			tags.append(tags.length() > 0 ? "," : "").append(e.getKey());
			counts.append(counts.length() > 0 ? "," : "").append(e.getValue());
		}
		to.put("PassengerTags", tags.toString());
		to.put("PassengerTagCount", counts.toString());
	}
}
