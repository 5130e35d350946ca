/*
 * Holds a city's id and name plus its districts; the list starts empty, and getDistrictList
 * returns that same list, so callers fill it by adding to it.
 */
package cn.melvirio.convenient2trip.wheel.widget.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {
	private String id;
	private String name;
	private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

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

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}
}
