/*
 * Feeds a grid from a JSONArray of category objects, showing each entry's ClassName as text and
 * its ClassLogo as a network image loaded through the application's shared image loader. Rows are
 * reused through a ViewHolder kept in the row's tag. refresh swaps in a new array and append adds
 * to the held one, and both then ask the grid to redraw.
 */
package cn.melvirio.convenient2trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.MineApplication;

import com.android.volley.toolbox.NetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportGridAdapter extends BaseAdapter {
    
    JSONArray array;
    LayoutInflater inflater;
    Context context;
    int taskId;

    public SportGridAdapter(Context context, JSONArray array) {
        this.context = context;
        this.array = array;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public Object getItem(int position) {
        JSONObject object = null;
        try {
            // getJSONObject throws when the index has no value or holds a non-object; the
            // exception is only printed, so the caller gets null.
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
            convertView = inflater.inflate(R.layout.item_sport_grid, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_sport=(TextView) convertView.findViewById(R.id.tv_sport);
           viewHolder.iv_icon=(NetworkImageView) convertView.findViewById(R.id.iv_icon);
           viewHolder.iv_icon.setDefaultImageResId(R.drawable.beijing);
           viewHolder.iv_icon.setErrorImageResId(R.drawable.beijing);
            convertView.setTag(viewHolder);
        }
        try {
            JSONObject object = array.getJSONObject(position);
            viewHolder.tv_sport.setText(object.getString("ClassName") + "");
            // A value such as "/logo/a.png" gets the fixed host prepended, while anything starting
            // with "http", https links included, is used unchanged.
            String imgPath=object.getString("ClassLogo");
            // relative logo paths are served from the image host
            viewHolder.iv_icon.setImageUrl(imgPath.startsWith("http")?imgPath:"http://203.0.113.10:100"+imgPath, MineApplication.getInstance().getImageLoader());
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
     * Puts into the array this adapter already holds, which is the one passed to the constructor
     * or refresh, so the caller's array grows too. A non-object element stops the loop with
     * earlier ones kept and no redraw.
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
        TextView tv_sport;
        NetworkImageView iv_icon;
    }

}
