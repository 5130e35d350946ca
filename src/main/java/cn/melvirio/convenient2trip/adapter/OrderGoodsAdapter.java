/*
 * Lists the goods of an order, one row per GoodsBean showing its name, subtitle, price, quantity
 * and picture. It fills the hooks of MyBaseAdapter: getItemView inflates the row layout,
 * initItemView stores the row's child views in the OrderGoodsViewHolder from createViewHolder, and
 * initItemData fills them from the bean at that position in the inherited datas list.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.GoodsBean;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderGoodsAdapter extends MyBaseAdapter<GoodsBean> {
	
	
	public OrderGoodsAdapter(Context ctx, List<GoodsBean> datas) {
		super(ctx, datas);
	}

	

	@Override
	public BaseViewHolder createViewHolder() {
		return new OrderGoodsViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		OrderGoodsViewHolder ogvh = (OrderGoodsViewHolder) vh;
		ogvh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
		ogvh.tv_goodssname = (TextView) convertView.findViewById(R.id.tv_goodssname);
		ogvh.tv_goodsprice = (TextView) convertView.findViewById(R.id.tv_goodsprice);
		ogvh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
		ogvh.iv_goodsimg = (ImageView) convertView.findViewById(R.id.iv_goodsimg);
	}

	@Override
	public void initItemData(BaseViewHolder vh, int position) {
		OrderGoodsViewHolder ogvh = (OrderGoodsViewHolder) vh;
		GoodsBean goodsBean = datas.get(position);
		ogvh.tv_goodsname.setText(goodsBean.name);
		ogvh.tv_goodssname.setText(goodsBean.SubHead);
		// The price follows the yuan sign and a space, so a Price of 12.5 shows as ￥ 12.5.
		ogvh.tv_goodsprice.setText("￥ "+goodsBean.Price);
		// An addCartNum of 3 shows as X 3.
		ogvh.tv_count.setText("X " + goodsBean.addCartNum);
		// Pic is used as the image URI for Universal Image Loader, which loads the picture into
		// the row's image view in the background.
		ImageLoader.getInstance().displayImage(goodsBean.Pic, ogvh.iv_goodsimg);
	}
	
	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_showordergoodsitem, null);
	}

	class OrderGoodsViewHolder extends BaseViewHolder{
		public ImageView iv_goodsimg;
		public TextView tv_goodsname,tv_goodssname,tv_goodsprice;
	public	TextView tv_count;

	}
	

}
