/*
 * Obtains a single device location fix through the Baidu location client and hands it to a
 * GetLocation callback. startLocation builds a fresh client with GPS, bd09ll coordinates and
 * address lookup. On the first non-null fix, the inner listener saves a JSON summary through
 * DataConfig under the key "location", forwards the fix, then stops the client.
 */
package cn.melvirio.convenient2trip.BDlocation;

import android.content.Context;

import cn.melvirio.convenient2trip.model.locationModel;
import cn.melvirio.convenient2trip.utils.DataConfig;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.google.gson.Gson;

public class MyBDlocation {
	LocationClient mLocClient;
	Context context;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	GetLocation location;

	public MyBDlocation(GetLocation location, Context context) {
		super();
		this.context = context;
		this.location = location;

	}

	/**
	 * 开启定位
	 */
	public void startLocation() {
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setIsNeedAddress(true);// 详细的地址信息
		// Requests a fix every 1000 ms, but the listener stops the client after the first
		// delivered fix, so each start normally produces a single callback.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			locationModel locationModel=new locationModel();
			locationModel.setAddress(location.getAddrStr());
			locationModel.setCity(location.getCity());
			locationModel.setLatitude(location.getLatitude()+"");
			locationModel.setLongitude(location.getLongitude()+"");
			// Name is filled with the province, the same value as the province field below.
			locationModel.setName(location.getProvince());
			locationModel.setProvince(location.getProvince());
			locationModel.setLocationDescribe(location.getLocationDescribe());
			locationModel.setStreet(location.getStreet());
			DataConfig.save("location", new Gson().toJson(locationModel));

			// The qualified outer reference is needed because the parameter named location shadows
			// the callback field of the same name.
			MyBDlocation.this.location.onReceiveLocation(location);
			mLocClient.stop();

		}
	}
}
