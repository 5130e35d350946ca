/*
 * Holds an upload reply with status res, text msg and a list of DataBean items, each with one File
 * string.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 上传图片: data[0].File is the stored file's path on the server.
 */
public class UploadImg {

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
		 * File is the only field per item and stays null until it is set.
		 */
		private String File;

		public String getFile() {
			return File;
		}

		public void setFile(String File) {
			this.File = File;
		}
	}
}
