/*
 * Shows car categories as plain text rows through the MyBaseAdapter hooks. getItemView builds a
 * bare padded TextView, initItemView stores that view itself in a CCViewHolder, and initItemData
 * writes the CarCate name at the given position into it.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;
import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.convenient2trip.bean.CarCate;

import java.util.List;

public class CarMarkAdapter extends MyBaseAdapter<CarCate> {

	public CarMarkAdapter(Context ctx, List<CarCate> datas) {
		super(ctx, datas);
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new CCViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		CCViewHolder ccvh = (CCViewHolder) vh;
		// No child lookup is needed because the row view is the TextView from creatTextView; any
		// other kind of row view would fail this cast.
		ccvh.name = (TextView) convertView;
	}

	@Override
	public void initItemData(BaseViewHolder vh, int position) {
		CCViewHolder ccvh = (CCViewHolder) vh;
		ccvh.name.setText(datas.get(position).name);
	}

	@Override
	public View getItemView() {
		return creatTextView();
	}

	private View creatTextView() {
		TextView tv = new TextView(ctx);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.parseColor("#ffffff"));
		// dip2px converts 10dp to pixels for the current screen density, which gives equal padding
		// on all four sides.
		tv.setPadding(MyUtils.dip2px(ctx, 10), MyUtils.dip2px(ctx, 10), MyUtils.dip2px(ctx, 10), MyUtils.dip2px(ctx, 10));
		return tv;
	}

	class CCViewHolder extends BaseViewHolder {
		public TextView name;
	}
}
