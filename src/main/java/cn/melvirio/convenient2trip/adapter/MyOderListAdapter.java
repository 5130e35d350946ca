/*
 * Binds a JSON array of ride orders to list rows, reusing rows through a tagged view holder. For
 * each position getView reads the record and its nested PassengerUserInfo and RideInfo objects,
 * maps the numeric ride state to a status label and the side sign to a ride-type tag, and sets a
 * click on the whole row. That click opens JourneyDetailsActivity with the ride's id, state, side
 * sign, label and amount. The shared title field is rewritten on each bind, so each listener
 * captures its own copy. refresh and append change the backing array and redraw the list.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.JourneyDetailsActivity;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOderListAdapter extends BaseAdapter {
	JSONArray array;
	Context context;
	LayoutInflater inflater;
	/**
	 * Shared by all rows: it holds the label from the latest bind, and a state that matches no
	 * branch leaves the previous row's label in it.
	 */
	String title;
	public MyOderListAdapter(Context context, JSONArray array) {
		super();
		this.array = array;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			return array.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_carsoder_list, null);
			viewHolder.iv_icon = (CircleNetworkImageView) convertView
					.findViewById(R.id.iv_icon);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.tv_from = (TextView) convertView
					.findViewById(R.id.tv_from);
			viewHolder.tv_zhaungtai = (TextView) convertView
					.findViewById(R.id.tv_zhaungtai);
			viewHolder.tv_shunfeng = (TextView) convertView
					.findViewById(R.id.tv_shunfeng);
			viewHolder.tv_mudi = (TextView) convertView
					.findViewById(R.id.tv_mudi);	
			convertView.setTag(viewHolder);
		}
		try {
			JSONObject object = array.getJSONObject(position);
			// Both nested objects are required; if either is missing, the exception skips the rest
			// of the bind, including the listener, so a recycled row keeps its previous record's
			// click target.
			JSONObject ObjectPassengerUserInfo = object.getJSONObject("PassengerUserInfo");
			final JSONObject ObjectRideInfo = object.getJSONObject("RideInfo");
			viewHolder.tv_from.setText(object.getString("StartPoint"));
			viewHolder.tv_mudi.setText(object.getString("EndPoint"));
			viewHolder.tv_time.setText(object.getString("AppointTime"));
			// Only states 1 to 5, -1 and -2 set a label; any other value leaves the status text as
			// the recycled row last showed it.
			final int	Vstate = ObjectRideInfo.getInt("Vstate");
			if (Vstate==1) {
				viewHolder.tv_zhaungtai.setText("待出发");
				title = "待出发";
			}else if (Vstate==2) {
				viewHolder.tv_zhaungtai.setText("出发中");
				title = "出发中";
			}else if (Vstate==3) {
				viewHolder.tv_zhaungtai.setText("等待支付");
				title = "等待支付";
			}else if (Vstate==4) {
				viewHolder.tv_zhaungtai.setText("待评价");
				title = "待评价";
			}else if (Vstate==5) {
				viewHolder.tv_zhaungtai.setText("已完成");
				title = "已完成";
			}else if (Vstate==-2) {
				viewHolder.tv_zhaungtai.setText("已关闭");
				title = "已关闭";
			}else if (Vstate==-1) {
				viewHolder.tv_zhaungtai.setText("已取消");
				title = "已取消";
			}
			// the row's own title, not whatever row was bound last
			final String itemTitle = title;
			final int SideSign = object.getInt("SideSign");
			// SideSign 2 and 1 each show their own tag text; any other value hides the tag, which
			// a recycled row may have left visible.
			if (SideSign==2) {
				viewHolder.tv_shunfeng.setVisibility(View.VISIBLE);
				viewHolder.tv_shunfeng.setText("顺风车");
			}else if (SideSign==1) {
				viewHolder.tv_shunfeng.setVisibility(View.VISIBLE);
				viewHolder.tv_shunfeng.setText("专车");
			}else{
				viewHolder.tv_shunfeng.setVisibility(View.GONE);
			}
			String imgPath = ObjectPassengerUserInfo.getString("Avatar");
		viewHolder.iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath
				: "http://203.0.113.1:100"+imgPath, 
					MyApplication.getInstance().getImageLoader());
			// The same ride id is sent under both the "id" and "RideInfoID" extras.
			final int id = ObjectRideInfo.getInt("RideInfoID");
			final double PayAmount = object.getDouble("PayAmount");
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, JourneyDetailsActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("id", id);
					intent.putExtra("Vstate", Vstate);
					intent.putExtra("SideSign", SideSign);
					intent.putExtra("title", itemTitle);
					intent.putExtra("RideInfoID", id);
					intent.putExtra("PayAmount", PayAmount);
					context.startActivity(intent);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void refresh(JSONArray array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	/**
	 * Copies each new element into the current array in order; an element that is not an object
	 * stops the copy, keeps what was already added, and skips the redraw.
	 */
	public void append(JSONArray array) {
		try {
			for (int i = 0; i < array.length(); i++) {
				this.array.put(array.getJSONObject(i));
			}
			this.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds one row's views, found once at inflation, so that later binds only set values on them.
	 */
	private static final class ViewHolder {
		CircleNetworkImageView	iv_icon;
		TextView tv_time;
		TextView tv_from;
		TextView tv_mudi;
		TextView tv_zhaungtai;
		TextView tv_title;
		TextView tv_shunfeng;
	}

}
