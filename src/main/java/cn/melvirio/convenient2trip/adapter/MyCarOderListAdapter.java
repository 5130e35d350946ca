/*
 * Binds a JSON array of order records to Android list rows, reusing each inflated row through a
 * view holder kept in the row's tag. getView reads the record at a position, fills the text
 * fields, switches the gender and badge icons, and loads the avatar through the application's
 * image loader. Taps on the avatar go to an optional click listener, which gets the tapped view's
 * id and the row position. refresh swaps the backing array, append adds to it, and both ask the
 * list to redraw.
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

public class MyCarOderListAdapter extends BaseAdapter {
	/**
	 * Optional listener, read at tap time, so it can be set after rows are bound; while it is
	 * null, avatar taps do nothing.
	 */
	OnItemViewClickListener onItemViewClickListener;

	public void setOnItemViewClickListener(
			OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}

	JSONArray array;
	Context context;
	LayoutInflater inflater;

	public MyCarOderListAdapter(Context context, JSONArray array) {
		super();
		this.array = array;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count follows whatever array refresh or append last left in place.
		return array.length();
	}

	@Override
	public Object getItem(int position) {
		try {
			// Returns null, after printing the trace, when the element at this position is missing
			// or is not an object.
			return array.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever refresh replaces the array.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A recycled row brings its holder back from the tag set below, so findViewById runs only
		// for newly inflated rows.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tcaroder_lists, null);
			viewHolder.iv_icon = (CircleNetworkImageView) convertView
					.findViewById(R.id.iv_icon);
			// The same drawable covers both the loading state and a failed load.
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
		// A missing key or wrong type stops binding at that point: fields set earlier show the new
		// record, while later fields keep what the recycled row last showed.
		try {
			JSONObject object = array.getJSONObject(position);
			
			viewHolder.tv_username.setText(object.getString("NickName"));
			
			viewHolder.tv_address.setText(object.getString("StartPoint"));
			viewHolder.tv_mudiaddress.setText(object.getString("EndPoint"));
			viewHolder.tv_data
			.setText(object.getString("AppointTime"));
			// The distance is wrapped in a text prefix and a "km" suffix; for example, "5.2" is
			// shown as the prefix followed by "5.2km".
			viewHolder.tv_Distance.setText("距您"+object.getString("Distance")+"km");
			viewHolder.phone = object.getString("Phone");
			// Sex 1 shows the male icon; any other value shows the female icon.
			if (object.getInt("Sex") ==1) {
				viewHolder.iv_man.setVisibility(View.VISIBLE);
				viewHolder.iv_woman.setVisibility(View.GONE);
			}else{
				viewHolder.iv_man.setVisibility(View.GONE);
				viewHolder.iv_woman.setVisibility(View.VISIBLE);
			}
			// The avatar, the two badges and the ride count come from the nested PassengerUserInfo
			// object, not from the top-level record.
			JSONObject Object = object.getJSONObject("PassengerUserInfo");
			 String imgPath = Object.getString("Avatar");
			 // A path that starts with "http" (which also covers https) is used as it is; any
			 // other path gets a fixed server prefix, so "/a.png" becomes prefix + "/a.png".
			 viewHolder.iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath
					: "http://203.0.113.1:100"+imgPath, 
					MyApplication.getInstance().getImageLoader());
			 // getString turns a JSON boolean into the text "true" or "false", so either form
			 // matches the exact "true" test below; any other value hides the badge.
			 String IsDriver = Object.getString("IsDriver");
			 String IsIdentity = Object.getString("IsIdentity");
			 if(IsDriver.equals("true")){
				 viewHolder.iv_renzheng.setVisibility(View.VISIBLE);
			 }else{
				 viewHolder.iv_renzheng.setVisibility(View.GONE);
			 }
			 if(IsIdentity.equals("true")){
				 viewHolder.iv_usercar.setVisibility(View.VISIBLE);
			 }else{
				 viewHolder.iv_usercar.setVisibility(View.GONE);
			 }
			// The ride count is placed between a text prefix and suffix; for example, 3 is shown
			// as "已出行3次".
			viewHolder.tv_usercar.setText("已出行"+Object.getString("PassengerRideCount")+"次");
			 viewHolder.tv_price.setText(object.getString("PayAmount")+"元");
			 // The listener is set again on every bind, so a recycled row reports its current
			 // position rather than the position it was created for.
			 viewHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onItemViewClickListener!=null) {
						onItemViewClickListener.onItemViewClickListener(v.getId(), position);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * The given array is kept as is, not copied, and becomes the source for getCount and getView.
	 */
	public void refresh(JSONArray array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	/**
	 * Copies each new element into the current array in order. If an element is not an object,
	 * copying stops there and the elements already copied stay, without a redraw.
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
	 * Holds one row's views, found once at inflation, so that binding only sets values on them.
	 */
	private static final class ViewHolder {
		TextView tv_username;
		TextView tv_data;
		TextView tv_usercar;
		TextView tv_mudiaddress;
		TextView tv_Distance;
		TextView tv_address;
		TextView tv_price;
		CircleNetworkImageView  iv_icon;
		ImageView iv_renzheng;
		ImageView iv_usercar;
		ImageView iv_man;
		ImageView iv_woman;
		String phone;

	}

	/**
	 * Moves a Date by amount units of the Calendar field passed as type, for example type
	 * Calendar.DATE with amount 1 gives the next day and -1 the previous day; the Date passed in
	 * is left unchanged.
	 */
	public Date addTime(Date myTime, int amount, int type) {   
		  GregorianCalendar   gc=new GregorianCalendar();   
		  gc.setTime(myTime);   
		  gc.add(type,amount);
		  myTime = gc.getTime();
		  return myTime;   
		 }

}
