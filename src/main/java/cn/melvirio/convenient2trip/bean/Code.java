/*
 * Holds a reply with status res, text msg and a list of DataBean items, each carrying one Vcode
 * string.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 短信验证码
 */
public class Code {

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

	public static class DataBean {
		/**
		 * Kept as a String, so leading zeros in the code survive.
		 */
		private String Vcode;

		public String getVcode() {
			return Vcode;
		}

		public void setVcode(String Vcode) {
			this.Vcode = Vcode;
		}
	}
}
