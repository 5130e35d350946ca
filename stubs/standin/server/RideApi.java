// Stand-in for the app's server, ride routes (publishing, price quotes, finding and matching rides, cancelling).
//
// Ride state (one copy, in s.store tables; TripApi reads and advances it through the static methods of Rides):
// - "passengerride" (IDs from 100001): UserID, SideSign (1 专车 / 2 顺风车), Rounds, PeopleCount, RegionName,
//   AppointTime "yyyy-MM-dd HH:mm", StartCity, StartPoint, SPLatitude, SPLongitude, EndCity, EndPoint, EPLatitude,
//   EPLongitude (coordinates as numeric strings), Distance (km), PayAmount (the quoted fare), DriverRideID, RideInfoID
//   (0 until matched), CancleType (1 passenger / 2 driver cancelled), CancleIntro, Vstate = passenger code:
//   -2 已关闭, -1 已取消, 1 发布中, 2 待出发, 3 出发中, 4 待支付, 5 待评价, 6 已完成.
// - "driverride" (IDs from 200001): UserID, SideSign 2, AppointTime, StartCity, StartPoint, SP…, EndCity, EndPoint, EP…,
//   SeatCount, Preference, Vstate: 1 open, -1 已取消, -2 已关闭 (its time passed); Rides.view gives the state shown.
// - "rideinfo", the match (IDs from 300001; ID = RideInfoID): PassengerRideID, DriverRideID (0 when the driver took
//   the request without a trip of his own), PassengerID, DriverID, SideSign, PayAmount, Vstate = driver code:
//   -2 已关闭, -1 已取消, 1 待出发, 2 出发中, 3 等待支付, 4 待评价, 5 已完成. While both sides go the same way the
//   passenger code is the driver code + 1; Rides.setState(st, match, driverCode) moves both; an evaluation moves
//   one side alone (set that side's Vstate directly).
// Rides methods for TripApi: passengerRide(st,id), driverRide(st,id), match(st,rideInfoId), matchOf(st,passengerRide),
// setState(st,match,driverCode), userInfo(st,userId), carInfo(st,userId), rideInfo(st,match) (data of the rideinfo reply),
// expire(st) (closes rides still searching after their time).
// paid(s, orderNo, amount): order numbers "A"+yyyyMMddHHmmss+RideInfoID; 等待支付 → 待评价 (passenger 待支付 → 待评价),
// the fare credited to the driver.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.server.ApiServer.esc;
import static standin.server.ApiServer.fail;
import static standin.server.ApiServer.html;
import static standin.server.ApiServer.ok;
import static standin.server.ApiServer.one;

public class RideApi {
	static final String[] USER_KEYS = { "ID", "NickName", "Avatar", "Sex", "Phone", "IsDriver", "IsIdentity",
			"PassengerRideCount", "DriverRideCount", "PunctualRate", "ShipshapeRate", "CourtesyRate", "PassengerTags",
			"DriverTags", "TrustValue" };
	static final String[] CAR_KEYS = { "CarBrandName", "CarModelName", "CarColorName", "CarNumber" };

	public static class Rides {
		/** Last price quote per user, used as the fare when the same ride is then published. */
		final Map<Integer, JSONObject> quotes = new HashMap<Integer, JSONObject>();

		static JSONObject add(Store st, String table, int base, JSONObject row) {
			if (st.table(table).isEmpty()) {
				row.put("ID", base + 1);
			}
			return st.add(table, row);
		}

		public static JSONObject passengerRide(Store st, int id) {
			return st.find("passengerride", "ID", id);
		}

		public static JSONObject driverRide(Store st, int id) {
			return st.find("driverride", "ID", id);
		}

		public static JSONObject match(Store st, int rideInfoId) {
			return st.find("rideinfo", "ID", rideInfoId);
		}

		public static JSONObject matchOf(Store st, JSONObject passengerRide) {
			return match(st, passengerRide.getIntValue("RideInfoID"));
		}

		/** Moves a match to the driver-side code and its passenger ride along (code + 1, or the same negative code). */
		public static void setState(Store st, JSONObject match, int driverCode) {
			match.put("Vstate", driverCode);
			passengerRide(st, match.getIntValue("PassengerRideID")).put("Vstate", driverCode > 0 ? driverCode + 1 : driverCode);
		}

