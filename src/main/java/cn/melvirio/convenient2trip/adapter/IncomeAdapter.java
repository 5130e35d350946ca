/*
 * Renders income records in a ZmAdapter list, one row per record with its description, amount,
 * time and the paying passenger's phone.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Income;

import java.util.List;

public class IncomeAdapter extends ZmAdapter<Income.DataBean>{




    public IncomeAdapter(Context mContext, List<Income.DataBean> list) {
        super(mContext, list);
    }

    @Override
    public void setList(List<Income.DataBean> list) {
        super.setList(list);
    }

    @Override
    public void init(ZmHolder zmHolder, Income.DataBean t) {

        zmHolder.setText(R.id.tv_income_title, t.getIntro());
        // The amount gets a leading plus sign, so 12.5 shows as +12.5. The payer phone gets a
        // fixed text prefix.
        zmHolder.setText(R.id.tv_income_price, "+"+t.getAmount());
        zmHolder.setText(R.id.tv_income_time, t.getAddTime());
        zmHolder.setText(R.id.tv_income_from, "来自乘客"+t.getPayUserPhone());

    }


    @Override
    public int setLayout() {
        return R.layout.item_income;
    }

}
