// Stand-in for the Baidu location SDK's LocationClient (the device's positioning): after start() it hands one
// network fix to the registered listeners on the main thread. The fix comes from JVM system properties
// standin.location.lat, .lon, .province, .city, .district, .street, .streetNumber; unset ones default to a place in
// Zhengzhou (34.753725, 113.632211, 河南省 郑州市 金水区 花园路 88号).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = fix();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation fix() {
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(System.getProperty("standin.location.lat", "34.753725"));
		location.longitude = Double.parseDouble(System.getProperty("standin.location.lon", "113.632211"));
		location.radius = 40f;
		location.locType = BDLocation.TypeNetWorkLocation;
		location.province = System.getProperty("standin.location.province", "河南省");
		location.city = System.getProperty("standin.location.city", "郑州市");
		location.district = System.getProperty("standin.location.district", "金水区");
		location.street = System.getProperty("standin.location.street", "花园路");
		location.streetNumber = System.getProperty("standin.location.streetNumber", "88号");
		location.addrStr = "中国" + location.province + location.city + location.district + location.street
				+ location.streetNumber;
		location.locationDescribe = "在" + location.street + location.streetNumber + "附近";
		return location;
	}
}
