/*
 * Holds one reply of a user's saved addresses: an integer res, a message, and a list of DataBean
 * rows, each giving a home place and a company place with city, street text and coordinates. Every
 * accessor stores or returns its field unchanged, with no checks or copies, so a caller that edits
 * the list from getData edits the bean itself.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的地址
 * 
 *
 */
public class Address implements Serializable {

	/**
	 * Unset, res reads 0, and the class gives no meaning to any value, so callers decide what
	 * counts as success.
	 */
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
	 * Serializable like its outer class, so an Address holding DataBean rows can be serialized
	 * whole; if a row type were not Serializable, serializing a filled Address would throw.
	 */
	public static class DataBean  implements Serializable{

		private int UserID;
		private String HomeCity;
		private String HomeAddress;
		/**
		 * Latitude and longitude are kept as strings, so any distance or map use must parse them
		 * first and cope with text that is not a number.
		 */
		private String HomeLatitude;
		private String HomeLongitude;
		private String CompanyCity;
		private String CompanyAddress;
		private String CompanyLatitude;
		private String CompanyLongitude;
		private String AddTime;

		public int getUserID() {
			return UserID;
		}

		public void setUserID(int UserID) {
			this.UserID = UserID;
		}

		public String getHomeCity() {
			return HomeCity;
		}

		public void setHomeCity(String HomeCity) {
			this.HomeCity = HomeCity;
		}

		public String getHomeAddress() {
			return HomeAddress;
		}

		public void setHomeAddress(String HomeAddress) {
			this.HomeAddress = HomeAddress;
		}

		public String getHomeLatitude() {
			return HomeLatitude;
		}

		public void setHomeLatitude(String HomeLatitude) {
			this.HomeLatitude = HomeLatitude;
		}

		public String getHomeLongitude() {
			return HomeLongitude;
		}

		public void setHomeLongitude(String HomeLongitude) {
			this.HomeLongitude = HomeLongitude;
		}

		public String getCompanyCity() {
			return CompanyCity;
		}

		public void setCompanyCity(String CompanyCity) {
			this.CompanyCity = CompanyCity;
		}

		public String getCompanyAddress() {
			return CompanyAddress;
		}

		public void setCompanyAddress(String CompanyAddress) {
			this.CompanyAddress = CompanyAddress;
		}

		public String getCompanyLatitude() {
			return CompanyLatitude;
		}

		public void setCompanyLatitude(String CompanyLatitude) {
			this.CompanyLatitude = CompanyLatitude;
		}

		public String getCompanyLongitude() {
			return CompanyLongitude;
		}

		public void setCompanyLongitude(String CompanyLongitude) {
			this.CompanyLongitude = CompanyLongitude;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}
	}
}
