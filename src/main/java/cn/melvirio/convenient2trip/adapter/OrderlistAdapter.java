/*
 * Shows a user's orders, each row holding the order number, a state label and a nested ListView of
 * that order's goods. init binds one DataBean to views found through the ZmHolder for the layout
 * named by setLayout, and it gives the nested list a MyOrderAdapter. A tap on the order area or on
 * any goods row sends that whole order to the single OnClickTopListener.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Orderlist;

import java.util.List;

public class OrderlistAdapter extends ZmAdapter<Orderlist.DataBean> {

    /**
     * May be null, in which case taps are ignored.
     */
    private OnClickTopListener onClickTopListener;

    public OrderlistAdapter(Context mContext, List<Orderlist.DataBean> list) {
        super(mContext, list);
    }

    @Override
    public void setList(List<Orderlist.DataBean> list) {
        // Redraws once the base class has stored the new list, so callers need not call
        // notifyDataSetChanged themselves.
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder zmHolder, final Orderlist.DataBean t) {
        TextView tv_order_no = (TextView) zmHolder.getView(R.id.tv_order_no);//订单号
        TextView tv_order_state = (TextView) zmHolder.getView(R.id.tv_order_state);//订单状态
        ListView lv_order_list = (ListView) zmHolder.getView(R.id.lv_order_list);//商品列表
        tv_order_no.setText("订单号：" + t.getOrderNumber());
        // States other than -1, 1, 2 and 3 leave the label as it was, so a recycled row keeps the
        // state text of the order it showed before.
        switch (t.getOrderState()) {
            case -1:
                tv_order_state.setText("已取消");
                break;
            case 1:
                tv_order_state.setText("待付款");
                break;
            case 2:
                tv_order_state.setText("已付款");
                break;
            case 3:
                tv_order_state.setText("已完成");
                break;
        }
        List<Orderlist.DataBean.GoodslistBean> goodList = t.getGoodslist();
        // A null or empty goods list clears the nested list, which a recycled row may still fill.
        if (goodList != null && goodList.size() > 0) {
            lv_order_list.setAdapter(new MyOrderAdapter(mContext, goodList));
        } else {
            lv_order_list.setAdapter(null);
        }
        // A tap on any goods row reports the whole order t, not the goods item; the listener is
        // replaced on every bind so it holds the current order.
        lv_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (onClickTopListener != null) {
                    onClickTopListener.onClickTop(t);
                }
            }
        });
        // Taps on the ll_order area report the same order as taps on the nested goods list.
        zmHolder.getView(R.id.ll_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickTopListener != null) {
                    onClickTopListener.onClickTop(t);
                }
            }
        });
    }

    public void setOnClickTopListener(OnClickTopListener onClickTopListener) {
        this.onClickTopListener = onClickTopListener;
    }

    @Override
    public int setLayout() {
        return R.layout.item_order;
    }

    /**
     * Receives the order whose row or goods list was tapped.
     */
    public interface OnClickTopListener {
        /**
         * 点击
         */
        void onClickTop(Orderlist.DataBean dataBean);

    }


}
