/*
 * Base for the map screens: shared title, back button, map handle and a one-off location request,
 * plus default click and network callbacks. startLocation hands MyBDlocation the forward object
 * rather than a listener, and forward looks up getlocation on each event, so events arriving while
 * getlocation is null are dropped. initmap must run after a layout holding R.id.bmapView is set,
 * and setCenter needs initmap first since it uses mBaiduMap.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.convenient2trip.BDlocation.GetLocation;
import cn.melvirio.convenient2trip.BDlocation.MyBDlocation;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.MLCustomRequest;
import cn.melvirio.convenient2trip.utils.VolleyErrorHelper;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 顺风车界面的基类：标题、返回、地图(R.id.bmapView)和一次定位
 */
public class BaseActivity extends Activity implements View.OnClickListener, MLCustomRequest.IVooleyInterface {
	protected BaiduMap mBaiduMap;
	private GetLocation getlocation;

	/**
	 * 定位结果交给定位时的getlocation，所以可以在startLocation之后再设置
	 */
	private GetLocation forward = new GetLocation() {
		@Override
		public void onMapStatusChangeStart(MapStatus status) {
			if (getlocation != null) {
				getlocation.onMapStatusChangeStart(status);
			}
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			if (getlocation != null) {
				getlocation.onMapStatusChangeFinish(status);
			}
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (getlocation != null) {
				getlocation.onReceiveLocation(location);
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (getlocation != null) {
				getlocation.onGetReverseGeoCodeResult(result);
			}
		}

		@Override
		public void onGetAddressPoint(PoiInfo poiInfo) {
			if (getlocation != null) {
				getlocation.onGetAddressPoint(poiInfo);
			}
		}
	};

	public void initmap() {
		mBaiduMap = ((MapView) findViewById(R.id.bmapView)).getMap();
	}

	public void startLocation() {
		new MyBDlocation(forward, this).startLocation();
	}

	public void setGetlocationinterface(GetLocation getlocation) {
		this.getlocation = getlocation;
	}

	public void setCenter(LatLng point) {
		// Animates to the point at map zoom level 16.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16));
	}

	public void settitle(String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}

	public void initBack() {
		// The back arrow just finishes the activity, with no result set.
		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void OnSuccess(String json, int type) throws Exception {
	}

	@Override
	public void OnError(VolleyError error) {
		// Shows the message VolleyErrorHelper derives from the error as a short toast; OnSuccess
		// and onClick are empty here.
		Toast.makeText(this, VolleyErrorHelper.getMessage(error, this), Toast.LENGTH_SHORT).show();
	}
}
