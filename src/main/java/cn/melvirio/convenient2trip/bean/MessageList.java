/*
 * Holds a reply with status res and a list of messages, each with ID, title, body MsgCon, read
 * flag and time added.
 */
package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心
 */
public class MessageList implements Serializable {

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
	 * Serializable like its outer class, so a single message or the whole list can travel in an
	 * Intent extra.
	 */
	public static class DataBean implements Serializable {
		private int ID;
		private String Title;
		private String MsgCon;
		private boolean IsRead;
		private String AddTime;

		public int getID() {
			return ID;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public String getMsgCon() {
			return MsgCon;
		}

		public void setMsgCon(String MsgCon) {
			this.MsgCon = MsgCon;
		}

		/**
		 * Named isIsRead after the boolean field IsRead; an unset flag reads false.
		 */
		public boolean isIsRead() {
			return IsRead;
		}

		public void setIsRead(boolean IsRead) {
			this.IsRead = IsRead;
		}

		public String getAddTime() {
			return AddTime;
		}

		public void setAddTime(String AddTime) {
			this.AddTime = AddTime;
		}
	}
}
