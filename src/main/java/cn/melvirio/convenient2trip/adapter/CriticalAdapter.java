/*
 * Shows reviews with avatar, nickname, time, content and a row of five star images built in code
 * from the score. Every bind empties and refills the star row.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;
import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Critical;
import cn.melvirio.convenient2trip.weight.MyImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CriticalAdapter extends MyBaseAdapter<Critical> {

	public CriticalAdapter(Context ctx, List<Critical> datas) {
		super(ctx, datas);
	}

	class CriticalViewHolder extends BaseViewHolder {
		TextView tv_criernickname, tv_critime, tv_cricontent;
		ImageView iv_crierava;
		LinearLayout ll_cristars;
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new CriticalViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		CriticalViewHolder cvh=(CriticalViewHolder) vh;
		cvh.iv_crierava = (ImageView) convertView.findViewById(R.id.iv_crierava);
		cvh.tv_criernickname = (TextView) convertView
				.findViewById(R.id.tv_criernickname);
		cvh.tv_critime = (TextView) convertView.findViewById(R.id.tv_critime);
		cvh.tv_cricontent = (TextView) convertView
				.findViewById(R.id.tv_cricontent);
		cvh.ll_cristars = (LinearLayout) convertView
				.findViewById(R.id.ll_cristars);
	}

	/**
	 * 根据score 显示红星，其余补足灰星
	 */
	@Override
	public void initItemData(BaseViewHolder vh, int position) {
		CriticalViewHolder cvh=(CriticalViewHolder) vh;
		// The star row is emptied next, before any star is added, because a reused row still holds
		// the previous review's stars.
		Critical critical = datas.get(position);
			// 移除所有
		cvh.ll_cristars.removeAllViews();

		ImageLoader.getInstance().displayImage(critical.ava, cvh.iv_crierava);

		cvh.tv_criernickname.setText(critical.nickname);
		cvh.tv_critime.setText(critical.time);
		cvh.tv_cricontent.setText(critical.content);

		// 将之前Score 转化为星星

		int stars = (int) Float.parseFloat(critical.score);
		// score is parsed and truncated: "3.7" gives 3 red and 2 grey stars, "0.5" gives 0 red and
		// 5 grey. Only the red loop is guarded by stars >= 1. The grey count is 5 minus stars, so
		// a score of 5 or more adds no grey. score must parse as a float.
		if (stars >= 1) {
			for (int i = 0; i < stars; i++) {
				ImageView imgView = get16StarImgV();
				// 填充红星
				imgView.setImageResource(R.drawable.red_star);
				cvh.ll_cristars.addView(imgView);

				// addView without params makes the LinearLayout give the child its own
				// LinearLayout.LayoutParams, so this cast holds. Each star is then set 16dp wide
				// with a 10dp left gap, both converted to pixels.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView
						.getLayoutParams();
				params.width = MyUtils.dip2px(ctx, 16);
				// 将dip转化成像素
				params.leftMargin = MyUtils.dip2px(ctx, 10);
				imgView.setLayoutParams(params);
			}

		}

		// 添加灰星
		for (int i = 0; i < 5 - stars; i++) {
			ImageView imgView = get16StarImgV();
			// 填充灰星
			imgView.setImageResource(R.drawable.grey_star);
			cvh.ll_cristars.addView(imgView);

			// Grey stars get the same width and gap as red ones, so the row keeps even spacing.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView
					.getLayoutParams();
			params.width = MyUtils.dip2px(ctx, 16);
			// 将dip转化成像素
			params.leftMargin = MyUtils.dip2px(ctx, 10);

			imgView.setLayoutParams(params);

		}
		
	}

	/**
	 * 获取一颗星星
	 */
	private ImageView get16StarImgV() {
		// 创建星星视图
		MyImageView iv = new MyImageView(ctx);
		// Each call returns a new view; its size is set by the caller after it is added to the
		// row.
		return iv;
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_criticals, null);
	}



}
