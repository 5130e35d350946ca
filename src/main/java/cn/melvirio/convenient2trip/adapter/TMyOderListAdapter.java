/*
 * Shows trip orders from a JSONArray, one row each with trip type, start and end points,
 * appointment time, a status label and a ride-kind tag. Rows are recycled through a ViewHolder in
 * the row's tag, and each bind installs a fresh click listener built from that order's values.
 * Tapping an order still being published opens TCarsWiteActivity with the whole order JSON. Any
 * other order opens JourneyDetailsActivity with its ride id, state, kind, label and amount.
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
import cn.melvirio.convenient2trip.activity.TCarsWiteActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMyOderListAdapter extends BaseAdapter {
    
    JSONArray array;
    LayoutInflater inflater;
    Context context;
    /**
     * Status label of the row most recently bound. getView overwrites it for each row and copies
     * it into a final local before the listener captures it.
     */
    String title;
    public TMyOderListAdapter(Context context,JSONArray array) {
        this.array=array;
        this.context=context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public Object getItem(int position) {
        // After the exception is printed, null is returned when the index has no value or holds
        // something other than an object.
        JSONObject object = null;
        try {
            object = array.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_thoder_list, null);
            viewHolder.iv_icon = (TextView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
            viewHolder.tv_zhaungtai = (TextView) convertView.findViewById(R.id.tv_zhaungtai);
            viewHolder.tv_shunfeng = (TextView) convertView.findViewById(R.id.tv_shunfeng);
            viewHolder.tv_mudi = (TextView) convertView.findViewById(R.id.tv_mudi);
            convertView.setTag(viewHolder);
            
        }
        try {
            JSONObject object = array.getJSONObject(position);
            // Rounds 1 is labeled one-way and 2 round trip. Any other number leaves whatever text
            // the recycled row already had.
            switch (object.getInt("Rounds")) {
                case 1:
                    viewHolder.iv_icon.setText("单程");
                    break;
                case 2:
                    viewHolder.iv_icon.setText("往返");
                    break; 
                default:
                    break;
            }
            viewHolder.tv_from.setText(object.getString("StartPoint") + "");
            viewHolder.tv_mudi.setText(object.getString("EndPoint") + "");
            viewHolder.tv_time.setText(object.getString("AppointTime") + "");
            // Each listed Vstate, from -2 to 6 except 0, sets the shown status and the title field
            // to the same label. Any other value sets neither.
            final int Vstate = object.getInt("Vstate");
            if (Vstate == -2) {
                viewHolder.tv_zhaungtai.setText("已关闭");
                title="已关闭";
            } else if (Vstate == -1) {
                viewHolder.tv_zhaungtai.setText("已取消");
                title="已取消";
            } else if (Vstate == 1) {
                viewHolder.tv_zhaungtai.setText("发布中");
                title="发布中";
            } else if (Vstate == 2) {
                viewHolder.tv_zhaungtai.setText("待出发");
                title="待出发";
            } else if (Vstate == 3) {
                viewHolder.tv_zhaungtai.setText("出发中");
                title="出发中";
            } else if (Vstate == 4) {
                viewHolder.tv_zhaungtai.setText("待支付");
                title="待支付";
            } else if (Vstate == 5) {
                viewHolder.tv_zhaungtai.setText("待评价");
                title="待评价";
            } else if (Vstate == 6) {
                viewHolder.tv_zhaungtai.setText("已完成");
                title="已完成";
            }
            // SideSign 2 and 1 show the tag with their own label. Any other value hides it, so a
            // recycled row never shows a stale tag.
            final int SideSign=object.getInt("SideSign");
            if (SideSign == 2) {
                viewHolder.tv_shunfeng.setVisibility(View.VISIBLE);
                viewHolder.tv_shunfeng.setText("顺风车");
            } else if (SideSign == 1) {
                viewHolder.tv_shunfeng.setVisibility(View.VISIBLE);
                viewHolder.tv_shunfeng.setText("专车");
            }else {
                viewHolder.tv_shunfeng.setVisibility(View.GONE);
            }
            // orders still being published have no ride yet
            final int RideInfoID;
            // Skipping getInt here also means a publishing order need not carry RideInfoID, whose
            // absence would otherwise throw and abort the bind.
            if (Vstate == 1) {
                RideInfoID=-1;
            }else {
                RideInfoID=object.getInt("RideInfoID");
            }
            final double PayAmount=object.getDouble("PayAmount");
            // These are copied into finals because the anonymous listener can only capture
            // effectively final locals. Each row's listener then keeps its own order's values
            // rather than reading the shared title field later.
            final String orderInfo=object.toString();
            final String orderTitle=title;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Vstate == 1) {
                        Intent intent=new Intent(context,  TCarsWiteActivity.class);
                        intent.putExtra("orderInfo", orderInfo+"");
                        intent.putExtra("shun", "0");
                        context.startActivity(intent);
                    }else {
                        Intent intent=new Intent(context, JourneyDetailsActivity.class);
                        // type is always 0 from this list, and the ride id goes out under both the
                        // "id" and "RideInfoID" keys.
                        intent.putExtra("type", 0);
                        intent.putExtra("id", RideInfoID);
                        intent.putExtra("Vstate", Vstate);
                        intent.putExtra("SideSign", SideSign);
                        intent.putExtra("title", orderTitle);
                        intent.putExtra("RideInfoID", RideInfoID);
                        intent.putExtra("PayAmount", PayAmount);
                        context.startActivity(intent);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
    
    public void refresh(JSONArray array) {
        this.array=array;
        notifyDataSetChanged();
     }
    
    /**
     * Puts into the held array, which is the caller's array from the constructor or refresh, so
     * that array grows as well. A non-object element stops the loop with earlier ones kept and
     * skips the redraw.
     */
    public void append(JSONArray array) {
        try {
            for (int i = 0; i < array.length(); i++) {
                this.array.put(array.getJSONObject(i));
            }
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
     }
    
    private static final  class ViewHolder {
        TextView iv_icon;
        TextView tv_time;
        TextView tv_from;
        TextView tv_mudi;
        TextView tv_zhaungtai;
        TextView tv_title;
        TextView tv_shunfeng;
    }

}
