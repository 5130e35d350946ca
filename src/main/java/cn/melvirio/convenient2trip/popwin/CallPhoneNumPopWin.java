/*
 * Shows a full-window popup with a store phone number and opens the phone dialer with that number
 * on request. initPop builds the view once in the constructor. Each show call sets the text, shows
 * the popup centered over the given view and rebinds the call button to that call's number.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public class CallPhoneNumPopWin {

	Context ctx;
	private PopupWindow popWindow;
	private TextView tv_phonenum;
	private TextView tv_callstore;

	public CallPhoneNumPopWin(Context ctx) {
		this.ctx = ctx;
		initPop();
	}

	private void initPop() {
		View  callphoneView = View.inflate(ctx, R.layout.pop_callphonenum, null);

		popWindow = MyUtils.getPopWindow(callphoneView);

		tv_phonenum = (TextView) callphoneView.findViewById(R.id.tv_phonenum);
		// The dismiss text closes the popup without dialing.
		callphoneView.findViewById(R.id.tv_dismisspop).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popWindow.dismiss();
					}
				});
		tv_callstore = (TextView) callphoneView
				.findViewById(R.id.tv_callstore);

		// Sized to the whole window via MyUtils, so the popup covers the screen behind it.
		popWindow.setWidth(MyUtils.getWindowWidth(ctx));
		popWindow.setHeight(MyUtils.getWindowHeight(ctx));
	}

	public void show(View v, final String phonenum) {
		tv_phonenum.setText("门店电话\t" + phonenum);
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		// The listener is replaced on every show, so the dialer always gets the latest number.
		// ACTION_DIAL only fills in the number and does not place the call.
		tv_callstore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ phonenum));
				// The context may not be an Activity, and starting an activity from a non-Activity
				// context requires FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			}
		});
	}

}
