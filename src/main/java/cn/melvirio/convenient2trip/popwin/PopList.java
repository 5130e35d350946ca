/*
 * Shows a list of strings as a drop-down popup under an anchor view and reports the tapped string
 * and its position through OnClickTextListener. The adapter is made once from the given list,
 * while show builds a new list view and popup around it on each call.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.ZmAdapter;
import cn.melvirio.convenient2trip.adapter.ZmHolder;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.weight.NoScrollListView;

import java.util.List;

public class PopList {
	public Context context;
	private PopupWindow popWindow;
	private List<String> objects;
	private OnClickTextListener onClickTextListener;
	private MyArrayAdapter adapter;
	
	public PopList(Context context, List<String> objects) {
		this.context = context;
		this.objects = objects;
		adapter = new MyArrayAdapter(context, objects);
	}
	
	private void init() {
		NoScrollListView listview = new NoScrollListView(context);
		// A transparent selector and a zero-height divider leave rows with no highlight and no
		// separator lines.
		listview.setSelector(context.getResources().getDrawable(android.R.color.transparent));
		listview.setDivider(context.getResources().getDrawable(android.R.color.transparent));
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);
		popWindow = MyUtils.getPopWindow(listview);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popWindow.dismiss();
			}
		});
	}
	
	public void show(View v) {
		init();
		if (popWindow != null) {
			// Offset one pixel down so the list opens just below the anchor.
			popWindow.showAsDropDown(v, 0, 1);
		}
	}
	
	private class MyArrayAdapter extends ZmAdapter<String> {

		public MyArrayAdapter(Context mContext, List<String> objects) {
			super(mContext, objects);
		}

		@Override
		public void init(final ZmHolder zmHolder, final String t) {
			TextView tvText = (TextView) zmHolder.getView(R.id.tv_pop_text);
			tvText.setText(t);
			// The text view is stretched to the screen width, and the click handler below is set
			// on this text view.
			tvText.setWidth(AtyUtils.getScreenWidth(mContext));
			tvText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is called without a null check, so it must be set before a row
					// is tapped; the popup closes after it returns.
					onClickTextListener.onClickText(t, zmHolder.getPosition());
					popWindow.dismiss();
				}
			});
		}

		@Override
		public int setLayout() {
			return R.layout.item_pop_text;
		}
		
	}
	
	public interface OnClickTextListener {
		public void onClickText(String text, int position);
	}

	public void setOnClickTextListener(OnClickTextListener onClickTextListener) {
		this.onClickTextListener = onClickTextListener;
	}
}
