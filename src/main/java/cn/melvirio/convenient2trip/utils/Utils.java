/*
 * Static helpers for short toasts, the logged-in user's ID read from stored preferences, calendar
 * arithmetic on dates, a blank-string test and typed view lookups.
 */
package cn.melvirio.convenient2trip.utils;

import an.melvirio.appoaframework.utils.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Utils {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void show(String msg) {
		Toast.makeText(MyUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void sysout(String msg) {
		System.out.println(msg);
	}

	/** The ID in the stored login reply ("user_info", written by every login path); 0 when logged out. */
	public static int getLoginId(Context context) {
		// The stored text must hold a data array whose first object has an integer ID; malformed
		// JSON, a missing key or an empty array all land in the catch and give 0.
		String userInfo = (String) SpUtils.getData(context, "user_info", "");
		if (TextUtils.isEmpty(userInfo)) {
			return 0;
		}
		try {
			return new JSONObject(userInfo).getJSONArray("data").getJSONObject(0).getInt("ID");
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * field is a Calendar field constant and amount may be negative, so addTime(d, -1,
	 * Calendar.DAY_OF_MONTH) gives the day before; the Date passed in is left unchanged.
	 */
	public static Date addTime(Date date, int amount, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	public static boolean isNull(String s) {
		// Whitespace-only text also counts.
		return s == null || s.trim().length() == 0;
	}

	public static View getView(Activity activity, int id) {
		return activity.findViewById(id);
	}

	public static EditText getEditText(Activity activity, int id) {
		// Throws ClassCastException if the id names another view type, and returns null if no view
		// has it.
		return (EditText) activity.findViewById(id);
	}

	public static TextView getTextView(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}
}
