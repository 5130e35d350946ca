/*
 * Integer result codes 1000 to 1003, with a lookup for their text. getErrorInfo returns "success"
 * for SUCCESS and the error_unknown string for every other code, including E_NOSDCARD,
 * E_STATE_RECODING and codes outside this set.
 */
package cn.melvirio.convenient2trip.view.audio;

import android.content.Context;
import android.content.res.Resources;

import cn.melvirio.convenient2trip.R;

public class ErrorCode {
	public static final int E_NOSDCARD = 1001;
	public static final int E_STATE_RECODING = 1002;

	public static final int E_UNKOWN = 1003;
	public static final int SUCCESS = 1000;

	public static String getErrorInfo(Context ctx,int type) throws Resources.NotFoundException {
		String info="";
		switch (type) {
		case SUCCESS:
			info = "success";
			break;
		// Codes with no case of their own fall to this branch.
		default:
			info = ctx.getResources().getString(R.string.error_unknown);
			break;
		}
		return info;
	}
}
