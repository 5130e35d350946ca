/*
 * Splits each location callback into success or failure for a LocationResuteListener, which must
 * not be null.
 */
package cn.melvirio.convenient2trip.activity.llistener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位监听：定位成功（GPS、网络或离线定位）交给onResult，否则onFault
 */
public class MyLocationListener implements BDLocationListener {
	private LocationResuteListener listener;

	public MyLocationListener(LocationResuteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Only GPS, network and offline fixes count; a null location or any other type goes to
		// onFault.
		if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation)) {
			listener.onResult(location);
		} else {
			listener.onFault();
		}
	}

	public interface LocationResuteListener {
		void onResult(BDLocation location);

		void onFault();
	}
}
