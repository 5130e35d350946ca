/*
 * addToMap first removes every overlay from the previous call, then asks the subclass for fresh
 * options. It adds each option to the map and keeps the returned Overlay handles for the next
 * removal. zoomToSpan reads the options list stored by the last addToMap, so it does nothing
 * before the first call.
 */
package cn.melvirio.convenient2trip.maps.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理一组覆盖物：一起加到地图上、一起移除，并把地图移到能看全其中标注的位置
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	BaiduMap mBaiduMap = null;
	private List<OverlayOptions> mOverlayOptionList = null;
	List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/**
	 * 要加到地图上的覆盖物
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		removeFromMap();
		mOverlayOptionList = getOverlayOptions();
		// The old overlays are already gone at this point, so a null result leaves the map empty
		// and zoomToSpan idle.
		if (mOverlayOptionList == null) {
			return;
		}
		for (OverlayOptions option : mOverlayOptionList) {
			mOverlayList.add(mBaiduMap.addOverlay(option));
		}
	}

	private void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		mOverlayList.clear();
	}

	/**
	 * 缩放地图，使所有标注都在视野内
	 */
	public void zoomToSpan() {
		if (mBaiduMap == null || mOverlayOptionList == null) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean hasMarker = false;
		for (OverlayOptions option : mOverlayOptionList) {
			if (option instanceof MarkerOptions) {
				builder.include(((MarkerOptions) option).getPosition());
				hasMarker = true;
			}
		}
		// Polylines are skipped; with no marker, no bounds are built and the map stays put.
		if (hasMarker) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
}
