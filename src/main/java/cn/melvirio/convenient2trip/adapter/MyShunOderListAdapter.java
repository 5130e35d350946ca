/*
 * Binds JSON ride-share orders, where each record has DriverRideInfo and PassengerList arrays. If
 * the driver array has entries, its first element gives the state, route and time, and the first
 * passenger gives the id, the amount, a later appointment time and the avatar; otherwise all of
 * these come from the first passenger. The state becomes a status label, with state 1 shown
 * differently when a driver entry exists. A tap either opens TOneWayOderListsActivity with the
 * whole record as JSON text or opens JourneyDetailsActivity with the extracted fields.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.JourneyDetailsActivity;
import cn.melvirio.convenient2trip.activity.TOneWayOderListsActivity;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShunOderListAdapter extends BaseAdapter {
	JSONArray array;
	Context context;
	LayoutInflater inflater;

	public MyShunOderListAdapter(Context context, JSONArray array) {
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
			// The record is turned into JSON text here so the click listener can pass it on as a
			// single string.
			final String orderInfo = object.toString();
		    // Both arrays must be present; a missing key throws and skips the rest of the bind,
		    // including the click listener.
		    JSONArray DriverRideInfoarray = object.getJSONArray("DriverRideInfo");
			JSONArray PassengerListarray = object.getJSONArray("PassengerList");
			// -3 marks "no state found": it matches no switch case, so the title stays empty and
			// the status text keeps the recycled row's value; RideInfoID also stays -3 when there
			// is no passenger.
			int Vstate = -3;
			int RideInfoID = -3;
			double PayAmount = 0;
			String StartPoint = "";
			String EndPoint = "";
			String AppointTime = "";
			String Avatar = "";
			// Driver branch: the route and state describe the driver's ride, and the first
			// passenger only adds the id, amount, time and avatar.
			if (DriverRideInfoarray !=null && DriverRideInfoarray.length()>0 ) {
				JSONObject DriverRideInfoobj = DriverRideInfoarray.getJSONObject(0);
				  Vstate = DriverRideInfoobj.getInt("Vstate");
				  StartPoint = DriverRideInfoobj.getString("StartPoint");
				  EndPoint = DriverRideInfoobj.getString("EndPoint");
				  AppointTime = DriverRideInfoobj.getString("AppointTime");
				  if (PassengerListarray != null && PassengerListarray.length()>0) {
					  JSONObject Passengerobj = PassengerListarray.getJSONObject(0);
					   RideInfoID = Passengerobj.getInt("RideInfoID");
					  JSONArray PassengerRideInfoarr  = Passengerobj.getJSONArray("PassengerRideInfo");
					  if (PassengerRideInfoarr !=null && PassengerRideInfoarr.length()>0) {
						  JSONObject PassengerRideInfoobj = PassengerRideInfoarr.getJSONObject(0);
						  PayAmount = PassengerRideInfoobj.getDouble("PayAmount");
						  // When the passenger has ride info, the passenger's appointment time
						  // replaces the driver's.
						  AppointTime = PassengerRideInfoobj.getString("AppointTime");
					  }
				     JSONObject PassengerUserInfo = Passengerobj.getJSONObject("PassengerUserInfo");
				     if (PassengerUserInfo !=null) {
				    	 Avatar = PassengerUserInfo.getString("Avatar");
				     }
				}
			}else{
				// Passenger-only branch: the state, id, route, amount, time and avatar all come
				// from the first passenger.
				if(PassengerListarray != null && PassengerListarray.length()>0){
					JSONObject Passengerobj = PassengerListarray.getJSONObject(0);
					 Vstate = Passengerobj.getInt("Vstate");
					 RideInfoID = Passengerobj.getInt("RideInfoID");
					JSONArray PassengerRideInfoarr  = Passengerobj.getJSONArray("PassengerRideInfo");
					if (PassengerRideInfoarr !=null && PassengerRideInfoarr.length()>0) {
						JSONObject PassengerRideInfoobj = PassengerRideInfoarr.getJSONObject(0);
						StartPoint = PassengerRideInfoobj.getString("StartPoint");
						EndPoint =PassengerRideInfoobj.getString("EndPoint");
						PayAmount = PassengerRideInfoobj.getDouble("PayAmount");
						AppointTime = PassengerRideInfoobj.getString("AppointTime");
					}
					JSONObject PassengerUserInfo = Passengerobj.getJSONObject("PassengerUserInfo");
					if (PassengerUserInfo !=null) {
					 Avatar = PassengerUserInfo.getString("Avatar");
					}
				}
			}
			 String title = "";
			switch (Vstate) {
			case -2:
				viewHolder.tv_zhaungtai.setText("已关闭");
				title = "已关闭";
				break;
			case -1:
				viewHolder.tv_zhaungtai.setText("已取消");
				title = "已取消";
				break;
			case 1:
				// State 1 has two labels: "搜索中" when a driver entry exists, "待出发" otherwise; the
				// click handler uses this difference.
				if (DriverRideInfoarray!=null && DriverRideInfoarray.length()>0) {
					viewHolder.tv_zhaungtai.setText("搜索中");
					title = "搜索中";
				}else{
					viewHolder.tv_zhaungtai.setText("待出发");
					title = "待出发";
				}
				break;
			case 2:
				viewHolder.tv_zhaungtai.setText("出发中");
				title = "出发中";
				break;
			case 3:
				viewHolder.tv_zhaungtai.setText("等待支付");
				title = "等待支付";
				break;
			case 4:
				viewHolder.tv_zhaungtai.setText("待评价");
				title = "待评价";
				break;
			case 5:
				viewHolder.tv_zhaungtai.setText("已完成");
				title = "已完成";
				break;
			}
			viewHolder.tv_time.setText(AppointTime);
			viewHolder.tv_from.setText(StartPoint);
			viewHolder.tv_mudi.setText(EndPoint);
			// The type tag always shows the same label here, whatever the record holds.
			viewHolder.tv_shunfeng.setText("顺风车");
			// With no avatar found, or a blank one, a local drawable is shown instead of loading
			// from the network.
			if (TextUtils.isEmpty(Avatar)) {
				viewHolder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.dancheng));
			}else{
				viewHolder.iv_icon.setImageUrl(Avatar.startsWith("http") ? Avatar
						: "http://203.0.113.1:100"+Avatar, 
							MyApplication.getInstance().getImageLoader());
			 }
			// Final copies are needed because the listener captures them and the originals were
			// reassigned above.
			final int Vstate1 = Vstate;
			final String Title = title;
			final int id = RideInfoID;
			final double payAmount = PayAmount;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only state 1 with a driver entry goes to the list activity, with "shun" set
					// to 2; every other tap, including an unmatched state with an empty title,
					// opens the details with SideSign fixed at 2.
					if (TextUtils.equals(Title, "搜索中") && Vstate1==1) {
						Intent intent =new Intent(context, TOneWayOderListsActivity.class);
						intent.putExtra("orderInfo", orderInfo+"");
						intent.putExtra("shun", 2);
						context.startActivity(intent);
					}else{
				Intent intent = new Intent(context, JourneyDetailsActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("id", id);
				intent.putExtra("Vstate", Vstate1);
				intent.putExtra("SideSign", 2);
				intent.putExtra("title", Title);
				intent.putExtra("RideInfoID", id);
				intent.putExtra("PayAmount", payAmount);
				context.startActivity(intent);}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Replaces the backing array with the caller's own array, not a copy, and redraws.
	 */
	public void refresh(JSONArray array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	/**
	 * Adds new elements in order; an element that is not an object stops the copy, keeps what was
	 * already added, and skips the redraw.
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
	 * Holds one row's views, found once at inflation, so that each bind only sets values on them.
	 */
	private static final class ViewHolder {
		CircleNetworkImageView iv_icon;
		TextView tv_time;
		TextView tv_from;
		TextView tv_mudi;
		TextView tv_zhaungtai;
		TextView tv_title;
		TextView tv_shunfeng;
	}

}
