/*
 * Binds a JSONArray of trip entries to rows inflated from item_tcaroder_lists, caching child views
 * in a ViewHolder stored as each row's tag. getView fills the avatar from MemberLogo, then the
 * start time, the member name and a single from——to address line. Avatar taps go to an optional
 * OnItemViewClickListener with the row position. refresh replaces the array, and append adds
 * objects to the current one; both then notify the list.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.listener.OnItemViewClickListener;
import cn.melvirio.convenient2trip.utils.MineApplication;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarOderListsAdapter extends BaseAdapter {
	OnItemViewClickListener onItemViewClickListener;

	public void setOnItemViewClickListener(
			OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}

	/**
	 * Cached children of one row, looked up only once, when the row is first inflated.
	 */
	private static final class ViewHolder {
		public CircleNetworkImageView iv_icon;
		public TextView tv_username;
		public TextView tv_usercar;
		public TextView tv_beizhu;
		public TextView tv_carnmue;
		public TextView tv_data;
		public TextView tv_address;
		public ImageView iv_renzheng;
		public ImageView iv_usercar;
		public ImageView iv_man;
		public ImageView iv_woman;
	}

	Context context;
	JSONArray array;
	LayoutInflater inflater;
	String WWWithDrawPercent;

	public CarOderListsAdapter(Context context, JSONArray array,String WWWithDrawPercent) {
		this.array = array;
		this.WWWithDrawPercent=WWWithDrawPercent;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return array.length();
	}

	public Object getItem(int position) {
		// Gives null, after the exception is printed, when position holds no JSON object.
		JSONObject jsonObject = null;
		try {
			jsonObject = array.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tcaroder_lists, null);
			viewHolder.iv_icon = (CircleNetworkImageView) convertView
					.findViewById(R.id.iv_icon);
			// touxiang shows both before the logo loads and when loading fails.
			viewHolder.iv_icon.setDefaultImageResId(R.drawable.touxiang);
			viewHolder.iv_icon.setErrorImageResId(R.drawable.touxiang);

			viewHolder.tv_usercar = (TextView) convertView
					.findViewById(R.id.tv_usercar);
			viewHolder.tv_data = (TextView) convertView
					.findViewById(R.id.tv_data);
			viewHolder.tv_carnmue = (TextView) convertView
					.findViewById(R.id.tv_carnmue);
			viewHolder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.tv_beizhu = (TextView) convertView
					.findViewById(R.id.tv_beizhu);
			viewHolder.iv_renzheng = (ImageView) convertView
					.findViewById(R.id.iv_renzheng);
			viewHolder.iv_usercar = (ImageView) convertView
					.findViewById(R.id.iv_usercar);
			viewHolder.iv_man = (ImageView) convertView
					.findViewById(R.id.iv_man);
			viewHolder.iv_woman = (ImageView) convertView
					.findViewById(R.id.iv_woman);
			viewHolder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(viewHolder);
		}

		// MemberLogo, TimeStart, MemberName, FromAddress and ToAddress must all exist; a missing
		// key stops binding at that point, and the row keeps its earlier values.
		try {
			JSONObject object = array.getJSONObject(position);
			String MemberLogo = object.getString("MemberLogo");
			// relative logo paths are resolved against the image server
			viewHolder.iv_icon.setImageUrl(MemberLogo.startsWith("http") ? MemberLogo : "http://203.0.113.10:100" + MemberLogo, 
					MineApplication.getInstance().getImageLoader());
			viewHolder.tv_data.setText(object.getString("TimeStart"));
			viewHolder.tv_username.setText(object.getString("MemberName"));

			// For example, FromAddress A and ToAddress B show as "A——B" in one view.
			viewHolder.tv_address.setText(object.getString("FromAddress")+"——"+object.getString("ToAddress"));

			// Each bind replaces the listener, so the captured final position matches the row
			// currently shown.
			viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onItemViewClickListener != null) {
						onItemViewClickListener.onItemViewClickListener(
								v.getId(), position);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void refresh(JSONArray array) {
		// The adapter keeps this array reference, so later appends write into this array.
		this.array = array;
		notifyDataSetChanged();
	}

	public void append(JSONArray array) {

		try {
			// Items go into the held array; an element that is not an object stops the loop and
			// skips the notify, which leaves the earlier items added but not yet drawn.
			for (int i = 0; i < array.length(); i++) {
				this.array.put(array.getJSONObject(i));
			}
			// Called once after the whole batch, so the list redraws a single time.
			notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
