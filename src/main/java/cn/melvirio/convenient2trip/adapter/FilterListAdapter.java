/*
 * List adapter showing each string of a fixed array as one row; items must not be null, and ids
 * are positions.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

/**
 * One text row per string of the filter list.
 */
public class FilterListAdapter extends BaseAdapter {

	private String[] items;
	private Context context;

	public FilterListAdapter(String[] items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent but not attached, so the row gets the list's layout params;
			// recycled rows only get their text replaced.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_banji_sift, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_sift_name)).setText(items[position]);
		return convertView;
	}
}
