// Stand-in for the Baidu location SDK's BDLocation: one position fix with its address.
package com.baidu.location;

/**
 * Getters only: the fields are package-private and LocationClient fills them, whereas Baidu's
 * BDLocation also offers public setters.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	double latitude;
	double longitude;
	float radius;
	int locType;
	String province;
	String city;
	String district;
	String street;
	String streetNumber;
	String addrStr;
	String locationDescribe;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getLocationDescribe() {
		return locationDescribe;
	}
}
