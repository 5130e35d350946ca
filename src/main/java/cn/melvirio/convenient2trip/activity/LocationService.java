/*
 * Thin wrapper over the Baidu LocationClient; callers set an option, register a listener, then
 * start, and stop when done.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务
 */
public class LocationService {
	private LocationClient client;
	private LocationClientOption mOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
	}

	public LocationClientOption getDefaultLocationClientOption() {
		// Built once and cached: high accuracy, bd09ll coordinates, a 3000 ms request interval,
		// address lookup and GPS on. Returning it doesn't apply it; it must be passed to
		// setLocationOption.
		if (mOption == null) {
			mOption = new LocationClientOption();
			mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			mOption.setCoorType("bd09ll");
			mOption.setScanSpan(3000);
			mOption.setIsNeedAddress(true);
			mOption.setOpenGps(true);
		}
		return mOption;
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
