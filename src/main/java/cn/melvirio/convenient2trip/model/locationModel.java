/*
 * Holds one location fix as strings, coordinates included, through setters only. With no getters,
 * its values can be read back only by reflection, as a JSON serializer does.
 */
package cn.melvirio.convenient2trip.model;

/**
 * 定位结果，以JSON存入DataConfig的"location"
 */
public class locationModel {
	private String address;
	private String city;
	/**
	 * Latitude and longitude are text, so any number formatting is kept exactly as set.
	 */
	private String latitude;
	private String longitude;
	private String name;
	private String province;
	private String locationDescribe;
	private String street;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setLocationDescribe(String locationDescribe) {
		this.locationDescribe = locationDescribe;
	}

	public void setStreet(String street) {
		this.street = street;
	}
}
