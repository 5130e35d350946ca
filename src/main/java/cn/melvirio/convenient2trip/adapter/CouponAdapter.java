/*
 * Binds coupons into item_coupon rows through ZmAdapter, filling title, expiry and amount.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Coupon;

import java.util.List;

public class CouponAdapter extends ZmAdapter<Coupon.DataBean> {

    public CouponAdapter(Context mContext, List<Coupon.DataBean> list) {
        super(mContext, list);
    }

    @Override
    public void setList(List<Coupon.DataBean> list) {
        // Refreshes right after the list is replaced, so callers need no separate notify.
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder zmHolder, Coupon.DataBean t) {
        zmHolder.setText(R.id.tv_coupon_title,t.getCouponName());
        // Keeps only the text before the first space of getDateLine, which must contain a space,
        // since indexOf would return -1 and substring would throw.
        zmHolder.setText(R.id.tv_coupon_time,"有效期至" + t.getDateLine().substring(0,t.getDateLine().indexOf(" ")));
        // The int cast drops any fractional part of the amount.
        zmHolder.setText(R.id.tv_coupon_price,(int) t.getAmount() + "");
    }

    @Override
    public int setLayout() {
        return R.layout.item_coupon;
    }
}
