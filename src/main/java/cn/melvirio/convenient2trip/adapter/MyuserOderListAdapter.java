/*
 * Feeds a list with one row per JSON object in a JSONArray, showing a nickname, start and end
 * points, appointment time, distance, car, preference and avatar, plus icons for sex and two
 * true/false flags. getView inflates a row once and keeps its child views in a ViewHolder stored
 * as the view's tag, so recycled rows skip the lookups. Every bind reads the object at that
 * position from the shared array again. refresh swaps the array and append grows it in place, and
 * both redraw. Avatar taps go to the listener set through setOnItemViewClickListener.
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

public class MyuserOderListAdapter extends BaseAdapter {
	    /**
	     * Null until set; while it is null, avatar taps do nothing.
	     */
	    OnItemViewClickListener onItemViewClickListener;
	    public void setOnItemViewClickListener(
				OnItemViewClickListener onItemViewClickListener) {
			this.onItemViewClickListener = onItemViewClickListener;
		}
		/**
		 * Read by position on every call, swapped by refresh and grown in place by append; it must
		 * not be null, because getCount calls length() on it.
		 */
		JSONArray array;
		LayoutInflater inflater;
		Context context;
		public MyuserOderListAdapter(Context context,JSONArray array){
			this.array=array;
			this.context=context;
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return array.length();
		}

		/**
		 * Returns null instead of throwing when the position is out of range or the entry is not a
		 * JSON object, because the JSONException is caught and only logged.
		 */
		@Override
		public Object getItem(int position) {
			JSONObject jsonObject = null;
				try {
					jsonObject = array.getJSONObject(position);
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			return jsonObject;
		}

		/**
		 * The id is the position, so an entry gets a new id whenever its position changes.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			// A recycled row already carries its ViewHolder as the tag, so the findViewById
			// lookups run only when a row is first inflated.
			if(convertView!=null){
				viewHolder = (ViewHolder)convertView.getTag();
			}else{
				viewHolder = new ViewHolder();
				convertView=inflater.inflate(R.layout.item_tcaroder_lists, null);
				viewHolder.iv_icon=(CircleNetworkImageView)convertView.findViewById(R.id.iv_icon);
				// The same placeholder shows while the avatar loads and when the load fails.
				viewHolder.iv_icon.setDefaultImageResId(R.drawable.touxiang);
				viewHolder.iv_icon.setErrorImageResId(R.drawable.touxiang);
				viewHolder.tv_usercar=(TextView)convertView.findViewById(R.id.tv_usercar);
				viewHolder.tv_data=(TextView)convertView.findViewById(R.id.tv_data);
				viewHolder.tv_mudiaddress=(TextView)convertView.findViewById(R.id.tv_mudiaddress);
				viewHolder.tv_username=(TextView)convertView.findViewById(R.id.tv_username);
				viewHolder.tv_beizhu=(TextView)convertView.findViewById(R.id.tv_beizhu);
				viewHolder.iv_renzheng=(ImageView)convertView.findViewById(R.id.iv_renzheng);
				viewHolder.tv_Distance=(TextView)convertView.findViewById(R.id.tv_Distance);
				viewHolder.iv_usercar=(ImageView)convertView.findViewById(R.id.iv_usercar);
				viewHolder.iv_man=(ImageView)convertView.findViewById(R.id.iv_man);
				viewHolder.iv_woman=(ImageView)convertView.findViewById(R.id.iv_woman);
				viewHolder.tv_address=(TextView)convertView.findViewById(R.id.tv_address);
				convertView.setTag(viewHolder);
			}
				JSONObject object;
				// A missing key or wrong type throws partway through and skips the rest of the
				// binding, so the later fields keep what this recycled view last showed.
				try {
					object = array.getJSONObject(position);
				
				viewHolder.tv_username.setText(object.getString("NickName"));
				viewHolder.tv_address.setText(object.getString("StartPoint"));
				viewHolder.tv_mudiaddress.setText(object.getString("EndPoint"));
				// For example, a Distance of 3.5 shows as 距您3.5km.
				viewHolder.tv_Distance.setText("距您"+object.getString("Distance")+"km");
				viewHolder.tv_data.setText(object.getString("AppointTime"));
				
				viewHolder.phone=object.getString("Phone");
				// Only Sex 1 shows the male icon; any other number, 0 included, shows the female
				// icon.
				if(object.getInt("Sex")==1){
					viewHolder.iv_man.setVisibility(View.VISIBLE);
					viewHolder.iv_woman.setVisibility(View.GONE);
				}else{
					viewHolder.iv_man.setVisibility(View.GONE);
					viewHolder.iv_woman.setVisibility(View.VISIBLE);
				}
				// getString turns a JSON boolean true into the text "true", so these flags match
				// whether they arrive as booleans or strings; any other value hides the icon.
				String renzheng=object.getString("IsDriver");
				String vip=object.getString("IsIdentity");
				if(renzheng.equals("true")){
					viewHolder.iv_renzheng.setVisibility(View.VISIBLE);
				}else{
					viewHolder.iv_renzheng.setVisibility(View.GONE);
				}
				if(vip.equals("true")){
					viewHolder.iv_usercar.setVisibility(View.VISIBLE);
				}else{
					viewHolder.iv_usercar.setVisibility(View.GONE);
				}
				// The avatar path is read from the nested DriverUserInfo object, not the entry's
				// top level; a path that already starts with http, https included, is used
				// unchanged.
				String imgPath=object.getJSONObject("DriverUserInfo").getString("Avatar");
				// relative avatar paths are served from the image host
				viewHolder.iv_icon.setImageUrl(
						imgPath.startsWith("http") ? imgPath : ("http://203.0.113.10:100" + imgPath),
						MyApplication.getInstance().getImageLoader());
				String usercar=object.getString("CarBrandName");
				String carxing=object.getString("CarModelName");
				String carcolor=object.getString("CarColorName");
				
				// The three names are joined without a separator, so brand A, model B and color C
				// show as ABC.
				usercar+=carxing;
				usercar+=carcolor;
				viewHolder.tv_usercar.setText(usercar);
				String beizhu=object.getString("Preference");
				
				viewHolder.tv_beizhu.setText(beizhu);
				// Each bind sets a new listener that replaces the old one, so a recycled row
				// reports its current position rather than the one it was created at.
				viewHolder.iv_icon.setOnClickListener(new View.OnClickListener(){
                 @Override
				public void onClick(View v) {
					 if(onItemViewClickListener!=null){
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
		 * After the swap the old array object is no longer read.
		 */
		public void refresh(JSONArray datas) {
			this.array = datas;
			notifyDataSetChanged();
		}
		
		/**
		 * Copies entries into the current array and redraws. If an entry is not a JSON object,
		 * copying stops there and the entries before it stay appended, without a redraw.
		 */
		public void append(JSONArray datas) {
			try {
				for (int i = 0; i < datas.length(); i++) {
					// put adds to the same JSONArray instance, so a caller still holding the array
					// passed to the constructor or to refresh sees the new entries too.
					array.put(datas.getJSONObject(i));
				}
				notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Adds the given amount of a calendar field to a date.
		 *
		 * @param date base date
		 * @param amount amount to add
		 * @param dateType calendar field, e.g. Calendar.DATE
		 * @return the resulting date
		 */
		public Date addTime(Date date, int amount, int dateType) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			// add carries overflow into the larger fields, so adding 3 days to day 30 of a 30-day
			// month gives day 3 of the next month; a negative amount subtracts.
			gc.add(dateType, amount);
			return gc.getTime();
		}
		
		/**
		 * Holds one row's child views so a recycled row can be rebound without looking them up
		 * again.
		 */
		private static final class ViewHolder {
			CircleNetworkImageView iv_icon;
			TextView tv_username;
			TextView tv_address;
			TextView tv_mudiaddress;
			TextView tv_data;
			TextView tv_usercar;
			String phone;
			TextView tv_beizhu;
			ImageView iv_renzheng;
			TextView tv_Distance;
			ImageView iv_usercar;
			ImageView iv_man;
			ImageView iv_woman;
		}



}
