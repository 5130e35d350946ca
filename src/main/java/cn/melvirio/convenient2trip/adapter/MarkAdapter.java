/*
 * Shows markers in a grid with image and name, letting at most one be selected. A tap toggles the
 * ischecked flags on the beans, notifyDataSetChanged redraws, and initItemData restyles each cell
 * from its flag. getSelectMark reads the selection back.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Marker;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MarkAdapter extends MyBaseAdapter<Marker>{


	public MarkAdapter(Context ctx, List<Marker> datas) {
		super(ctx, datas);
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new MarkViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		MarkViewHolder mvh = (MarkViewHolder) vh;
		mvh.markImg = (ImageView) convertView.findViewById(R.id.iv_markimg);
		mvh.markName = (TextView) convertView.findViewById(R.id.iv_markname);
	}

	@Override
	public void initItemData(BaseViewHolder vh, final int position) {
		MarkViewHolder mvh = (MarkViewHolder) vh;
		Marker marker = datas.get(position);

		ImageLoader.getInstance().displayImage(marker.img, mvh.markImg);
		mvh.markName.setText(marker.name);
		// Each branch sets both the text color and the border, so a recycled cell never keeps its
		// old style.
		if(marker.ischecked){
			mvh.markName.setTextColor(ctx.getResources().getColor(R.color.color_maintextselect));
			mvh.markImg.setBackgroundResource(R.drawable.rect_empty_blue2);
		}else{
			mvh.markName.setTextColor(Color.parseColor("#999999"));
			mvh.markImg.setBackgroundResource(R.drawable.rect_empty_c92);
		}
		mvh.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping an unselected item clears every flag first, then selects it; tapping the
				// selected one clears it. With B selected, tapping C leaves only C selected, and
				// tapping C again leaves none.
				if (!datas.get(position).ischecked) {
					for(int i = 0; i < datas.size(); i++){
						datas.get(i).ischecked = false;
					}
					datas.get(position).ischecked = true;
				} else {
					datas.get(position).ischecked = false;
				}
				notifyDataSetChanged();
			} });
	}

	/**
	 * Returns the id of the first checked marker, or an empty string when none is checked.
	 */
	public String getSelectMark(){
		for(int i = 0; i < datas.size(); i++){
			if(datas.get(i).ischecked){
				return datas.get(i).id;
			}
		}
		return "";
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.griditem_mark, null);
	}

	class MarkViewHolder extends BaseViewHolder {
		public ImageView markImg;
		public TextView markName;
	}
}
