/*
 * Shows label and value rows from two parallel lists. The inherited datas list gives each label,
 * with a full-width colon added, and datas2 gives the value at the same position, so "Color" and
 * "Red" show as Color： and Red.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

import java.util.List;

public class ParamsAdapter extends MyBaseAdapter<String> {


	/**
	 * Parallel to datas: row i reads datas2.get(i), so datas2 needs an entry for every row index
	 * the list shows.
	 */
	List<String> datas2;
	
	public ParamsAdapter(Context ctx, List<String> datas,List<String> datas2) {
		super(ctx, datas);
		this.datas2=datas2;
	}

	

	@Override
	public BaseViewHolder createViewHolder() {
		return new ParamsViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		ParamsViewHolder pvh = (ParamsViewHolder) vh;
		pvh.catename = (TextView) convertView.findViewById(R.id.tv_catename);
		pvh.catevale = (TextView) convertView.findViewById(R.id.tv_catevalue);
	}

	@Override
	public void initItemData(BaseViewHolder vh, final int position) {
		ParamsViewHolder pvh = (ParamsViewHolder) vh;
		pvh.catename.setText(datas.get(position)+"：");
		pvh.catevale.setText(datas2.get(position));
	
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_categorylist, null);
	}
	class ParamsViewHolder extends BaseViewHolder{
		TextView catename;
		TextView catevale;
	}

}
