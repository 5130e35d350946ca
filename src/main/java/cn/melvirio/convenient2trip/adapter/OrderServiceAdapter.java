/*
 * Lists the services of an order, one row per GoodsService showing its title, its price after a
 * yuan sign and its quantity after an X, so Price 80 and num 2 show as ￥ 80 and X 2. getItemView
 * inflates the row, initItemView keeps its three text views in an OrderServiceViewHolder, and
 * initItemData fills them from the entry at the position. Unlike the goods rows, these rows have
 * no picture.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.GoodsService;

import java.util.List;

public class OrderServiceAdapter extends MyBaseAdapter<GoodsService> {

	public OrderServiceAdapter(Context ctx, List<GoodsService> datas) {
		super(ctx, datas);
	}

	@Override
	public BaseViewHolder createViewHolder() {
		return new OrderServiceViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		OrderServiceViewHolder osvh = (OrderServiceViewHolder) vh;
		osvh.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
		osvh.tv_goodsprice = (TextView) convertView.findViewById(R.id.tv_goodsprice);
		osvh.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
	}

	@Override
	public void initItemData(BaseViewHolder vh, int position) {
		OrderServiceViewHolder osvh = (OrderServiceViewHolder) vh;
		GoodsService goodsService = datas.get(position);
		osvh.tv_goodsprice.setText("￥ " + goodsService.Price);
		osvh.tv_count.setText("X " + goodsService.num);
		osvh.tv_goodsname.setText(goodsService.Title);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_ordersercive, null);
	}

	class OrderServiceViewHolder extends BaseViewHolder {
		TextView tv_goodsname;
		TextView tv_goodsprice;
		TextView tv_count;
	}
}
