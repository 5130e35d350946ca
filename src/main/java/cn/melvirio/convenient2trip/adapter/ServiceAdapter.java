/*
 * Fills grid cells for service categories. Each cell shows a large image loaded from the URL in
 * datas, and a small icon, title and tagline taken from fixed arrays at the same position, with
 * the title and tagline in that position's color. Each of the four arrays holds six entries, so
 * datas must hold no more than six URLs; a cell at index 6 or higher has no matching icon, title
 * or color.
 */
package cn.melvirio.convenient2trip.adapter;

import an.melvirio.appoaframework.adapter.BaseViewHolder;
import an.melvirio.appoaframework.adapter.MyBaseAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceAdapter extends MyBaseAdapter<String> {


/**
 * Index i of each of these four arrays describes the same category, so the arrays must keep the
 * same order and length.
 */
private int[] smallImgid=new int[]{R.drawable.serviceimg_11,R.drawable.serviceimg_22,R.drawable.serviceimg_33,R.drawable.serviceimg_44,R.drawable.serviceimg_55,R.drawable.serviceimg_66};
/**
 * Parsed once per adapter; parseColor throws IllegalArgumentException on a malformed string.
 */
private int[] colors=new int[]{Color.parseColor("#f32d7c"),Color.parseColor("#ea9b01"),Color.parseColor("#0068e1"),
		Color.parseColor("#019705"),Color.parseColor("#d30301"),Color.parseColor("#00b6a0")};
private String[] textTitle={"精品轮胎","保养","耐用电源","车饰品","美容项目","轮毂"};
private String[] textDesc={"适合您的，才是最好的！","用心呵护，值得信赖","持久耐用，电力更充足！","不买贵的，就买实用的","随时更换，清新整洁","保证安全，放心上路"};
	public ServiceAdapter(Context ctx, List<String> datas) {
		super(ctx, datas);
	}

	

	@Override
	public BaseViewHolder createViewHolder() {
		return new ServiceViewHolder();
	}

	@Override
	public void initItemView(BaseViewHolder vh, View convertView) {
		ServiceViewHolder svh = (ServiceViewHolder) vh;
		svh.iv_cateimg = (ImageView) convertView.findViewById(R.id.iv_cateimg);
		svh.iv_catebigimg = (ImageView) convertView.findViewById(R.id.iv_catebigimg);
		svh.iv_catename = (TextView) convertView.findViewById(R.id.iv_catename);
		svh.iv_catedesc = (TextView) convertView.findViewById(R.id.iv_catedesc);
	}

	@Override
	public void initItemData(BaseViewHolder vh, final int position) {
		ServiceViewHolder svh = (ServiceViewHolder) vh;
		// Only the large image comes from datas, and everything else in the cell is fixed by
		// position, so reordering datas changes only the images.
		ImageLoader.getInstance().displayImage(datas.get(position), svh.iv_catebigimg);
		svh.iv_cateimg.setImageResource(smallImgid[position]);
		svh.iv_catename.setText(textTitle[position]);
		svh.iv_catedesc.setText(textDesc[position]);
		svh.iv_catename.setTextColor(colors[position]);
		svh.iv_catedesc.setTextColor(colors[position]);
	}

	@Override
	public View getItemView() {
		return View.inflate(ctx, R.layout.griditem_service, null);
	}
	class ServiceViewHolder extends BaseViewHolder{
		ImageView iv_cateimg;
		ImageView iv_catebigimg;
		TextView iv_catename;
		TextView iv_catedesc;
	}

}
