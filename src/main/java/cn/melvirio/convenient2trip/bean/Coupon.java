/*
 * Carries one reply listing a user's coupons: an integer res, a message, and DataBean rows with
 * type, name, validity, face value, status and add time. Accessors read or write fields directly,
 * with no checks or copies.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 * 
 *
 */
public class Coupon implements Serializable {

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

	public static class DataBean implements Serializable{
		/**
		 * ID //唯一数据ID
		 * CouponType //优惠券类型
		 * CouponName //类型名称
		 * DateLine //使用期
		 * Amount //面额
		 * Vstate //状态:1(有效)
		 * AddTime
		 */

		private int ID;
		private int CouponType;
		private String CouponName;
		/**
		 * DateLine is kept as text, so expiry checks must parse it; nothing here compares it with
		 * the current time.
		 */
		private String DateLine;
		/**
		 * Face value is a double, so sums over several coupons can pick up binary rounding; for
		 * example, adding 0.1 and 0.2 gives 0.30000000000000004.
		 */
		private double Amount;
		private int Vstate;
		private String AddTime;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public int getCouponType() {
			return CouponType;
		}

		public void setCouponType(int CouponType) {
			this.CouponType = CouponType;
		}

		public String getCouponName() {
			return CouponName;
		}

		public void setCouponName(String CouponName) {
			this.CouponName = CouponName;
		}

		public String getDateLine() {
			return DateLine;
		}

		public void setDateLine(String DateLine) {
			this.DateLine = DateLine;
		}

		public double getAmount() {
			return Amount;
		}

		public void setAmount(double Amount) {
			this.Amount = Amount;
		}

		public int getVstate() {
			return Vstate;
		}

		public void setVstate(int Vstate) {
			this.Vstate = Vstate;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}
	}
}
