/*
 * Feeds a ViewPager of ad banners. Each page is a new ImageView filled by the shared Universal
 * Image Loader from an ad's imgUrl. That same view is returned as the page key, so
 * isViewFromObject can compare by identity and destroyItem can cast the key back and remove it.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvirio.convenient2trip.bean.AdsB;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdPageAdapter extends PagerAdapter {

	private Context ctx;
	private List<AdsB> adsList;

	public AdPageAdapter(Context ctx, List<AdsB> adsList) {
		this.ctx = ctx;
		this.adsList = adsList;
	}

	@Override
	public int getCount() {
		return adsList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(ctx);
		// FIT_XY stretches the image to fill the whole page and does not keep its aspect ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		AdsB adsB = adsList.get(position);
		ImageLoader.getInstance().displayImage(adsB.imgUrl, iv);
		container.addView(iv);
		return iv;
	}
}
