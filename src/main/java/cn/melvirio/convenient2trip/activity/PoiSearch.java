/*
 * Saves a picked place as a frequent address instead of returning it: onPick posts type, city,
 * address and coordinates with the user id parameters to the server and closes only on success.
 */
package cn.melvirio.convenient2trip.activity;

import android.os.Bundle;

import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.Utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.model.LatLng;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置常用地址：home为"0"家、"1"公司，选中的地点保存到服务器
 */
public class PoiSearch extends PoiSearchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any home value other than "0", including none, gives the company title.
		settitle("0".equals(getIntent().getStringExtra("home")) ? "设置家的地址" : "设置公司地址");
	}

	@Override
	void onPick(String city, String address, LatLng pt) {
		Map<String, String> params = API.getUseridMap();
		params.put("type", getIntent().getStringExtra("home"));
		params.put("city", city);
		params.put("address", address);
		params.put("latitude", String.valueOf(pt.latitude));
		params.put("longitude", String.valueOf(pt.longitude));
		MyHttpUtils.request(API.addressupdate_url, params, new Response.Listener<String>() {

			@Override
			public void onResponse(String s) {
				try {
					JSONObject json = new JSONObject(s);
					Utils.showToast(PoiSearch.this, json.getString("msg"));
					// res 1 means saved; otherwise the server's msg is shown and the screen stays
					// open. Unparseable replies are only logged.
					if (json.getInt("res") == 1) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Utils.showToast(PoiSearch.this, "获取信息失败，请检查网络。");
			}
		});
	}
}