		public static JSONObject userInfo(Store st, int userId) {
			return pick(st.user(userId), USER_KEYS);
		}

		public static JSONObject carInfo(Store st, int userId) {
			JSONObject car = st.find("car", "UserID", userId);
			return car == null ? pick(new JSONObject(), CAR_KEYS) : pick(car, CAR_KEYS);
		}

		public static JSONObject rideInfo(Store st, JSONObject match) {
			JSONObject d = new JSONObject(true);
			d.put("PassengerRideInfo", passengerRide(st, match.getIntValue("PassengerRideID")));
			d.put("DriverRideInfo", driverRide(st, match.getIntValue("DriverRideID")));
			d.put("PassengerUserInfo", userInfo(st, match.getIntValue("PassengerID")));
			d.put("DriverUserInfo", userInfo(st, match.getIntValue("DriverID")));
			d.put("DriverCarInfo", carInfo(st, match.getIntValue("DriverID")));
			return d;
		}

		/** Matches of a driver trip not cancelled or closed. */
		static List<JSONObject> matches(Store st, JSONObject driverRide) {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject m : st.table("rideinfo")) {
				if (m.getIntValue("DriverRideID") == driverRide.getIntValue("ID") && m.getIntValue("Vstate") > 0) {
					out.add(m);
				}
			}
			return out;
		}

		/** The state a driver trip shows: its own when cancelled or without passengers, else its least advanced match's. */
		static int view(Store st, JSONObject driverRide) {
			int v = driverRide.getIntValue("Vstate");
			for (JSONObject m : v == -1 ? new ArrayList<JSONObject>() : matches(st, driverRide)) {
				v = v <= 0 || m.getIntValue("Vstate") < v ? m.getIntValue("Vstate") : v;
			}
			return v;
		}

		static int freeSeats(Store st, JSONObject driverRide) {
			int n = driverRide.getIntValue("SeatCount");
			for (JSONObject m : matches(st, driverRide)) {
				n -= passengerRide(st, m.getIntValue("PassengerRideID")).getIntValue("PeopleCount");
			}
			return n;
		}

		/** Open for bookings: not cancelled or closed, nobody picked up yet, a seat left. */
		static boolean bookable(Store st, JSONObject driverRide) {
			return driverRide.getIntValue("Vstate") == 1 && view(st, driverRide) == 1 && freeSeats(st, driverRide) > 0;
		}

		static JSONObject newMatch(Store st, JSONObject ride, JSONObject driverRide, int driverId) {
			JSONObject m = new JSONObject(true);
			m.put("PassengerRideID", ride.getIntValue("ID"));
			m.put("DriverRideID", driverRide == null ? 0 : driverRide.getIntValue("ID"));
			m.put("PassengerID", ride.getIntValue("UserID"));
			m.put("DriverID", driverId);
			m.put("SideSign", ride.getIntValue("SideSign"));
			m.put("PayAmount", ride.get("PayAmount"));
			m.put("Vstate", 1);
			add(st, "rideinfo", 300000, m);
			ride.put("RideInfoID", m.getIntValue("ID"));
			ride.put("DriverRideID", m.getIntValue("DriverRideID"));
			ride.put("Vstate", 2);
			st.addMessage(ride.getIntValue("UserID"), "行程已有车主接单", "<p>" + esc(ride.getString("StartPoint")) + " → "
					+ esc(ride.getString("EndPoint")) + "，出发时间 " + esc(ride.getString("AppointTime")) + "。</p>");
			return m;
		}

