// Stand-in for the Baidu SDK's logger com.baidu.android.common.logging.Log: writes to android.util.Log.
package com.baidu.android.common.logging;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
