/*
 * Holds a province's id and name plus its cities; getCityList returns the live list, initially
 * empty, which callers fill directly.
 */
package cn.melvirio.convenient2trip.wheel.widget.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {
	private String id;
	private String name;
	private List<CityModel> cityList = new ArrayList<CityModel>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CityModel> getCityList() {
		return cityList;
	}
}
