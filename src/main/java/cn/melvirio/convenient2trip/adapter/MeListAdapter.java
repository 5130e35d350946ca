/*
 * Renders menu rows as a title with an optional left icon and an optional next indicator. Both
 * extras are switched on for the whole adapter by constructor flags.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.MeList;

import java.util.List;

public class MeListAdapter extends ZmAdapter<MeList> {

    private boolean isShowImg;
    private boolean isShowNext;

    /**
     * Both flags stay false, so rows show only the title.
     */
    public MeListAdapter(Context mContext, List<MeList> list) {
        super(mContext, list);

    }

    public MeListAdapter(Context mContext, List<MeList> list,boolean isShowImg,boolean isShowNext) {
        super(mContext, list);
        this.isShowImg = isShowImg;
        this.isShowNext = isShowNext;
    }


    @Override
    public void setList(List<MeList> list) {
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder zmHolder, MeList t) {

        // The indicator is only ever made visible; when the flag is false it keeps the visibility
        // set in the layout.
        if(isShowNext){
            zmHolder.getView(R.id.tv_me_item_next).setVisibility(View.VISIBLE);
        }

        TextView tv_me_item_title = (TextView) zmHolder.getView(R.id.tv_me_item_title);
        tv_me_item_title.setText(t.getTitle());
        if(isShowImg){
            Drawable image = mContext.getResources().getDrawable(t.getImgResId());  //获取drawable文件
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first, or the icon would not appear at its intended size.
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            tv_me_item_title.setCompoundDrawables(image,null,null,null);
        }


    }


    @Override
    public int setLayout() {
        return R.layout.item_me_list;
    }

}
