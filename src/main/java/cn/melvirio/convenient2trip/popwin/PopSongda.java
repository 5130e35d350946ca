/*
 * Shows a centred full-window popup with the passenger payment amount and asks for confirmation.
 * Tapping the surrounding frame only closes it, while the confirm text closes it and then calls
 * OnSongdaListener.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public class PopSongda implements OnClickListener {
	private Context mContext;
	private String content;
	private PopupWindow popWindow;
	private OnSongdaListener onSongdaListener;

	public PopSongda(Context mContext, String content) {
		this.mContext = mContext;
		this.content = content;
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_songda, null);
		view.findViewById(R.id.fl_pop_songda).setOnClickListener(this);
		view.findViewById(R.id.tv_pop_songda).setOnClickListener(this);
		TextView tv_pop_content = (TextView) view.findViewById(R.id.tv_pop_content);
		// content is inserted as given between the fixed prefix and the currency unit, so callers
		// pass the amount already formatted.
		tv_pop_content.setText("收款乘客支付" + content + "元");
		popWindow = MyUtils.getPopWindow(view);
		popWindow.setWidth(MyUtils.getWindowWidth(mContext));
		popWindow.setHeight(MyUtils.getWindowHeight(mContext));
	}

	public void show(View view) {
		init();
		// init runs on each show, so a new view and popup are built every time.
		popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_pop_songda:
			popWindow.dismiss();
			break;
		case R.id.tv_pop_songda:
			popWindow.dismiss();
			if (onSongdaListener != null) {
				onSongdaListener.onSongda();
			}
			break;
		}
	}

	public interface OnSongdaListener {
		void onSongda();
	}

	public void setOnSongdaListener(OnSongdaListener onSongdaListener) {
		this.onSongdaListener = onSongdaListener;
	}
}
