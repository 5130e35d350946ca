package cn.melvirio.convenient2trip.bean;

import java.io.Serializable;

/**
 * One menu row: its title and icon drawable.
 */
public class MeList implements Serializable {

	private String title;
	private int imgResId;

	public MeList(String title, int imgResId) {
		this.title = title;
		this.imgResId = imgResId;
	}

	public String getTitle() {
		return title;
	}

	public int getImgResId() {
		return imgResId;
	}
}
