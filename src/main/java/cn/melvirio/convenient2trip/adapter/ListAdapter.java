/*
 * Lists JSONArray elements as round network images taken from each element's "Picture" field. Rows
 * use the holder-in-tag pattern, so a new row is inflated only when no recycled view is offered.
 * refresh replaces the array, while append copies new elements into the existing one; both notify
 * the list afterwards.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.MineApplication;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapter extends BaseAdapter {

	Context context;
	JSONArray array;
	LayoutInflater inflater;

	public ListAdapter(Context context, JSONArray array) {
		this.context = context;
		this.array = array;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		// Stays null when the element at position is not a JSON object.
		JSONObject jsonObject = null;
		try {
			jsonObject = array.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever refresh or append changes the
		// array.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView != null) {
			// A recycled view already carries the ViewHolder that was tagged onto it when it was
			// first inflated.
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_m_list, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_im = (CircleNetworkImageView) convertView.findViewById(R.id.iv_im);
			convertView.setTag(viewHolder);
		}
		try {
			String imgPath = array.getJSONObject(position).getString("Picture");
			// Absolute URLs are kept as they are; any other path is prefixed with a fixed server
			// base.
			viewHolder.iv_im.setImageUrl((imgPath.startsWith("http") ? imgPath : ("http://203.0.113.10:100" + imgPath)),
					MineApplication.getInstance().getImageLoader());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void refresh(JSONArray array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	public void append(JSONArray array) {
		try {
			for (int i = 0; i < array.length(); i++) {
				// Puts into the current array object, so the array given to the constructor or
				// refresh grows too. If an element fails mid-loop, the earlier ones stay added and
				// the list is not notified.
				this.array.put(array.getJSONObject(i));
			}
			this.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static final class ViewHolder {

		CircleNetworkImageView iv_im;
	}
}
