/*
 * Shows a driving route on the map. onCreate prepares the map and a RoutePlanSearch with this as
 * its listener, then calls loadRoute, which subclasses override to pick other endpoints;
 * searchRoute sends the request and onGetDrivingRouteResult draws the first route and shows its
 * length.
 */
package cn.melvirio.convenient2trip.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.maps.overlayutil.DrivingRouteOverlay;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 路线地图：起点(FromCity纬度,FromAddress经度)到终点(ToCity纬度,ToAddress经度)的驾车路线
 */
public class MapsActivity extends BaseActivity implements OnGetRoutePlanResultListener {
	RoutePlanSearch mSearch = null;
	TextView tv_Distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the SDK is initialised before the layout's map view is
		// created.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_maps);
		initBack();
		initmap();
		tv_Distance = (TextView) findViewById(R.id.tv_Distance);
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		// Called last, after mSearch exists, because overrides of loadRoute may search at once or
		// later from a callback.
		loadRoute();
	}

	void loadRoute() {
		settitle("行程路线");
		// Missing extras default to 0.
		searchRoute(new LatLng(getIntent().getDoubleExtra("FromCity", 0), getIntent().getDoubleExtra("FromAddress", 0)),
				new LatLng(getIntent().getDoubleExtra("ToCity", 0), getIntent().getDoubleExtra("ToAddress", 0)));
	}

	void searchRoute(LatLng from, LatLng to) {
		mSearch.drivingSearch(new DrivingRoutePlanOption().from(PlanNode.withLocation(from)).to(PlanNode.withLocation(to)));
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code ends with a toast and leaves the map without a route.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果合适路径", Toast.LENGTH_SHORT).show();
			return;
		}
		DrivingRouteLine route = result.getRouteLines().get(0);
		DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
		// The overlay is also the marker click listener for the map.
		mBaiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(route);
		overlay.addToMap();
		overlay.zoomToSpan();
		// Distance is in metres: 12345 becomes 12.345 km, printed as 全程约12.3公里.
		tv_Distance.setText(String.format("全程约%.1f公里", route.getDistance() / 1000.0));
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
	}

	@Override
	protected void onDestroy() {
		// Frees the search before the activity's own teardown.
		mSearch.destroy();
		super.onDestroy();
	}
}
