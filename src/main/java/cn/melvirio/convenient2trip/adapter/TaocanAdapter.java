/*
 * Binds package goods to item_taocan rows through ZmAdapter. Each row shows the goods picture, a
 * yuan-prefixed price and the name. A tap opens GoodsDetailsActivity with the goods id and the
 * whole bean.
 */
package cn.melvirio.convenient2trip.adapter;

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

public class TaocanAdapter extends ZmAdapter<GoodsBean> {

	public TaocanAdapter(Context mContext, List<GoodsBean> list) {
		super(mContext, list);
	}
	
	@Override
	public void setList(List<GoodsBean> list) {
		// Calls the base setter first, then asks the view to redraw with the new list.
		super.setList(list);
		notifyDataSetChanged();
	}
	
	@Override
	public void init(ZmHolder zmHolder, final GoodsBean goodsBean) {
		ImageView iv_taocan_img = zmHolder.getView(R.id.iv_taocan_img);
		TextView tv_taocan_price = zmHolder.getView(R.id.tv_taocan_price);
		TextView tv_taocan_title = zmHolder.getView(R.id.tv_taocan_title);
		
		ImageLoader.getInstance().displayImage(goodsBean.Pic, iv_taocan_img);
		tv_taocan_price.setText("¥" + goodsBean.Price);
		tv_taocan_title.setText(goodsBean.name);
		
		// The listener is set again on every bind and captures this goodsBean, so a reused row
		// opens the goods it now shows.
		zmHolder.getView(R.id.ll_taocan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class)
						.putExtra("id", goodsBean.id).putExtra("data", goodsBean));
			}
		});
		
	}

	@Override
	public int setLayout() {
		return R.layout.item_taocan;
	}

}
