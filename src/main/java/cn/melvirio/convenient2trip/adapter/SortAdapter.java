package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.CarMarker;
import cn.melvirio.convenient2trip.city.PinyinComparator2;

import java.util.Collections;
import java.util.List;

/**
 * Brand list grouped by first letter: the first brand of each letter shows the letter above it.
 * The given list itself is sorted by letter (stable), so callers index it as the rows.
 */
public class SortAdapter extends BaseAdapter {

	private Context mContext;
	private List<CarMarker> list;

	public SortAdapter(Context mContext, List<CarMarker> list) {
		this.mContext = mContext;
		this.list = list;
		Collections.sort(list, new PinyinComparator2());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_listview, parent, false);
		}
		CarMarker mark = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		if (position == getPositionForSection(mark.firstN.charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(mark.firstN);
		} else {
			catalog.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(mark.name);
		return convertView;
	}

	/**
	 * Position of the first brand whose letter is firstChar, or -1 if there is none.
	 */
	public int getPositionForSection(int firstChar) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).firstN.toUpperCase().charAt(0) == firstChar) {
				return i;
			}
		}
		return -1;
	}
}
