/*
 * Stores and reads single values in one private preferences file, picking the typed setter or
 * getter from the runtime type of the value or the default.
 */
package cn.melvirio.convenient2trip.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

	private static final String FILE_NAME = "sp_config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void putData(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type, such as Double, is stored as its toString text, so it reads back
			// only as a String.
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	public static Object getData(Context context, String key, Object defValue) {
		SharedPreferences sp = getSp(context);
		// The default's type must match what putData stored under the key, since it picks the
		// getter; a null default reads the key as a String.
		if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (Float) defValue);
		}
		return sp.getString(key, (String) defValue);
	}

	public static void clearData(Context context) {
		getSp(context).edit().clear().commit();
	}
}
