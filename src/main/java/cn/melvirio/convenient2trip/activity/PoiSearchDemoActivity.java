/*
 * Same picker as PoiSearchActivity, titled for the start point; onPick returns the choice under
 * other extra keys. The title is set after super.onCreate so it replaces the parent's.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * 选择出发地：返回city、Address、longitude、latitude
 */
public class PoiSearchDemoActivity extends PoiSearchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settitle("选择出发地");
	}

	@Override
	void onPick(String city, String address, LatLng pt) {
		Intent data = new Intent();
		data.putExtra("city", city);
		data.putExtra("Address", address);
		data.putExtra("longitude", String.valueOf(pt.longitude));
		data.putExtra("latitude", String.valueOf(pt.latitude));
		setResult(RESULT_OK, data);
		finish();
	}
}
