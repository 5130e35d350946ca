/*
 * Binds a list of GoodsBean items to rows of a list layout and opens the goods detail screen when
 * a row is tapped. The base adapter gets a holder from createViewHolder and a row from
 * getItemView. It then calls initItemView to look up the child views once and initItemData to fill
 * them for a given position.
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
import cn.melvirio.convenient2trip.activity.GoodsDetailsActivity;
import cn.melvirio.convenient2trip.bean.GoodsBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodsAdapter extends MyBaseAdapter<GoodsBean> {

	public GoodsAdapter(Context ctx, List<GoodsBean> datas) {
		super(ctx, datas);
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new GoodsViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		GoodsViewHolder gvh = (GoodsViewHolder) vh;
		gvh.iv_goodsimg = (ImageView) convertView.findViewById(R.id.iv_goodsimg);
		gvh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
		gvh.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
		gvh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		gvh.tv_salecount = (TextView) convertView.findViewById(R.id.tv_salecount);
	}

	@Override
	public void initItemData(BaseViewHolder vh, final int position) {
		GoodsViewHolder gvh = (GoodsViewHolder) vh;
		GoodsBean goodsBean = datas.get(position);

		// The picture is loaded asynchronously by the shared Universal Image Loader instance from
		// the bean's Pic value.
		ImageLoader.getInstance().displayImage(goodsBean.Pic, gvh.iv_goodsimg);
		gvh.tv_goodsname.setText(goodsBean.name);
		gvh.tv_subtitle.setText(goodsBean.SubHead);
		// Price gets a yuan sign in front, so a Price of 25 shows as ￥25. The sale count gets a
		// fixed text suffix.
		gvh.tv_price.setText("￥" + goodsBean.Price);
		gvh.tv_salecount.setText(goodsBean.BuyCount + "人购买");
		gvh.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean itself travels as an intent extra, which only compiles because
				// GoodsBean is Serializable or Parcelable. The item is read from datas again at
				// click time through the captured final position.
				ctx.startActivity(new Intent(ctx, GoodsDetailsActivity.class)
						.putExtra("id",
								datas.get(position).id
					).putExtra("data",datas.get(position)));
			}
		});
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_goodslist, null);
	}

	/**
	 * Fields are filled once in initItemView and reused each time the row is bound.
	 */
	class GoodsViewHolder extends BaseViewHolder {

		ImageView iv_goodsimg;
		TextView tv_goodsname,tv_subtitle,tv_price,tv_salecount;
	}

}
