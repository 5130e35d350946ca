/*
 * Supplies a ViewPager with one NetworkImageView per element of a JSONArray, reading each image
 * path from the field named by urlKey. Each page view is created in instantiateItem, added to the
 * container and returned as its own key. That is why isViewFromObject compares identity and
 * destroyItem removes that same view. refresh swaps the array, and because getItemPosition reports
 * every page as gone, the pager rebuilds all pages after notifyDataSetChanged.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.listener.OnItemChildViewClick;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewPagerAdapter extends PagerAdapter {

	Context context;
	JSONArray array;
	String urlKey;

	public void setOnViewPagerItemClick(OnItemChildViewClick onItemChildViewClick) {
		this.onItemChildViewClick = onItemChildViewClick;
	}

	OnItemChildViewClick onItemChildViewClick;

	/**
	 * Wraps the list in a JSONArray and leaves urlKey unset.
	 */
	public ImageViewPagerAdapter(Context context, ArrayList arrayList) {
		this.context = context;
		this.array = new JSONArray(arrayList);
	}

	public ImageViewPagerAdapter(Context context, JSONArray array, String urlKey) {
		this.context = context;
		this.array = array;
		this.urlKey = urlKey;
	}

	@Override
	public int getCount() {
		return array.length();
	}

	/**
	 * Returns the element at position, or null when it is not a JSON object.
	 */
	public Object getItem(int position) {
		JSONObject jsonObject = null;
		try {
			jsonObject = array.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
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
	public Object instantiateItem(ViewGroup container, final int position) {
		NetworkImageView imageView = new NetworkImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Error and default images are the same drawable, shown while loading, on failure, or when
		// no URL is set.
		imageView.setErrorImageResId(R.drawable.contactus);
		imageView.setDefaultImageResId(R.drawable.contactus);
		try {
			JSONObject object = array.getJSONObject(position);
			String imgPath = object.getString(urlKey);
			// Paths not starting with "http" (https included) count as relative and get a fixed
			// server base prepended.
			if (!imgPath.startsWith("http")) {
				imgPath = "http://203.0.113.10:100" + imgPath;
			}
			imageView.setImageUrl(imgPath, MyApplication.getInstance().getImageLoader());
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap reports -1 as the child id together with the page position. Nothing
					// happens while no listener is set.
					if (onItemChildViewClick != null)
						onItemChildViewClick.onItemChildViewClick(-1, position);
				}
			});
		} catch (JSONException e) {
			// On a JSON error the page is still added, just without an image URL.
			e.printStackTrace();
		}

		// Both width and height are MATCH_PARENT, so the image fills the page.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	/**
	 * 更新 array 数据
	 * 
	 * @param array
	 */
	public void refresh(JSONArray array) {
		this.array = array;
		this.notifyDataSetChanged();
	}
}
