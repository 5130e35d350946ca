/*
 * Pages a ViewPager through banner images whose URLs are held directly as strings. Each page is a
 * new FIT_XY ImageView loaded through the shared ImageLoader and returned as its own key, so the
 * identity check and the removal in destroyItem line up.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdPageAdapter2 extends PagerAdapter {

	private Context ctx;
	private List<String> adsList;

	public AdPageAdapter2(Context ctx, List<String> adsList) {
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
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// position indexes the list directly, so it stays within 0..size-1 only as long as the
		// list matches what getCount last reported.
		String imgUrl = adsList.get(position);
		ImageLoader.getInstance().displayImage(imgUrl, iv);
		container.addView(iv);
		return iv;
	}
}
