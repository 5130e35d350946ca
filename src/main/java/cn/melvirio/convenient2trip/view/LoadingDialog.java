/*
 * A styled dialog that touching outside does not close, with one text line callers set through
 * setMessage.
 */
package cn.melvirio.convenient2trip.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

/** A modal progress dialog with one line of text. */
public class LoadingDialog extends Dialog {

	private TextView tv_progress;

	public LoadingDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		setContentView(R.layout.dialog_loding);
		setCanceledOnTouchOutside(false);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
	}

	/**
	 * May be called again while showing to change the text.
	 */
	public void setMessage(String msg) {
		tv_progress.setText(msg);
	}
}
