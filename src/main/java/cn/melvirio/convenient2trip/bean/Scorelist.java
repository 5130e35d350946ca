/*
 * Holds a reply with status res and a list of score records: description, paid amount, time added
 * and points.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 积分记录
 */
public class Scorelist {

	private int res;
	private List<DataBean> data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String Intro;
		/**
		 * PayAmount is a double and Score an int, so unlike most of these records they are
		 * numbers, and both read 0 when unset.
		 */
		private double PayAmount;
		private String AddTime;
		private int Score;

		public String getIntro() {
			return Intro;
		}

		public void setIntro(String Intro) {
			this.Intro = Intro;
		}

		public double getPayAmount() {
			return PayAmount;
		}

		public void setPayAmount(double PayAmount) {
			this.PayAmount = PayAmount;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}

		public int getScore() {
			return Score;
		}

		public void setScore(int Score) {
			this.Score = Score;
		}
	}
}
