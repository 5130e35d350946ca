/*
 * Place picker driven by Baidu suggestion search. Each text change in et_search asks for
 * suggestions near point in City; results replace both list, which keeps the SuggestionInfo
 * objects, and adapter, which shows their labels, in the same order, so a tapped row's position
 * indexes list and goes to onPick. point comes from the caller's lat and longe extras or, failing
 * that, from one location fix; until it is set no search is sent. Subclasses override onPick to
 * change what is done with the choice.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.melvirio.convenient2trip.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择目的地：搜索所给位置(City, lat, longe)附近的地点，选中后返回CIty、MuAddress、longitudee、latitudee
 */
public class PoiSearchActivity extends BaseActivity implements OnGetSuggestionResultListener, TextWatcher,
		AdapterView.OnItemClickListener {
	String City;
	LatLng point;
	EditText et_search;
	ArrayAdapter<String> adapter;
	List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
	SuggestionSearch mSuggestionSearch;
	LocationService locService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poisearch);
		settitle("选择目的地");
		initBack();
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(this);
		findViewById(R.id.iv_search_clear).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, R.layout.item_search_result_listview,
				R.id.tv_item_result_listview_name);
		ListView listview_search_result = (ListView) findViewById(R.id.listview_search_result);
		listview_search_result.setAdapter(adapter);
		listview_search_result.setOnItemClickListener(this);
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		City = getIntent().getStringExtra("City");
		// Falls back to locating when lat or longe doesn't parse as a number, e.g. an empty
		// string.
		try {
			point = new LatLng(Double.valueOf(getIntent().getStringExtra("lat")),
					Double.valueOf(getIntent().getStringExtra("longe")));
		} catch (NumberFormatException e) {
			// 调用者还没有定位结果时自己定位
			locService = new LocationService(this);
			locService.setLocationOption(locService.getDefaultLocationClientOption());
			locService.registerListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					// Stops after the first fix, then reruns afterTextChanged so a keyword typed
					// while waiting is searched now.
					locService.stop();
					City = location.getCity();
					point = new LatLng(location.getLatitude(), location.getLongitude());
					afterTextChanged(et_search.getText());
				}
			});
			locService.start();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_search_clear) {
			// Setting empty text fires afterTextChanged, which clears the results.
			et_search.setText("");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = s.toString().trim();
		// Blank or whitespace-only input clears the results without a request; non-blank input
		// before point is known is ignored.
		if (key.length() == 0) {
			list.clear();
			adapter.clear();
		} else if (point != null) {
			mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(City).keyword(key).location(point));
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Clears first so results from an earlier keyword never mix in; a null suggestion list
		// leaves the results empty.
		list.clear();
		adapter.clear();
		if (result.getAllSuggestions() != null) {
			for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
				list.add(info);
				// The row label is the place name and city separated by two spaces.
				adapter.add(info.key + "  " + info.city);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SuggestionResult.SuggestionInfo info = list.get(position);
		onPick(info.city, info.key, info.pt);
	}

	/**
	 * 选中一个地点
	 */
	void onPick(String city, String address, LatLng pt) {
		// Coordinates come from pt and are passed as strings, then RESULT_OK is set and the screen
		// closes.
		Intent data = new Intent();
		data.putExtra("CIty", city);
		data.putExtra("MuAddress", address);
		data.putExtra("longitudee", String.valueOf(pt.longitude));
		data.putExtra("latitudee", String.valueOf(pt.latitude));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		mSuggestionSearch.destroy();
		// locService exists only when the fallback location ran.
		if (locService != null) {
			locService.stop();
		}
		super.onDestroy();
	}
}
