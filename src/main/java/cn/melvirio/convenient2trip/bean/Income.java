/*
 * Holds a reply with status res and a list of DataBean income records: description Intro, amount,
 * time added and the payer's phone.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 收入记录
 */
public class Income {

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
		 * Amount and AddTime stay as received text; nothing here parses or sums them.
		 */
		private String Amount;
		private String AddTime;
		/**
		 * PayUserPhone is a string, so its formatting and leading zeros are kept.
		 */
		private String PayUserPhone;

		public String getIntro() {
			return Intro;
		}

		public void setIntro(String Intro) {
			this.Intro = Intro;
		}

		public String getAmount() {
			return Amount;
		}

		public void setAmount(String Amount) {
			this.Amount = Amount;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}

		public String getPayUserPhone() {
			return PayUserPhone;
		}

		public void setPayUserPhone(String PayUserPhone) {
			this.PayUserPhone = PayUserPhone;
		}
	}
}
