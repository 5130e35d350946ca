// Stand-in for the Baidu search SDK's SuggestionSearch (Baidu's place-suggestion server): for a keyword typed near a
// point it answers on the main thread with one place named by the keyword in the asked city, 0.5 to 5 km from the
// point in a direction and at a distance that follow from the keyword; without a keyword or a point, with no places.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult(places(option));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static List<SuggestionResult.SuggestionInfo> places(SuggestionSearchOption option) {
		String key = option.keyword == null ? "" : option.keyword.trim();
		if (key.isEmpty() || option.location == null) {
			return null;
		}
		int hash = key.hashCode();
		double bearing = (hash & 0xffff) / 65536.0 * 2 * Math.PI;
		double metres = 500 + (hash >>> 16) % 4500;
		LatLng near = option.location;
		SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
		info.key = key;
		info.city = option.city;
		info.pt = new LatLng(near.latitude + metres * Math.cos(bearing) / 111320,
				near.longitude + metres * Math.sin(bearing) / (111320 * Math.cos(Math.toRadians(near.latitude))));
		return Collections.singletonList(info);
	}
}
