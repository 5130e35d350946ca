/*
 * Holds a reply with status res, text msg and a list of DataBean records, each with state Vstate,
 * bank, card number, amount and time.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 提现申请 / 提现记录
 */
public class Banktransferadd {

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
	 * Unlike BankMsg, neither class is Serializable, so they can't be passed as Serializable
	 * Intent extras.
	 */
	public static class DataBean {
		private int Vstate;
		private String BankName;
		private String CardNumber;
		/**
		 * Amount and AddTime are kept as the text received; nothing here parses them into numbers
		 * or dates.
		 */
		private String Amount;
		private String AddTime;

		public int getVstate() {
			return Vstate;
		}

		public void setVstate(int Vstate) {
			this.Vstate = Vstate;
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
	}
}
