/*
 * Shows the child items of one category as plain text cells with single selection, so after any
 * click at most one Cate in the list is checked. The checked state is stored on the Cate objects
 * themselves, where CateAdapter.getCateIdStr reads it.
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

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Cate;

import java.util.List;

public class CateItemAdapter extends MyBaseAdapter<Cate> {

	public CateItemAdapter(Context ctx, List<Cate> datas) {
		super(ctx, datas);
	}

	class CateItemViewHolder extends BaseViewHolder {
		TextView text;
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new CateItemViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		CateItemViewHolder civh=(CateItemViewHolder) vh;
		// The item view is the TextView built by getTextView, so the holder uses convertView
		// itself instead of looking up a child.
		civh.text=(TextView) convertView;
	}

	@Override
	public void initItemData(BaseViewHolder vh, final int position) {
		CateItemViewHolder civh=(CateItemViewHolder) vh;
		Cate cate = datas.get(position);

		// Checked cells get the select colour and the blue frame. Unchecked cells get the same
		// grey and frame that getTextView starts with.
		if (cate.isChecked) {
			civh.text.setTextColor(ctx.getResources().getColor(
					R.color.color_maintextselect));
			civh.text.setBackgroundResource(R.drawable.rect_empty_blue);
		} else {
			civh.text.setTextColor(Color.parseColor("#c9c9c9"));
			civh.text.setBackgroundResource(R.drawable.rect_empty_c9);
		}

		civh.text.setText(cate.name);

		civh.text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 设置选中状态 ，要取消其他的状态
				if (!datas.get(position).isChecked) {
					for (int i = 0; i < datas.size(); i++) {
						datas.get(i).isChecked = false;
					}
					datas.get(position).isChecked = true;
				} else {
					datas.get(position).isChecked = false;
				}

				// 刷新数据
				notifyDataSetChanged();
			}
		});
		
	}

	@Override
	public View getItemView() {
		return getTextView("");
	}
	
	/**
	 * Builds a centred cell with 8dp top and bottom padding converted to pixels for the screen
	 * density; the text given here is replaced at bind time.
	 */
	private TextView getTextView(String text) {
		TextView tv = new TextView(ctx);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#c9c9c9"));
		tv.setBackgroundResource(R.drawable.rect_empty_c9);
		tv.setText(text);
		// 动态代码 根据分辨率添加像素px padding
		tv.setPadding(0, MyUtils.dip2px(ctx, 8), 0,
				MyUtils.dip2px(ctx, 8));
		return tv;
	}

}
