/*
 * Holds a reply with status res and a list of DataBean colour records: ID, name, code and time
 * added.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 车辆颜色
 */
public class ColorList {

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
		/**
		 * ID is a primitive int, so a record that never had one set reads as 0.
		 */
		private int ID;
		private String ColorName;
		/**
		 * ColorCode stays raw text and is not parsed into a colour int here.
		 */
		private String ColorCode;
		private String AddTime;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public String getColorName() {
			return ColorName;
		}

		public void setColorName(String ColorName) {
			this.ColorName = ColorName;
		}

		public String getColorCode() {
			return ColorCode;
		}

		public void setColorCode(String ColorCode) {
			this.ColorCode = ColorCode;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}
	}
}
