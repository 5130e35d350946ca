/*
 * Shows a styled message dialog whose buttons close it and then report the choice to an optional
 * listener; touching outside the dialog does not close it.
 */
package cn.melvirio.convenient2trip.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

/** A message dialog with a confirm button and, when cancelText is given, a cancel button. */
public class AppDialog extends Dialog implements View.OnClickListener {

	public interface DialogButtonOnClickListener {
		void clickconfirm();

		void clickcancel();
	}

	private DialogButtonOnClickListener listener;

	public AppDialog(Context context, String title, String msg, String okText, DialogButtonOnClickListener listener) {
		// A null cancel text hides the cancel button and its divider, leaving confirm alone.
		this(context, title, msg, okText, null, listener);
	}

	public AppDialog(Context context, String title, String msg, String okText, String cancelText,
			DialogButtonOnClickListener listener) {
		super(context, R.style.MyDialogStyle);
		this.listener = listener;
		setContentView(R.layout.view_app_dialog);
		setCanceledOnTouchOutside(false);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		((TextView) findViewById(R.id.tv_content)).setText(msg);
		TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setText(okText);
		tv_confirm.setOnClickListener(this);
		TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		// Only null hides the button; an empty string still shows an empty cancel button.
		if (cancelText == null) {
			tv_cancel.setVisibility(View.GONE);
			findViewById(R.id.view_vertical).setVisibility(View.GONE);
		} else {
			tv_cancel.setText(cancelText);
			tv_cancel.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the callback, so the dialog is already closed when the listener runs;
		// any click not on confirm is reported as cancel.
		dismiss();
		if (listener != null) {
			if (v.getId() == R.id.tv_confirm) {
				listener.clickconfirm();
			} else {
				listener.clickcancel();
			}
		}
	}
}
