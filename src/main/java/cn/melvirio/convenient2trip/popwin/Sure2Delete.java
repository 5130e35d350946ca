/*
 * Shows a centred confirm-delete popup for MyCartListActivity, built once in the constructor.
 * Cancel only closes it; confirm closes it and then calls the activity's delete. The window behind
 * is dimmed while it shows and restored on any dismissal.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.MyCartListActivity;

public class Sure2Delete {

	Context ctx;
	private PopupWindow popWindow;
	private TextView tv_cancel;
	private TextView tv_sure;
	MyCartListActivity acitivy;

	public Sure2Delete(Context ctx, MyCartListActivity acitivity) {
		this.acitivy = acitivity;
		this.ctx = ctx;
		init();
	}

	private void init() {
		View popwin = View.inflate(ctx, R.layout.popwin_sure2delete, null);
		tv_cancel = (TextView) popwin.findViewById(R.id.tv_cancel);
		tv_sure = (TextView) popwin.findViewById(R.id.tv_sure);
		popWindow = MyUtils.getPopWindow(popwin);
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		tv_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				acitivy.delete();
			}
		});

		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				MyUtils.setBackAlpha(ctx, 1.0f);
			}
		});
		// Multiplied before the integer division, so a 1080-pixel window gives 1080 * 9 / 11 = 883
		// pixels.
		popWindow.setWidth(MyUtils.getWindowWidth(ctx) * 9 / 11);
	}

	public void show(View v) {
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		MyUtils.setBackAlpha(ctx, 0.7f);
	}
}
