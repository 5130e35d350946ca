/*
 * A confirm dialog shown as a full-window popup, with the title, message, cancel and OK labels
 * given to the constructor. Each showPop inflates a fresh view via initPop and shows it centered.
 * Tapping the backdrop or cancel only dismisses it, while OK first calls the listener set by
 * setOnClickOkListener and then dismisses.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public class MsgPopWin implements View.OnClickListener {
	private Context mContext;// 上下文
	private PopupWindow popWindow;// pop窗口
	private String title, content, cancel, ok;// 标题,消息内容,取消按钮,确认按钮
	private TextView tv_pop_msg_ok;// 确认按钮

	public MsgPopWin(Context mContext, String title, String content,
			String cancel, String ok) {
		this.mContext = mContext;
		this.title = title;
		this.content = content;
		this.cancel = cancel;
		this.ok = ok;
	}

	// 初始化pop窗口
	private void initPop() {
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.pop_msg, null);
		// The backdrop shares the cancel branch in onClick, so a tap outside the content closes
		// the dialog.
		view.findViewById(R.id.fl_pop_msg).setOnClickListener(this);
		// 标题
		TextView tv_pop_msg_title = (TextView) view
				.findViewById(R.id.tv_pop_msg_title);
		tv_pop_msg_title.setText(title);
		// 内容
		TextView tv_pop_msg_content = (TextView) view
				.findViewById(R.id.tv_pop_msg_content);
		tv_pop_msg_content.setText(content);
		// 取消
		TextView tv_pop_msg_cancel = (TextView) view
				.findViewById(R.id.tv_pop_msg_cancel);
		tv_pop_msg_cancel.setText(cancel);
		tv_pop_msg_cancel.setOnClickListener(this);
		// 确认
		tv_pop_msg_ok = (TextView) view.findViewById(R.id.tv_pop_msg_ok);
		tv_pop_msg_ok.setText(ok);
		tv_pop_msg_ok.setOnClickListener(this);

		// Built fresh on every initPop, so labels come from the fields at show time and popWindow
		// always refers to the latest window.
		popWindow = MyUtils.getPopWindow(view);
		popWindow.setWidth(MyUtils.getWindowWidth(mContext));
		popWindow.setHeight(MyUtils.getWindowHeight(mContext));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_pop_msg:
		case R.id.tv_pop_msg_cancel:
			// 关闭pop窗口
			dissmissPop();
			break;
		// setOnClickOkListener must have been called before OK is tapped. The listener receives
		// the OK TextView, not the popup.
		case R.id.tv_pop_msg_ok:
			// 回调
			onClickOkListener.onClickOk(tv_pop_msg_ok);
			// 关闭pop窗口
			dissmissPop();
			break;
		default:
			break;
		}
	}

	// 关闭pop窗口
	private void dissmissPop() {
		// Checking both conditions makes dismissing a no-op before the first showPop or after the
		// window has already closed.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.dismiss();
		}
	}

	// 显示pop窗口
	public void showPop(View view) {
		initPop();
		popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	// 点击确认按钮监听(回调方法)
	public interface OnClickOkListener {
		public void onClickOk(View v);
	}

	private OnClickOkListener onClickOkListener;// 按钮确认监听

	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.onClickOkListener = onClickOkListener;
	}

}