		/** Closes rides still searching whose time has passed. */
		static void expire(Store st) {
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			for (String t : new String[] { "passengerride", "driverride" }) {
				for (JSONObject r : st.table(t)) {
					if (r.getIntValue("Vstate") == 1 && r.getString("AppointTime").compareTo(now) < 0) {
						r.put("Vstate", -2);
					}
				}
			}
		}
	}

	static JSONObject pick(JSONObject from, String[] keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys) {
			o.put(k, from.containsKey(k) ? from.get(k) : "");
		}
		return o;
	}

	/** Fare rule (also shown on /wap/valuation.aspx): base fare with km included, then per km; 往返 ×1.8. */
	static final double[][] RULE = { {}, { 12, 3, 2.5 }, { 8, 3, 1.2 } };

	static double fare(int sidesign, double km, int rounds) {
		double[] r = RULE[sidesign];
		double f = r[0] + Math.max(0, km - r[1]) * r[2];
		return rounds == 2 ? f * 1.8 : f;
	}

	/** price for all seats, discountprice with each further passenger at 80%, coupon 0. */
	static JSONObject quote(int sidesign, double km, int people, int rounds) {
		double one = fare(sidesign, km, rounds);
		JSONObject p = new JSONObject(true);
		p.put("price", Store.money(one * people));
		p.put("discountprice", Store.money(one * (1 + 0.8 * (people - 1))));
		p.put("coupon", 0);
		return p;
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static double km(JSONObject r, String from, String to) {
		return km(r.getDoubleValue(from + "Latitude"), r.getDoubleValue(from + "Longitude"), r.getDoubleValue(to + "Latitude"),
				r.getDoubleValue(to + "Longitude"));
	}

	static double km(JSONObject a, String pa, JSONObject b, String pb) {
		return km(a.getDoubleValue(pa + "Latitude"), a.getDoubleValue(pa + "Longitude"), b.getDoubleValue(pb + "Latitude"),
				b.getDoubleValue(pb + "Longitude"));
	}

	/** A passenger ride lies along a driver trip when taking it makes the trip at most 5 km + 30% longer, within 2 hours. */
	static boolean along(JSONObject driverRide, JSONObject ride) {
		double direct = km(driverRide, "SP", "EP");
		double via = km(driverRide, "SP", ride, "SP") + km(ride, "SP", "EP") + km(ride, "EP", driverRide, "EP");
		long dt = Math.abs(time(driverRide.getString("AppointTime")).getTime() - time(ride.getString("AppointTime")).getTime());
		return via - direct <= 5 + 0.3 * direct && dt <= 2 * 3600 * 1000L;
	}

	static Date time(String text) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			f.setLenient(false);
			return f.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	static boolean regionOpen(Store st, String name) {
		return st.seed.getJSONArray("regions").contains(name.replaceAll("市$", ""));
	}

	/** Checks and copies the route fields common to both kinds of ride; the refusal text, or null. */
	static String route(ApiServer.Req q, JSONObject r) {
		if (q.p("startpoint").isEmpty() || q.p("startpoint").equals("null") || Double.isNaN(q.d("splatitude"))
				|| Double.isNaN(q.d("splongitude"))) {
			return "请选择出发地";
		} else if (q.p("endpoint").isEmpty() || q.p("endpoint").equals("null") || Double.isNaN(q.d("eplatitude"))
				|| Double.isNaN(q.d("eplongitude"))) {
			return "请选择目的地";
		} else if (time(q.p("appointtime")) == null) {
			return "请选择出发时间";
		} else if (!time(q.p("appointtime")).after(new Date())) {
			return "下单时间不得低于当前时间";
		}
		r.put("SideSign", q.i("sidesign") == 1 ? 1 : 2);
		r.put("AppointTime", q.p("appointtime"));
		r.put("StartCity", q.p("startcity"));
		r.put("StartPoint", q.p("startpoint"));
		r.put("SPLatitude", q.p("splatitude"));
		r.put("SPLongitude", q.p("splongitude"));
		r.put("EndCity", q.p("endcity").equals("null") ? "" : q.p("endcity"));
		r.put("EndPoint", q.p("endpoint"));
		r.put("EPLatitude", q.p("eplatitude"));
		r.put("EPLongitude", q.p("eplongitude"));
		return null;
	}

	/** A passenger ride as the driver lists show it: the ride, its passenger's public fields, distance from (lat, lng). */
	static JSONObject passengerItem(Store st, JSONObject ride, ApiServer.Req q) {
		JSONObject o = Store.copy(ride);
		JSONObject u = Rides.userInfo(st, ride.getIntValue("UserID"));
		for (String k : new String[] { "NickName", "Phone", "Sex", "IsDriver", "IsIdentity", "PassengerRideCount" }) {
			o.put(k, u.get(k));
		}
		o.put("PassengerUserInfo", u);
		o.put("Distance", Store.money(km(q.d("latitude"), q.d("longitude"), ride.getDoubleValue("SPLatitude"),
				ride.getDoubleValue("SPLongitude"))));
		return o;
	}

	static JSONObject driverItem(Store st, JSONObject ride, ApiServer.Req q) {
		JSONObject o = Store.copy(ride);
		JSONObject u = Rides.userInfo(st, ride.getIntValue("UserID"));
		for (String k : new String[] { "NickName", "Avatar", "Phone", "Sex", "IsDriver", "IsIdentity", "PassengerTags" }) {
			o.put(k, u.get(k));
		}
		o.putAll(Rides.carInfo(st, ride.getIntValue("UserID")));
		o.put("DriverUserInfo", u);
		o.put("SeatLeft", Rides.freeSeats(st, ride));
		o.put("Distance", Store.money(km(q.d("latitude"), q.d("longitude"), ride.getDoubleValue("SPLatitude"),
				ride.getDoubleValue("SPLongitude"))));
		return o;
	}

	/** sort 0: newest first, 1: nearest start, 2: earliest departure. */
	static List<JSONObject> sorted(List<JSONObject> items, int sort) {
		Collections.reverse(items);
		if (sort == 1) {
			Collections.sort(items, Comparator.comparingDouble(o -> o.getDoubleValue("Distance")));
		} else if (sort == 2) {
			Collections.sort(items, Comparator.comparing(o -> o.getString("AppointTime")));
		}
		return items;
	}

	public static void register(ApiServer s) {
		final Store st = s.store;
		final Rides rides = st.part(Rides.class);

		s.api("rideprice", q -> {
			int sidesign = q.i("sidesign") == 1 ? 1 : 2;
			int people = Math.max(1, q.i("peoplecount"));
			double km = q.d("distance");
			if (Double.isNaN(km) || km < 0) {
				return fail("请选择出发地和目的地");
			}
			JSONObject p = quote(sidesign, km, people, q.i("rounds"));
			JSONObject kept = Store.copy(p);
			kept.put("key", sidesign + "|" + people + "|" + (q.i("rounds") == 2 ? 2 : 1) + "|" + q.p("appointtime"));
			rides.quotes.put(q.i("userid"), kept);
			return one("", p);
		});
		s.userApi("passengerrideadd", (q, u) -> {
			JSONObject r = new JSONObject(true);
			r.put("UserID", u.getIntValue("ID"));
			String refusal = route(q, r);
			if (!regionOpen(st, q.p("regionname"))) {
				return fail("当前城市暂未开通");
			} else if (refusal != null) {
				return fail(refusal);
			} else if (q.i("peoplecount") < 1 || q.i("peoplecount") > 6) {
				return fail("请选择乘车人数");
			}
			int rounds = r.getIntValue("SideSign") == 1 && q.i("rounds") == 2 ? 2 : 1;
			r.put("Rounds", rounds);
			r.put("PeopleCount", q.i("peoplecount"));
			r.put("RegionName", q.p("regionname"));
			r.put("Distance", Store.money(Double.isNaN(q.d("distance")) ? km(r, "SP", "EP") : q.d("distance")));
			r.put("PayAmount", fareFor(rides, u, r));
			r.put("DriverRideID", 0);
			r.put("RideInfoID", 0);
			r.put("CancleType", 0);
			r.put("CancleIntro", "");
			r.put("Vstate", 1);
			return one("发布成功，请等待车主接单", Rides.add(st, "passengerride", 100000, r));
		});
		s.userApi("driverrideadd", (q, u) -> {
			JSONObject r = new JSONObject(true);
			r.put("UserID", u.getIntValue("ID"));
			String refusal = route(q, r);
			if (!u.getBooleanValue("IsDriver")) {
				return fail("请先成为车主");
			} else if (refusal != null) {
				return fail(refusal);
			} else if (!regionOpen(st, q.p("startcity"))) {
				return fail("当前城市暂未开通");
			} else if (q.i("seatcount") < 1 || q.i("seatcount") > 6) {
				return fail("请选择座位数");
			}
			r.put("SideSign", 2);
			r.put("SeatCount", q.i("seatcount"));
			r.put("Preference", q.p("preference").isEmpty() || q.p("preference").equals("null") ? "无" : q.p("preference"));
			r.put("Vstate", 1);
			return one("发布成功", Rides.add(st, "driverride", 200000, r));
		});
		s.userApi("passengerdemandtogether", (q, u) -> {
			Rides.expire(st);
			JSONObject d = Rides.driverRide(st, q.i("driverrideid"));
			JSONObject r = new JSONObject(true);
			r.put("UserID", u.getIntValue("ID"));
			String refusal = route(q, r);
			if (d == null || !Rides.bookable(st, d)) {
				return fail("该行程已满座或已结束");
			} else if (d.getIntValue("UserID") == u.getIntValue("ID")) {
				return fail("不能预约自己发布的行程");
			} else if (refusal != null) {
				return fail(refusal);
			} else if (q.i("peoplecount") < 1 || q.i("peoplecount") > Rides.freeSeats(st, d)) {
				return fail("剩余座位不足");
			}
			r.put("SideSign", 2);
			if (r.getString("EndCity").isEmpty()) {
				r.put("EndCity", d.getString("EndCity"));
			}
			r.put("Rounds", 1);
			r.put("PeopleCount", q.i("peoplecount"));
			r.put("RegionName", q.p("regionname"));
			r.put("Distance", Store.money(Double.isNaN(q.d("distance")) ? km(r, "SP", "EP") : q.d("distance")));
			r.put("PayAmount", fareFor(rides, u, r));
			r.put("CancleType", 0);
			r.put("CancleIntro", "");
			Rides.add(st, "passengerride", 100000, r);
			Rides.newMatch(st, r, d, d.getIntValue("UserID"));
			st.addMessage(d.getIntValue("UserID"), "有乘客预约了您的行程", "<p>" + esc(u.getString("NickName")) + " 预约了 "
					+ r.getIntValue("PeopleCount") + " 个座位。</p>");
			return one("预约成功，请等待车主出发", r);
		});
		s.userApi("ridetogether", (q, u) -> {
			Rides.expire(st);
			JSONObject r = Rides.passengerRide(st, q.i("passengerrideid"));
			if (!u.getBooleanValue("IsDriver")) {
				return fail("请先成为车主");
			} else if (r == null || r.getIntValue("Vstate") != 1) {
				return fail("该行程已被接单或已取消");
			} else if (r.getIntValue("UserID") == u.getIntValue("ID")) {
				return fail("不可以接自己的单子哦");
			}
			JSONObject trip = null;
			for (JSONObject d : st.rows("driverride", u.getIntValue("ID"))) {
				if (trip == null && r.getIntValue("SideSign") == 2 && Rides.bookable(st, d) && along(d, r)
						&& Rides.freeSeats(st, d) >= r.getIntValue("PeopleCount")) {
					trip = d;
				}
			}
			Rides.newMatch(st, r, trip, u.getIntValue("ID"));
			return one("接单成功，请按时接乘客", r);
		});

		s.userApi("driverlist", (q, u) -> {
			Rides.expire(st);
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject d : st.table("driverride")) {
				if (Rides.bookable(st, d)) {
					items.add(driverItem(st, d, q));
				}
			}
			return list(q, sorted(items, q.i("sort")));
		});
		s.userApi("passengerlist", (q, u) -> {
			Rides.expire(st);
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject r : st.table("passengerride")) {
				if (r.getIntValue("Vstate") == 1 && r.getIntValue("SideSign") == q.i("sidesign")) {
					items.add(passengerItem(st, r, q));
				}
			}
			return list(q, sorted(items, q.i("sort")));
		});
		s.userApi("onewaypassengerlist", (q, u) -> {
			Rides.expire(st);
			JSONObject d = Rides.driverRide(st, q.i("driverrideid"));
			if (d == null || d.getIntValue("UserID") != u.getIntValue("ID")) {
				return fail("行程不存在");
			}
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (JSONObject r : st.table("passengerride")) {
				if (r.getIntValue("Vstate") == 1 && r.getIntValue("SideSign") == 2 && along(d, r)) {
					items.add(passengerItem(st, r, q));
				}
			}
			return list(q, sorted(items, q.i("sort")));
		});

		s.userApi("myridinglist", (q, u) -> {
			Rides.expire(st);
			int me = u.getIntValue("ID");
			if (q.i("type") == 0) {
				List<JSONObject> mine = new ArrayList<JSONObject>();
				for (JSONObject r : st.rows("passengerride", me)) {
					if (r.getIntValue("Vstate") >= 1 && r.getIntValue("Vstate") <= 5) {
						mine.add(r);
					}
				}
				return ok("", mine);
			}
			JSONArray express = new JSONArray(), trips = new JSONArray();
			for (JSONObject d : st.rows("driverride", me)) {
				int v = Rides.view(st, d);
				if (v >= 1 && v <= 4) {
					JSONObject g = new JSONObject(true);
					JSONObject shown = Store.copy(d);
					shown.put("Vstate", v);
					g.put("DriverRideInfo", Store.list(shown));
					JSONArray passengers = new JSONArray();
					for (JSONObject m : Rides.matches(st, d)) {
						passengers.add(passenger(st, m));
					}
					g.put("PassengerList", passengers);
					trips.add(g);
				}
			}
			List<JSONObject> taken = new ArrayList<JSONObject>(st.table("rideinfo"));
			Collections.reverse(taken);
			for (JSONObject m : taken) {
				if (m.getIntValue("DriverID") != me || m.getIntValue("DriverRideID") != 0 || m.getIntValue("Vstate") < 1
						|| m.getIntValue("Vstate") > 4) {
					continue;
				}
				if (m.getIntValue("SideSign") == 1) {
					JSONObject r = Store.copy(Rides.passengerRide(st, m.getIntValue("PassengerRideID")));
					r.put("PassengerUserInfo", Rides.userInfo(st, m.getIntValue("PassengerID")));
					JSONObject info = new JSONObject(true);
					info.put("RideInfoID", m.getIntValue("ID"));
					info.put("Vstate", m.getIntValue("Vstate"));
					r.put("RideInfo", info);
					express.add(r);
				} else {
					JSONObject g = new JSONObject(true);
					g.put("DriverRideInfo", new JSONArray());
					g.put("PassengerList", Store.list(passenger(st, m)));
					trips.add(g);
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("1", express);
			data.put("2", trips);
			return ok("", data);
		});

		s.userApi("passengerridecancel", (q, u) -> {
			JSONObject m = Rides.match(st, q.i("id"));
			JSONObject r = m != null ? Rides.passengerRide(st, m.getIntValue("PassengerRideID")) : Rides.passengerRide(st, q.i("id"));
			if (r == null || r.getIntValue("UserID") != u.getIntValue("ID")) {
				return fail("行程不存在");
			} else if (r.getIntValue("Vstate") != 1 && r.getIntValue("Vstate") != 2) {
				return fail("当前行程状态不能取消");
			}
			r.put("CancleType", 1);
			r.put("CancleIntro", q.p("cancelintro"));
			r.put("Vstate", -1);
			if (r.getIntValue("RideInfoID") > 0) {
				m = Rides.matchOf(st, r);
				Rides.setState(st, m, -1);
				st.addMessage(m.getIntValue("DriverID"), "乘客已取消行程", "<p>" + esc(r.getString("StartPoint")) + " → "
						+ esc(r.getString("EndPoint")) + "：" + esc(q.p("cancelintro")) + "</p>");
			}
			return one("行程已取消", r);
		});
		s.userApi("driverridecancel", (q, u) -> {
			JSONObject d = Rides.driverRide(st, q.i("id"));
			if (d == null || d.getIntValue("UserID") != u.getIntValue("ID")) {
				return fail("行程不存在");
			} else if (d.getIntValue("Vstate") == -1) {
				return fail("行程已取消");
			} else if (Rides.view(st, d) > 1) {
				return fail("已接到乘客，不能取消行程");
			}
			d.put("Vstate", -1);
			d.put("CancleType", q.i("canceltype"));
			d.put("CancleIntro", q.p("cancelintro"));
			for (JSONObject m : Rides.matches(st, d)) {
				JSONObject r = Rides.passengerRide(st, m.getIntValue("PassengerRideID"));
				Rides.setState(st, m, -1);
				r.put("CancleType", 2);
				r.put("CancleIntro", q.p("cancelintro"));
				st.addMessage(r.getIntValue("UserID"), "车主已取消行程", "<p>" + esc(r.getString("StartPoint")) + " → "
						+ esc(r.getString("EndPoint")) + "：" + esc(q.p("cancelintro")) + "</p>");
			}
			return one("行程已取消", d);
		});

		s.page("valuation.aspx", q -> {
			StringBuilder b = new StringBuilder("<p>" + esc(q.p("regionname").equals("null") ? "" : q.p("regionname")) + "</p>");
			for (int side = 2; side >= 1; side--) {
				if (q.i("sidesign") == 0 || q.i("sidesign") == side) {
					double[] r = RULE[side];
					b.append("<h4>").append(side == 1 ? "专车" : "顺风车").append("</h4><p>起步价 ").append(Store.money(r[0]))
							.append(" 元（含 ").append(Store.money(r[1])).append(" 公里），超出部分每公里 ").append(Store.money(r[2]))
							.append(" 元，按驾车路线里程计算。</p>");
					b.append(side == 1 ? "<p>往返行程按单程价格的 1.8 倍计算。</p>" : "<p>多人同行时，第二位起每位乘客按 8 折计算。</p>");
				}
			}
			return html("计价规则", b.toString());
		});
		s.page("reputation.aspx", q -> html("信任值说明", "<p>信任值来自乘客的出行记录与车主的评价：准时、整洁、礼貌的评价越多，信任值越高；"
				+ "无故取消行程会降低信任值。</p>"));
	}

	/** One page (pageindex from 1, pagesize); an empty list or a page past the end is an empty page, not a refusal. */
	static String list(ApiServer.Req q, List<JSONObject> items) {
		int size = q.i("pagesize") > 0 ? q.i("pagesize") : 20;
		int from = Math.min((Math.max(q.i("pageindex"), 1) - 1) * size, items.size());
		return ok(from == items.size() ? "没有更多了" : "", items.subList(from, Math.min(from + size, items.size())));
	}

	static JSONObject passenger(Store st, JSONObject m) {
		JSONObject p = new JSONObject(true);
		p.put("RideInfoID", m.getIntValue("ID"));
		p.put("Vstate", m.getIntValue("Vstate"));
		JSONObject user = Rides.userInfo(st, m.getIntValue("PassengerID"));
		JSONObject ride = Store.copy(Rides.passengerRide(st, m.getIntValue("PassengerRideID")));
		for (String key : new String[] { "NickName", "Sex", "Avatar", "PassengerRideCount" }) {
			ride.put(key, user.get(key));
		}
		p.put("PassengerRideInfo", Store.list(ride));
		p.put("PassengerUserInfo", user);
		return p;
	}

	/** The fare kept from the user's last quote for this ride, else the rule on the sent distance. */
	static Number fareFor(Rides rides, JSONObject u, JSONObject r) {
		JSONObject p = rides.quotes.get(u.getIntValue("ID"));
		String key = r.getIntValue("SideSign") + "|" + r.getIntValue("PeopleCount") + "|" + r.getIntValue("Rounds") + "|"
				+ r.getString("AppointTime");
		if (p == null || !key.equals(p.getString("key"))) {
			p = quote(r.getIntValue("SideSign"), r.getDoubleValue("Distance"), r.getIntValue("PeopleCount"), r.getIntValue("Rounds"));
		}
		return (Number) (r.getIntValue("PeopleCount") > 1 ? p.get("discountprice") : p.get("price"));
	}

	/** Called by the pay notify routes for an order number that is not a shop order; true when a ride fare was settled. */
	static boolean paid(ApiServer s, String orderNo, double amount) {
		Store st = s.store;
		JSONObject m = orderNo.matches("A[0-9]{15,}") ? Rides.match(st, Integer.parseInt(orderNo.substring(15))) : null;
		if (m != null && m.getIntValue("Vstate") >= 4) {
			return true;
		} else if (m == null || m.getIntValue("Vstate") != 3 || Math.abs(m.getDoubleValue("PayAmount") - amount) > 0.005) {
			return false;
		}
		Rides.setState(st, m, 4);
		JSONObject passenger = st.user(m.getIntValue("PassengerID")), driver = st.user(m.getIntValue("DriverID"));
		passenger.put("PassengerRideCount", passenger.getIntValue("PassengerRideCount") + 1);
		driver.put("DriverRideCount", driver.getIntValue("DriverRideCount") + 1);
		st.addIncome(driver.getIntValue("ID"), amount, (m.getIntValue("SideSign") == 1 ? "专车" : "顺风车") + "车费",
				passenger.getString("Phone"));
		st.addMessage(driver.getIntValue("ID"), "乘客已支付车费", "<p>车费 " + Store.money(amount) + " 元已转入您的钱包。</p>");
		return true;
	}
}
