/*
 * A two-choice popup with a title, built anew on each showPop and shown centered at full size.
 * Tapping a choice reports index 0 or 1 to the listener set by setOnClickPopListener. Every click
 * this class handles, including the backdrop and the cancel button, then dismisses the popup.
 */
package cn.melvirio.convenient2trip.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public class PopBottom implements View.OnClickListener {
	private Context mContext;
	private PopupWindow pop;
	private String title, first, second;

	public PopBottom(Context mContext, String title, String first, String second) {
		this.mContext = mContext;
		this.title = title;
		this.first = first;
		this.second = second;
	}

	private void init(boolean isImage) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.pop_bottom, null);
		view.findViewById(R.id.pop_bottom_id).setOnClickListener(this);
		view.findViewById(R.id.btn_pop_bottom_cancle).setOnClickListener(this);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_pop_bottom_title);
		tvTitle.setText(title);
		RadioButton btnFirst = (RadioButton) view
				.findViewById(R.id.btn_pop_bottom_first);
		btnFirst.setText(first);
		btnFirst.setOnClickListener(this);
		RadioButton btnSecond = (RadioButton) view
				.findViewById(R.id.btn_pop_bottom_second);
		btnSecond.setText(second);
		btnSecond.setOnClickListener(this);
		// Removing the radio indicators and padding makes both choices render as plain text rows.
		btnFirst.setButtonDrawable(null);
		btnFirst.setPadding(0, 0, 0, 0);
		btnSecond.setButtonDrawable(null);
		btnSecond.setPadding(0, 0, 0, 0);
		// The popup is focusable. Together with the background drawable, this lets it take key
		// events such as back while it fills the screen.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setTouchable(true);
	}

	public void showPop(View view, boolean isImage) {
		init(isImage);
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pop_bottom_first:
			// setOnClickPopListener must have been called first, since a tap on either choice
			// calls the listener directly.
			onClickPopListener.onClickPop(0);
			break;
		case R.id.btn_pop_bottom_second:
			onClickPopListener.onClickPop(1);
			break;
		default:
			break;
		}
		// The dismiss sits outside the switch, so every click this class handles closes the popup,
		// including the cancel and backdrop clicks that fall to default.
		pop.dismiss();
	}

	public interface OnClickPopListener {
		public void onClickPop(int position);
	}

	private OnClickPopListener onClickPopListener;

	public void setOnClickPopListener(OnClickPopListener onClickPopListener) {
		this.onClickPopListener = onClickPopListener;
	}

}
