/*
 * Shows each hot car brand as its logo image and brand name in a ZmAdapter-backed list.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.HotCar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotCarAdapter extends ZmAdapter<HotCar.DataBean>{




    public HotCarAdapter(Context mContext, List<HotCar.DataBean> list) {
        super(mContext, list);
    }

    /**
     * Only forwards to the base class; no refresh is triggered here.
     */
    @Override
    public void setList(List<HotCar.DataBean> list) {
        super.setList(list);
    }

    @Override
    public void init(ZmHolder zmHolder, HotCar.DataBean t) {

        ImageView iv_hotcar = (ImageView) zmHolder.getView(R.id.iv_hotcar);
        TextView tv_hotcar = (TextView) zmHolder.getView(R.id.tv_hotcar);
        tv_hotcar.setText(t.getBrandName());
        // The logo value is treated as a relative path and prefixed with a fixed server base
        // before the image loader fetches it.
        ImageLoader.getInstance().displayImage("http://203.0.113.10:100"+t.getLogo(), iv_hotcar);

    }


    @Override
    public int setLayout() {
        return R.layout.item_hotcar;
    }

}
