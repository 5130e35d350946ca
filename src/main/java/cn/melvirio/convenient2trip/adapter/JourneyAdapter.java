/*
 * Renders journey records and hands row taps to an outside listener along with the decoded status.
 * Which status field is read depends on the static JourneyActivity.type: 0 reads the record's own
 * state, and 1 reads the state of its nested ride info. A tap passes the raw state code, the label
 * shown, the side sign and the record, so the listener needs no second lookup. setList also
 * refreshes the list, so callers need not notify afterwards.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.JourneyActivity;
import cn.melvirio.convenient2trip.bean.Journey;
import cn.melvirio.convenient2trip.utils.AtyUtils;

import java.util.List;

public class JourneyAdapter extends ZmAdapter<Journey.DataBean>{

    public JourneyAdapter(Context mContext, List<Journey.DataBean> list) {
        super(mContext, list);
    }

    @Override
    public void setList(List<Journey.DataBean> list) {
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder zmHolder, final Journey.DataBean t) {

        final TextView tv_journey_time = (TextView) zmHolder.getView(R.id.tv_journey_time);
        final TextView tv_journey_state = (TextView) zmHolder.getView(R.id.tv_journey_state);
        TextView tv_journey_start = (TextView) zmHolder.getView(R.id.tv_journey_start);
        TextView tv_journey_end = (TextView) zmHolder.getView(R.id.tv_journey_end);
        TextView tv_journey_type = (TextView) zmHolder.getView(R.id.tv_journey_type);

        tv_journey_time.setText(t.getAppointTime());
        // Starts at 0, which matches no case. For a type other than 0 or 1, the state label is
        // left untouched and 0 is passed to the listener.
        int Vstate=0;
        if(JourneyActivity.type == 0){
            Vstate = t.getVstate();
            // Codes not listed leave the label text as it was before this bind.
            switch (Vstate){
                case -2:
                    tv_journey_state.setText("已关闭");
                    break;
                case -1:
                    tv_journey_state.setText("已取消");
                    break;
                case 1:
                    tv_journey_state.setText("发布中");
                    break;
                case 2:
                    tv_journey_state.setText("待出发");
                    break;
                case 3:
                    tv_journey_state.setText("出发中");
                    break;
                case 4:
                    tv_journey_state.setText("待支付");
                    break;
                case 5:
                    tv_journey_state.setText("待评价");
                    break;
                case 6:
                    tv_journey_state.setText("已完成");
                    break;
            }
        }else if(JourneyActivity.type==1){
            // The tables are shifted by one: codes 1 to 5 here roughly match codes 2 to 6 under
            // type 0. For example, code 1 here shows the label that code 2 shows there.
            Vstate = t.getRideInfo().getVstate();
            switch (Vstate){
                case -2:
                    tv_journey_state.setText("已关闭");
                    break;
                case -1:
                    tv_journey_state.setText("已取消");
                    break;
                case 1:
                    tv_journey_state.setText("待出发");
                    break;
                case 2:
                    tv_journey_state.setText("出发中");
                    break;
                case 3:
                    tv_journey_state.setText("等待支付");
                    break;
                case 4:
                    tv_journey_state.setText("待评价");
                    break;
                case 5:
                    tv_journey_state.setText("已完成");
                    break;
            }
        }

        tv_journey_start.setText(t.getStartCity()+"-"+t.getStartPoint());
        tv_journey_end.setText(t.getEndCity()+"-"+t.getEndPoint());
        // Side sign 1 and 2 pick one of two ride-type labels. Any other value leaves the text
        // unchanged.
        switch (t.getSideSign()) {
            case 1:
                tv_journey_type.setText("专车");
                break;
            case 2:
                tv_journey_type.setText("顺风车");
                break;
        }

        // Vstate is reassigned above, so a final copy is needed for the anonymous listener to
        // capture it.
        final int vstate = Vstate;
        zmHolder.getView(R.id.ll_journey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickItemListener!=null){
                    // The state string is read from the TextView at click time, so it is whatever
                    // label the row currently shows.
                    onClickItemListener.onClickItem(vstate,AtyUtils.getText(tv_journey_state),t.getSideSign(),t);
                }
            }
        });
    }

    /**
     * Null until setOnClickItemListener is called; taps are ignored until then.
     */
    private OnClickItemListener onClickItemListener;

    public interface OnClickItemListener{
        void onClickItem(int vstate, String state, int sideSign, Journey.DataBean t);
    }

    @Override
    public int setLayout() {
        return R.layout.item_journey;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }
}
