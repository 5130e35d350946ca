/*
 * Shows an order's goods items in a list through the ZmAdapter base class. The base gets the row
 * layout from setLayout and calls init with a row holder and one item to fill. setList redraws the
 * list after handing over the new data.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Orderlist;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyOrderAdapter extends ZmAdapter<Orderlist.DataBean.GoodslistBean> {

    public MyOrderAdapter(Context mContext, List<Orderlist.DataBean.GoodslistBean> list) {
        super(mContext, list);
    }

    @Override
    public void setList(List<Orderlist.DataBean.GoodslistBean> list) {
        // Redraws after the base class takes the new list, so the rows reflect it.
        super.setList(list);
        this.notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder zmHolder, Orderlist.DataBean.GoodslistBean t) {
        ImageView iv_order_img = (ImageView) zmHolder.getView(R.id.iv_order_img);
        TextView tv_order_title = (TextView) zmHolder.getView(R.id.tv_order_title);
        TextView tv_order_price = (TextView) zmHolder.getView(R.id.tv_order_price);
        TextView tv_order_content = (TextView) zmHolder.getView(R.id.tv_order_content);
        TextView tv_order_num = (TextView) zmHolder.getView(R.id.tv_order_num);
       // The picture path always gets the fixed server prefix, whether or not it is already a full
       // URL.
       ImageLoader.getInstance().displayImage("http://203.0.113.1:100" + t.getPic(), iv_order_img);
        tv_order_title.setText(t.getGoodsName());
        // Price and count get short prefixes; for example, a count of 2 is shown as "x2".
        tv_order_price.setText("¥ "+t.getGoodsPrice());
        tv_order_num.setText("x"+t.getGoodsCount());
    }

    @Override
    public int setLayout() {
        return R.layout.item_order_list;
    }
}
