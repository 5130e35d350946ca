/*
 * Holds a reply whose data is a plain list of strings rather than DataBean records, beside status
 * res.
 */
package cn.melvirio.convenient2trip.bean;

import java.util.List;

/**
 * 证件类型: data holds the type names.
 */
public class Zheng {

	private int res;
	private List<String> data;

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}
