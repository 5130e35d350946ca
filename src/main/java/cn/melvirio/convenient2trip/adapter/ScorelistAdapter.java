/*
 * Shows score records on the item_jifen layout, one row per entry with its description, amount
 * spent, time and points earned, all set through ZmHolder. setList redraws after it stores a new
 * list.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Scorelist;

import java.util.List;

public class ScorelistAdapter extends ZmAdapter<Scorelist.DataBean> {

    public ScorelistAdapter(Context mContext, List<Scorelist.DataBean> list) {
        super(mContext, list);
    }

    @Override
    public void setList(List<Scorelist.DataBean> list) {
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder zmHolder, Scorelist.DataBean t) {
        zmHolder.setText(R.id.tv_jifen_title, t.getIntro());
        zmHolder.setText(R.id.tv_jifen_price, "共消费：" + t.getPayAmount() + "元");
        zmHolder.setText(R.id.tv_jifen_time, t.getAddTime());
        // For example, a Score of 20 shows as 获得    20积分, and the four spaces are kept.
        zmHolder.setText(R.id.tv_jifen_count, "获得    " + t.getScore() + "积分");
    }

    @Override
    public int setLayout() {
        return R.layout.item_jifen;
    }
}
