// Stand-in for the app's server, ride routes (publishing, price quotes, finding and matching rides, cancelling).
//
// Ride state (one copy, in s.store tables; TripApi reads and advances it through Rides = s.store.part(Rides.class)):
// - "passengerride" (IDs from 100001): UserID, SideSign (1 专车 / 2 顺风车), Rounds, PeopleCount, RegionName,
//   AppointTime "yyyy-MM-dd HH:mm", StartCity, StartPoint, SPLatitude, SPLongitude, EndCity, EndPoint, EPLatitude,
//   EPLongitude (coordinates as numeric strings), Distance (km), PayAmount (the quoted fare), DriverRideID, RideInfoID
//   (0 until matched), CancleType (1 passenger / 2 driver cancelled), CancleIntro, Vstate = passenger code:
//   -2 已关闭, -1 已取消, 1 发布中, 2 待出发, 3 出发中, 4 待支付, 5 待评价, 6 已完成.
// - "driverride" (IDs from 200001): UserID, SideSign 2, AppointTime, StartCity, StartPoint, SP…, EndCity, EndPoint, EP…,
//   SeatCount, Preference, Vstate: 1 搜索中 (open), -1 已取消.
// - "rideinfo", the match (IDs from 300001; ID = RideInfoID): PassengerRideID, DriverRideID (0 when the driver took
//   the request without a trip of his own), PassengerID, DriverID, PayAmount, Vstate = driver code:
//   -2 已关闭, -1 已取消, 1 待出发, 2 出发中, 3 等待支付, 4 待评价, 5 已完成. While both sides go the same way the
//   passenger code is the driver code + 1; setState(match, driverCode) moves both; evaluation moves each side alone
//   (set the passenger ride's or the match's Vstate directly).
// Methods for TripApi: Rides.passengerRide(st,id), driverRide(st,id), match(st,id), matchOf(st,passengerRide),
// setState(st,match,driverCode), userInfo(st,userId), carInfo(st,userId), rideInfo(st,match) (the rideinfo reply's data).
// paid(s, orderNo, amount): order numbers "A"+yyyyMMddHHmmss+RideInfoID; 待支付 → 待评价, credits the driver.
package standin.server;

import com.alibaba.fastjson.JSONObject;

public class RideApi {
	public static final int PASSENGER_BASE = 100000, DRIVER_BASE = 200000, MATCH_BASE = 300000;

	public static class Rides {
		public static JSONObject add(Store st, String table, int base, JSONObject row) {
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
	}

	public static void register(ApiServer s) {
	}

	/** Called by the pay notify routes for an order number that is not a shop order; true when a ride fare was settled. */
	static boolean paid(ApiServer s, String orderNo, double amount) {
		return false;
	}
}
