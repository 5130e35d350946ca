/*
 * Shows the same store rows as StoreAdapter, plus a booking button on each row for picking a
 * store. Tapping the row opens StoreDetailsActivity. Tapping the button writes the store's id and
 * name into MyApplication's selectStoreid and selectStorename fields and then finishes the hosting
 * activity. The button reads 已预约 when the store's isOpp flag is set and 预约 otherwise.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.StoreDetailsActivity;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.Store;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreAdapter2 extends MyBaseAdapter<Store>{
	class StoreViewHolder extends BaseViewHolder{
		ImageView storeImg;
		TextView tv_storename;
		TextView tv_score;
		TextView tv_ordernum;
		TextView tv_address;
		TextView tv_opptin;
	}

	public StoreAdapter2(Context ctx, List<Store> datas) {
		super(ctx, datas);
	}

	public BaseViewHolder createViewHolder() {
		return new StoreViewHolder();
	}

	public void initItemView(BaseViewHolder vh, View convertView) {
		StoreViewHolder svh=(StoreViewHolder)vh;
		svh.storeImg=(ImageView)convertView.findViewById(R.id.iv_storeimg);
		svh.tv_storename=(TextView)convertView.findViewById(R.id.tv_storename);
		svh.tv_score=(TextView)convertView.findViewById(R.id.tv_score);
		svh.tv_ordernum=(TextView)convertView.findViewById(R.id.tv_ordernum);
		svh.tv_address=(TextView)convertView.findViewById(R.id.tv_address);
		svh.tv_opptin=(TextView)convertView.findViewById(R.id.tv_opptin);
	}

	public void initItemData(BaseViewHolder vh, final int position) {
		StoreViewHolder svh=(StoreViewHolder)vh;
		// Final so the button's click handler can capture this row's store.
		final Store store=datas.get(position);
		ImageLoader.getInstance().displayImage(store.img, svh.storeImg);
		svh.tv_storename.setText(store.name);
		SpannableString sp=new SpannableString("评价 "+store.star);
	    // The three-character prefix "评价 " places the score at index 3, so the span from 3 to
	    // star.length()+3 colors only the score.
	    sp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_appstyle_red)),3, store.star.length()+3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        
		svh.tv_score.setText(sp);
		svh.tv_ordernum.setText(store.ordernum+"单");
		svh.tv_address.setText(store.address);
		svh.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.startActivity(new Intent(ctx, StoreDetailsActivity.class)
				.putExtra("data",datas.get(position)));
			}
		});
		svh.tv_opptin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ctx must be an Activity, because both the application lookup and finish go
				// through this cast. The selection stays in the application object after this
				// screen closes.
				MyApplication application=(MyApplication)((Activity)ctx).getApplication();
				application.selectStoreid=store.id;
				application.selectStorename=store.name;
				((Activity)ctx).finish();
			}
		});
		// Both branches set the text, so a recycled row never keeps the label of the store it
		// showed before.
		if(store.isOpp){
			svh.tv_opptin.setText("已预约");
		}else{
			svh.tv_opptin.setText("预约");
		}
	}

	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_storelist2, null);
	}

}
