/*
 * Binds a JSONArray of ride orders to list rows inflated from item_car_lists, keeping a ViewHolder
 * in each row's tag so recycled rows skip the view lookups. getView reads the order's own fields
 * plus a nested PassengerUserInfo object for the avatar, badges and ride count. Avatar taps go to
 * an optional OnItemViewClickListener along with the row position. refresh swaps in a whole new
 * array and redraws, while append copies objects into the array the adapter already holds.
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
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.listener.OnItemViewClickListener;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;

import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarOderListAdapter extends BaseAdapter {
	/**
	 * Optional; while it is null, avatar taps do nothing.
	 */
	OnItemViewClickListener onItemViewClickListener;

	public void setOnItemViewClickListener(
			OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}

	/**
	 * Cached child views of one row; phone is stored from the order but is not put into any view
	 * here.
	 */
	private static final class ViewHolder {
		public CircleNetworkImageView iv_icon;
		public TextView tv_username;
		public TextView tv_usercar;
		public TextView tv_Distance;
		public TextView tv_price;
		public TextView tv_data;
		public TextView tv_mudiaddress;
		public TextView tv_address;
		public ImageView iv_renzheng;
		public ImageView iv_usercar;
		public ImageView iv_man;
		public ImageView iv_woman;

		public String phone;
	}

	Context context;
	JSONArray array;
	LayoutInflater inflater;

	public CarOderListAdapter(Context context, JSONArray array) {
		this.array = array;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return array.length();
	}

	public Object getItem(int position) {
		// Returns null, after printing the exception, when position is out of range or the element
		// there is not a JSON object.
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
			convertView = inflater.inflate(R.layout.item_car_lists, null);
			viewHolder.iv_icon = (CircleNetworkImageView) convertView
					.findViewById(R.id.iv_icon);
			// The touxiang drawable serves as both the default and the error image, so it shows
			// while the avatar loads and if loading fails.
			viewHolder.iv_icon.setDefaultImageResId(R.drawable.touxiang);
			viewHolder.iv_icon.setErrorImageResId(R.drawable.touxiang);

			viewHolder.tv_usercar = (TextView) convertView
					.findViewById(R.id.tv_usercar);
			viewHolder.tv_data = (TextView) convertView
					.findViewById(R.id.tv_data);
			viewHolder.tv_mudiaddress = (TextView) convertView
					.findViewById(R.id.tv_mudiaddress);
			viewHolder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.tv_Distance = (TextView) convertView
					.findViewById(R.id.tv_Distance);
			viewHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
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

		// Every key read below is required; the first missing one throws, binding stops there, and
		// the rest of the row keeps its earlier content while the exception is only printed.
		try {
			JSONObject object = array.getJSONObject(position);
			viewHolder.tv_username.setText(object.getString("NickName"));
			viewHolder.tv_address.setText(object.getString("StartPoint"));
			viewHolder.tv_mudiaddress.setText(object.getString("EndPoint"));
			viewHolder.tv_data.setText(object.getString("AppointTime"));
			// Distance is shown exactly as the server sends it, so "3.2" becomes 距您3.2km.
			viewHolder.tv_Distance
					.setText("距您" + object.getString("Distance") + "km");

			viewHolder.phone = object.getString("Phone");
			// Sex 1 shows the male icon, and any other value, such as 0 or 2, shows the female
			// icon; both visibilities are set on every bind.
			if (object.getInt("Sex") == 1) {
				viewHolder.iv_man.setVisibility(View.VISIBLE);
				viewHolder.iv_woman.setVisibility(View.GONE);
			} else {
				viewHolder.iv_man.setVisibility(View.GONE);
				viewHolder.iv_woman.setVisibility(View.VISIBLE);
			}
			JSONObject Object = object.getJSONObject("PassengerUserInfo");
			String imgPath = Object.getString("Avatar");
			// relative avatar paths are resolved against the image server
			viewHolder.iv_icon.setImageUrl(
					imgPath.startsWith("http") ? imgPath
							: "http://203.0.113.10:100" + imgPath, MyApplication
							.getInstance().getImageLoader());

			// The flags are compared as strings, so only the exact text "true" passes; getString
			// turns a JSON boolean true into "true", so that case passes as well.
			String IsDriver = Object.getString("IsDriver");

			String IsIdentity = Object.getString("IsIdentity");
			if (IsDriver.equals("true")) {
				viewHolder.iv_renzheng.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_renzheng.setVisibility(View.GONE);
			}
			// Each badge follows its own flag, so a recycled row never keeps the last row's badge.
			if (IsIdentity.equals("true")) {
				viewHolder.iv_usercar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_usercar.setVisibility(View.GONE);
			}

			// For example, a PassengerRideCount of 5 shows as 已出行5次.
			viewHolder.tv_usercar.setText("已出行"
					+ Object.getString("PassengerRideCount") + "次");
			viewHolder.tv_price
					.setText(object.getString("PayAmount") + "元");

			// A new listener is set on every bind and captures this call's final position, so a
			// recycled row reports its current position.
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
		this.array = array;
		// notifyDataSetChanged makes the list call getCount and getView again, this time against
		// the new array.
		notifyDataSetChanged();
	}

	public void append(JSONArray array) {

		try {
			// Objects are put into the held array, which may be the same array a caller passed in
			// earlier; if an element is not an object, the loop stops there and the elements
			// before it stay added.
			for (int i = 0; i < array.length(); i++) {
				this.array.put(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves date by num units of the Calendar field type; for example, HOUR_OF_DAY with num -2
	 * gives a time two hours earlier.
	 */
	public Date addTime(Date date, int num, int type) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(type, num);
		return calendar.getTime();

	}
}
