/*
 * Callback contract for location and map events; within these files MyBDlocation invokes only
 * onReceiveLocation, passing the raw fix to it after caching a summary.
 */
package cn.melvirio.convenient2trip.BDlocation;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public interface GetLocation {

	public void onMapStatusChangeStart(MapStatus arg0);

	public void onMapStatusChangeFinish(MapStatus arg0);

	public void onReceiveLocation(BDLocation location);

	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);

	public void onGetAddressPoint(PoiInfo poiInfo);

}
