/*
 * Holds a reply with status res and a list of DataBean records, each with ID, BankName and
 * CardNumber.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定的银行卡
 */
public class BankMsg implements Serializable {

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

	/**
	 * The nested class must be Serializable too, or serializing a BankMsg that holds cards fails
	 * with NotSerializableException.
	 */
	public static class DataBean implements Serializable {
		private int ID;
		private String BankName;
		/**
		 * Card number is text, so leading zeros are kept.
		 */
		private String CardNumber;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public String getBankName() {
			return BankName;
		}

		public void setBankName(String BankName) {
			this.BankName = BankName;
		}

		public String getCardNumber() {
			return CardNumber;
		}

		public void setCardNumber(String CardNumber) {
			this.CardNumber = CardNumber;
		}
	}
}
