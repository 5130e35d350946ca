/*
 * Lists Store beans by giving MyBaseAdapter a holder type, a row layout, the view lookups and the
 * per-position binding. Each bound row shows the store image through Universal Image Loader, its
 * name, a rating with the score in red, an order count and the address. Tapping a row opens
 * StoreDetailsActivity with that store as the "data" extra.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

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
import cn.melvirio.convenient2trip.bean.Store;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreAdapter extends MyBaseAdapter<Store>{
	class StoreViewHolder extends BaseViewHolder{
		ImageView storeImg;
		TextView tv_storename;
		TextView tv_score;
		TextView tv_ordernum;
		TextView tv_address;
	}

	public StoreAdapter(Context ctx, List<Store> datas) {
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
	}

	public void initItemData(BaseViewHolder vh, final int position) {
		StoreViewHolder svh=(StoreViewHolder)vh;
		// datas and ctx come from the base class, and position must be a valid index into datas.
		Store store=datas.get(position);
		ImageLoader.getInstance().displayImage(store.img, svh.storeImg);
		svh.tv_storename.setText(store.name);
		SpannableString sp=new SpannableString("评价 "+store.star);
	    // The prefix "评价 " is three characters long, so the span from 3 to star.length()+3 colors
	    // exactly the score; for star "4.5" that is characters 3 to 6. store.star must not be
	    // null.
	    sp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.color_appstyle_red)),3, store.star.length()+3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);        
		svh.tv_score.setText(sp);
		svh.tv_ordernum.setText(store.ordernum+"单");
		svh.tv_address.setText(store.address);
		svh.convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The store is read from datas again at click time, so the extra is whatever sits
				// at that position when the row is tapped.
				ctx.startActivity(new Intent(ctx, StoreDetailsActivity.class)
				.putExtra("data",datas.get(position)));
			}
		});
	}

	public View getItemView() {
		return View.inflate(ctx, R.layout.listitem_storelist, null);
	}
}
