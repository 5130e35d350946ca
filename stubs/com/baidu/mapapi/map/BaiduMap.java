// Stand-in for the Baidu map SDK's BaiduMap: nothing is drawn; it keeps the overlays, location data, listener and
// map status the code sets; tests read the overlays and the map status back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private OnMarkerClickListener onMarkerClickListener;
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12, null);

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		overlays.add(options);
		return new Overlay(this, options);
	}

	void removeOverlay(OverlayOptions options) {
		overlays.remove(options);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.apply(mapStatus);
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}



	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
	}
}
