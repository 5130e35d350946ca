/*
 * Shows an audit-state popup that fills the window, rebuilt on each show call from a state code
 * and an error text. init picks the image and title by state and wires the clicks. Only the
 * backdrop and the OK text dismiss the popup.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

/**
 * 审核结果显示pop窗口
 * 
 */
public class PopAudit implements View.OnClickListener {
	private Context mContext;
	private PopupWindow popWindow;

	public PopAudit(Context mContext) {
		this.mContext = mContext;
	}

	private void init(int vstate, String errorMsg) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_audit,
				null);
		view.findViewById(R.id.fl_pop_audit).setOnClickListener(this);
		view.findViewById(R.id.tv_shenhe_ok).setOnClickListener(this);

		ImageView iv_shenhe_image = (ImageView) view
				.findViewById(R.id.iv_shenhe_image);
		// The image, title and message also get this listener but have no case in onClick. Taps on
		// them stop there and do not reach the backdrop's dismiss.
		iv_shenhe_image.setOnClickListener(this);
		TextView tv_shenhe_title = (TextView) view
				.findViewById(R.id.tv_shenhe_title);
		tv_shenhe_title.setOnClickListener(this);
		TextView tv_shenhe_msg = (TextView) view
				.findViewById(R.id.tv_shenhe_msg);
		tv_shenhe_msg.setOnClickListener(this);

		// 1 means waiting, 2 approved and 3 failed. Only 3 shows the message line, as "原因：" plus
		// errorMsg, and a null errorMsg prints as "null". Any other value keeps the layout's
		// defaults.
		switch (vstate) {
		case 1:
			iv_shenhe_image.setImageResource(R.drawable.shenhe_ing);
			tv_shenhe_title.setText("请等待审核结果...");
			tv_shenhe_msg.setVisibility(View.GONE);
			break;
		case 2:
			iv_shenhe_image.setImageResource(R.drawable.shenhe_ok);
			tv_shenhe_title.setText("恭喜您已成为车主！");
			tv_shenhe_msg.setVisibility(View.GONE);
			break;
		case 3:
			iv_shenhe_image.setImageResource(R.drawable.shenhe_error);
			tv_shenhe_title.setText("审核失败！");
			tv_shenhe_msg.setVisibility(View.VISIBLE);
			tv_shenhe_msg.setText("原因：" + errorMsg);
			break;
		default:
			break;
		}

		popWindow = MyUtils.getPopWindow(view);
		popWindow.setWidth(MyUtils.getWindowWidth(mContext));
		popWindow.setHeight(MyUtils.getWindowHeight(mContext));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_pop_audit:
		case R.id.tv_shenhe_ok:
			// popWindow is set only by init, so this runs after a show call has built the window.
			popWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The view is only the anchor for showAtLocation; the popup is always centered on its window.
	 */
	public void show(int vstate, String errorMsg, View view) {
		init(vstate, errorMsg);
		popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
}
