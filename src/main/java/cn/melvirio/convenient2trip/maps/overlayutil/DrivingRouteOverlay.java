/*
 * Turns a DrivingRouteLine into three overlay options for OverlayManager: a straight polyline
 * between the route's starting and terminal locations, and a marker at each end. The three public
 * hooks let a subclass supply its own icons or colour; null or 0 keeps the defaults. setData must
 * be called before addToMap, or nothing is drawn.
 */
package cn.melvirio.convenient2trip.maps.overlayutil;

import android.graphics.Color;

import cn.melvirio.convenient2trip.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 驾车路线覆盖物：路线本身和起点、终点标注
 */
public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine mRouteLine = null;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		mRouteLine = routeLine;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		if (mRouteLine == null) {
			return null;
		}
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		LatLng start = mRouteLine.getStarting().getLocation();
		LatLng end = mRouteLine.getTerminal().getLocation();
		// Since 0 means use the default, an override cannot pick the colour value 0; the default
		// is blue at alpha 178 of 255.
		int color = getLineColor();
		options.add(new PolylineOptions().points(Arrays.asList(start, end))
				.color(color != 0 ? color : Color.argb(178, 0, 78, 255)));
		BitmapDescriptor startMarker = getStartMarker();
		BitmapDescriptor terminalMarker = getTerminalMarker();
		// Both ends are MarkerOptions, so zoomToSpan fits the map to the start and end.
		options.add(new MarkerOptions().position(start)
				.icon(startMarker != null ? startMarker : BitmapDescriptorFactory.fromResource(R.drawable.icon_st)));
		options.add(new MarkerOptions().position(end)
				.icon(terminalMarker != null ? terminalMarker : BitmapDescriptorFactory.fromResource(R.drawable.icon_en)));
		return options;
	}

	/**
	 * 起点图标，返回null时用默认图标
	 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/**
	 * 终点图标，返回null时用默认图标
	 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * 路线颜色，返回0时用默认颜色
	 */
	public int getLineColor() {
		return 0;
	}
}
