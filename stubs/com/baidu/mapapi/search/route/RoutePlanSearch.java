// Stand-in for the Baidu search SDK's RoutePlanSearch (Baidu's route servers): a driving search answers on the main
// thread with NO_ERROR and one straight route from start to end whose length is the great-circle distance.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option == null || option.from == null || option.to == null) {
			throw new IllegalArgumentException("option or start node or end node can not be null");
		}
		int distance = (int) Math.round(DistanceUtil.getDistance(option.from.location, option.to.location));
		final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(
				RouteNode.location(option.from.location), RouteNode.location(option.to.location), distance)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
