/*
 * Shows categories as a grid of image-and-name cells. Tapping a cell opens GoodsListActivity for
 * that category, passing its id and name as the "id" and "title" extras.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.GoodsListActivity;
import cn.melvirio.convenient2trip.bean.Cate;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryAdapter extends MyBaseAdapter<Cate> {

	public CategoryAdapter(Context ctx, List<Cate> datas) {
		super(ctx, datas);
	}

	class CateViewHolder extends BaseViewHolder {
		public TextView tv_catename;
		public ImageView iv_cateimg;
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new CateViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		CateViewHolder cvh=(CateViewHolder) vh;
		cvh.tv_catename = (TextView) convertView.findViewById(R.id.tv_catename);
		cvh.iv_cateimg = (ImageView) convertView.findViewById(R.id.iv_cateimg);
	}

	@Override
	public void initItemData(BaseViewHolder vh, int position) {
		CateViewHolder cvh=(CateViewHolder) vh;
		final Cate cate=datas.get(position);
		// The image loads through the shared ImageLoader instance into this cell's view.
		ImageLoader.getInstance().displayImage(cate.imgUrl, cvh.iv_cateimg);
		cvh.tv_catename.setText(cate.name);
		// The listener is set again on every bind and captures this position's cate, so a reused
		// cell opens the category it now shows; convertView is the holder field inherited from
		// BaseViewHolder.
		cvh.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.startActivity(new Intent(ctx, GoodsListActivity.class)
						.putExtra("id", cate.id)
						.putExtra("title", cate.name)
				);
			}
		});
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.griditem_cate, null);
	}

	

	

}
