// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre/zoom or a region to show.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
	private final LatLng target;
	private final Float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	MapStatus apply(MapStatus current) {
		if (bounds != null) {
			return new MapStatus(bounds.getCenter(), current.zoom, bounds);
		}
		return new MapStatus(target, zoom, null);
	}
}
