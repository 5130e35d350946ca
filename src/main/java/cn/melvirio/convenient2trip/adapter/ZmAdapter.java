/*
 * Base list adapter where subclasses give a layout id and a fill method. getView passes the
 * inflater, the recycled view, parent, layout id and position to ZmHolder.get, hands the holder
 * and the item to init, and returns the holder's view. setList swaps the list and refreshes.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List of T: each row is setLayout() inflated through ZmHolder and filled by
 * init.
 */
public abstract class ZmAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> list;

	public ZmAdapter(Context mContext, List<T> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows; getItem is only valid for positions below getCount.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZmHolder zmHolder = ZmHolder.get(LayoutInflater.from(mContext), convertView, parent, setLayout(), position);
		init(zmHolder, getItem(position));
		return zmHolder.getConvertView();
	}

	public abstract void init(ZmHolder zmHolder, T t);

	public abstract int setLayout();
}
