/*
 * Carries one reply listing trips: an integer res, a message, and DataBean rows that tie a
 * passenger ride, a driver ride and a driver to route, payment, cancellation and status details.
 * Each row may carry a nested RideInfoBean with its own id and Vstate, kept apart from the row's
 * Vstate. Accessors read or write fields directly and appear in a different order from the field
 * declarations, so look a member up by name.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行程列表
 * 
 * 
 */
public class Journey implements Serializable {

	private int res;
	private String msg;
	private List<DataBean> data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * All fields default to 0, 0.0 or null until set, so a row filled field by field can look half
	 * empty to code that reads it early.
	 */
	public static class DataBean implements Serializable {

		private int ID;
		/**
		 * Three int ids sit side by side and default to 0; nothing here checks one against
		 * another.
		 */
		private int PassengerrideID;
		private int DriverrideID;
		private int DriverID;
		private String StartCity;
		private String StartPoint;
		private String EndCity;
		private String EndPoint;
		/**
		 * Distance and the two money amounts are doubles, so a total worked from PayAmount and
		 * CouponAmount can carry rounding; for example, adding 0.1 and 0.2 gives
		 * 0.30000000000000004.
		 */
		private double Distance;
		private double PayAmount;
		/**
		 * PayWay, CancleType and SideSign are plain ints with no named values here, and each reads
		 * 0 when unset.
		 */
		private int PayWay;
		private double CouponAmount;
		private int CouponID;
		/**
		 * AppointTime, ArrivalTime and AddTime are strings, so ordering trips by time requires
		 * parsing them first.
		 */
		private String AppointTime;
		private String ArrivalTime;
		private int CancleType;
		private String CancleIntro;
		private String CancleRemarks;
		private int Vstate;
		private String AddTime;
		/**
		 * PeopleCount is an int that defaults to 0; nothing here bounds it.
		 */
		private int PeopleCount;
		private int SideSign;
		/**
		 * Null until setRideInfo is called, so getRideInfo().getVstate() throws
		 * NullPointerException on rows without ride info.
		 */
		private RideInfoBean RideInfo;
		/**
		 * The four coordinates are strings and must be parsed before any map or distance use; text
		 * that is not a number fails there, not here.
		 */
		private String EPLongitude;
		private String EPLatitude;
		private String SPLongitude;
		private String SPLatitude;
		private String Preference;
		private int UserID;
		private String Phone;
		private String DriverPhone;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public int getPassengerrideID() {
			return PassengerrideID;
		}

		public void setPassengerrideID(int PassengerrideID) {
			this.PassengerrideID = PassengerrideID;
		}

		public int getDriverrideID() {
			return DriverrideID;
		}

		public void setDriverrideID(int DriverrideID) {
			this.DriverrideID = DriverrideID;
		}

		public int getDriverID() {
			return DriverID;
		}

		public void setDriverID(int DriverID) {
			this.DriverID = DriverID;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}

		public String getDriverPhone() {
			return DriverPhone;
		}

		public void setDriverPhone(String DriverPhone) {
			this.DriverPhone = DriverPhone;
		}

		public String getArrivalTime() {
			return ArrivalTime;
		}

		public void setArrivalTime(String ArrivalTime) {
			this.ArrivalTime = ArrivalTime;
		}

		public String getCancleIntro() {
			return CancleIntro;
		}

		public void setCancleIntro(String CancleIntro) {
			this.CancleIntro = CancleIntro;
		}

		public String getCancleRemarks() {
			return CancleRemarks;
		}

		public void setCancleRemarks(String CancleRemarks) {
			this.CancleRemarks = CancleRemarks;
		}

		public int getCancleType() {
			return CancleType;
		}

		public void setCancleType(int CancleType) {
			this.CancleType = CancleType;
		}

		public double getCouponAmount() {
			return CouponAmount;
		}

		public void setCouponAmount(double CouponAmount) {
			this.CouponAmount = CouponAmount;
		}

		public int getCouponID() {
			return CouponID;
		}

		public void setCouponID(int CouponID) {
			this.CouponID = CouponID;
		}

		public double getDistance() {
			return Distance;
		}

		public void setDistance(double Distance) {
			this.Distance = Distance;
		}

		public String getEPLatitude() {
			return EPLatitude;
		}

		public void setEPLatitude(String EPLatitude) {
			this.EPLatitude = EPLatitude;
		}

		public String getEPLongitude() {
			return EPLongitude;
		}

		public void setEPLongitude(String EPLongitude) {
			this.EPLongitude = EPLongitude;
		}

		public String getEndCity() {
			return EndCity;
		}

		public void setEndCity(String EndCity) {
			this.EndCity = EndCity;
		}

		public String getEndPoint() {
			return EndPoint;
		}

		public void setEndPoint(String EndPoint) {
			this.EndPoint = EndPoint;
		}

		public double getPayAmount() {
			return PayAmount;
		}

		public void setPayAmount(double PayAmount) {
			this.PayAmount = PayAmount;
		}

		public int getPayWay() {
			return PayWay;
		}

		public void setPayWay(int PayWay) {
			this.PayWay = PayWay;
		}

		public int getPeopleCount() {
			return PeopleCount;
		}

		public void setPeopleCount(int PeopleCount) {
			this.PeopleCount = PeopleCount;
		}

		public String getPreference() {
			return Preference;
		}

		public void setPreference(String Preference) {
			this.Preference = Preference;
		}

		public String getSPLatitude() {
			return SPLatitude;
		}

		public void setSPLatitude(String SPLatitude) {
			this.SPLatitude = SPLatitude;
		}

		public String getSPLongitude() {
			return SPLongitude;
		}

		public void setSPLongitude(String SPLongitude) {
			this.SPLongitude = SPLongitude;
		}

		public String getStartCity() {
			return StartCity;
		}

		public void setStartCity(String StartCity) {
			this.StartCity = StartCity;
		}

		public String getStartPoint() {
			return StartPoint;
		}

		public void setStartPoint(String StartPoint) {
			this.StartPoint = StartPoint;
		}

		public String getAppointTime() {
			return AppointTime;
		}

		public void setAppointTime(String AppointTime) {
			this.AppointTime = AppointTime;
		}

		public int getSideSign() {
			return SideSign;
		}

		public void setSideSign(int SideSign) {
			this.SideSign = SideSign;
		}

		public int getUserID() {
			return UserID;
		}

		public void setUserID(int UserID) {
			this.UserID = UserID;
		}

		public int getVstate() {
			return Vstate;
		}

		public void setVstate(int Vstate) {
			this.Vstate = Vstate;
		}

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String Phone) {
			this.Phone = Phone;
		}

		/**
		 * Returns the nested object itself, so changes made through it show in this row.
		 */
		public RideInfoBean getRideInfo() {
			return RideInfo;
		}

		public void setRideInfo(RideInfoBean RideInfo) {
			this.RideInfo = RideInfo;
		}

		/**
		 * Serializable too, since a Journey row holding one must serialize its RideInfo along with
		 * it.
		 */
		public static class RideInfoBean implements Serializable {

			private int RideInfoID;
			/**
			 * This Vstate is the ride info's own status, separate from the row's Vstate; setting
			 * one leaves the other unchanged.
			 */
			private int Vstate;

			public int getRideInfoID() {
				return RideInfoID;
			}

			public void setRideInfoID(int RideInfoID) {
				this.RideInfoID = RideInfoID;
			}

			public int getVstate() {
				return Vstate;
			}

			public void setVstate(int Vstate) {
				this.Vstate = Vstate;
			}
		}
	}
}
