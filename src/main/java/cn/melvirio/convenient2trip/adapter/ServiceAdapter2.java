/*
 * Shows one image per URL in datas, where each row is a MyImageView14 built in code rather than
 * inflated from a layout. initItemView uses the row view itself as the image view and stretches
 * the picture to fill it with FIT_XY. initItemData loads the URL into that view through Universal
 * Image Loader.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.weight.MyImageView14;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceAdapter2 extends MyBaseAdapter<String> {


	public ServiceAdapter2(Context ctx, List<String> datas) {
		super(ctx, datas);
	}

	

	@Override
	public BaseViewHolder createViewHolder() {
		return new ServiceViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		ServiceViewHolder svh = (ServiceViewHolder) vh;
		// This cast relies on getItemView returning the view it creates, so the two methods must
		// change together.
		svh.iv_catebigimg = (ImageView) convertView;
		svh.iv_catebigimg.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void initItemData(BaseViewHolder vh, final int position) {
		ServiceViewHolder svh = (ServiceViewHolder) vh;
		// The whole row is this one image, so a row has no text or other views.
		ImageLoader.getInstance().displayImage(datas.get(position), svh.iv_catebigimg);
	}

	@Override
	public View getItemView() {
		return new MyImageView14(ctx);
	}
	class ServiceViewHolder extends BaseViewHolder{
		ImageView iv_cateimg;
		ImageView iv_catebigimg;
		TextView iv_catename;
		TextView iv_catedesc;
	}

}
