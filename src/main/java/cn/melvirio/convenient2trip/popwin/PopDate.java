/*
 * Shows a bottom date-wheel popup whose wheel starts on today and spans the last thirty years up
 * to the current one. showPop rebuilds the view and wheel on every call, and closing the popup
 * clears an optional linked CheckBox and sends the wheel's date to GetDateListener.
 */
package cn.melvirio.convenient2trip.popwin;

import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.weight.wheel.DateWheel;

import java.util.Calendar;

public class PopDate {
	private Context mContext;
	private DateWheel dateWheel;
	private PopupWindow popWindow;
	private String title;
	private CheckBox checkBox;

	public PopDate(Context mContext, String title) {
		this.mContext = mContext;
		this.title = title;
	}

	public PopDate(Context mContext, String title, CheckBox checkBox) {
		this.mContext = mContext;
		this.title = title;
		this.checkBox = checkBox;
	}

	/**
	 * Delegates to the wheel, so it only works after showPop has run init; the three strings go to
	 * DateWheel.getDate unchanged.
	 */
	public String getTxtDate(String strYear, String strMon, String strDay) {
		return dateWheel.getDate(strYear, strMon, strDay);
	}

	private void init() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.pop_date, null);
		TextView tvDateTitle = (TextView) v.findViewById(R.id.tv_popdate_title);
		tvDateTitle.setText(title);
		dateWheel = new DateWheel(v.findViewById(R.id.ll_date));
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// If the current year is Y the wheel runs from Y-30 to Y; Calendar.MONTH is zero-based and
		// reaches initDate as is.
		dateWheel.setSTART_YEAR(year - 30);
		dateWheel.setEND_YEAR(year);
		dateWheel.initDate(year, month, day);

		popWindow = MyUtils.getPopWindow(v);
		popWindow.setWidth(AtyUtils.getScreenWidth(mContext));
		popWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				if (checkBox != null) {
					if (checkBox.isChecked()) {
						checkBox.setChecked(false);
					}
				}
				// Every dismissal reports a date, with "-" as the first argument; the listener
				// must be set before then because it is called without a null check.
				getDateListener.getDate(getTxtDate("-", "", ""));
			}
		});
	}

	public void showPop(View view) {
		init();
		if (popWindow != null) {
			popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void setGetDateListener(GetDateListener getDateListener) {
		this.getDateListener = getDateListener;
	}

	private GetDateListener getDateListener;

	public interface GetDateListener {
		public void getDate(String date);
	}
}
