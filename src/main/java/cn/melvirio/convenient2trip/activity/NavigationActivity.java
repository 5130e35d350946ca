/*
 * Routes from the device's current position to a store: loadRoute parses the store point, starts a
 * location request, and on the first fix stops it and calls searchRoute.
 */
package cn.melvirio.convenient2trip.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * 导航到门店：latlon为"纬度#经度"，显示从我的位置到门店的驾车路线
 */
public class NavigationActivity extends MapsActivity {
	LocationService locService;

	@Override
	void loadRoute() {
		settitle("导航");
		// Expects "lat#lon", e.g. "31.2#121.4" gives the store point (31.2, 121.4).
		String[] latlon = getIntent().getStringExtra("latlon").split("#");
		final LatLng store = new LatLng(Double.valueOf(latlon[0]), Double.valueOf(latlon[1]));
		locService = new LocationService(this);
		locService.setLocationOption(locService.getDefaultLocationClientOption());
		locService.registerListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping first keeps the repeating request from starting more searches.
				locService.stop();
				searchRoute(new LatLng(location.getLatitude(), location.getLongitude()), store);
			}
		});
		locService.start();
	}

	@Override
	protected void onDestroy() {
		locService.stop();
		super.onDestroy();
	}
}
