/*
 * Stores and reads key/value pairs in one private preferences file, "MLCHAT", obtained from
 * `MineApplication`. Each method opens the file again, and every write ends with a blocking
 * `commit`. Reads return fixed defaults for missing keys: `false`, `0` or an empty string.
 */
package cn.melvirio.convenient2trip.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataConfig {

	/**
	 * `commit` writes to disk synchronously before returning; its success flag is ignored here and
	 * in every other writer of this class.
	 */
	public static void save(String key, String value) {
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static void saveBoolean(String key, boolean value) {
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	public static void saveint(String key, int value) {
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * A missing key yields `false`, the same as a stored `false`, so callers cannot tell the two
	 * apart. `getInt` likewise returns `0` for a missing key.
	 */
	public static boolean getBoolean(String key) {
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		boolean value = mySharedPreferences.getBoolean(key, false);
		return value;
	}
	public static int getInt(String key) {
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		int value = mySharedPreferences.getInt(key, 0);
		return value;
	}

	// 列表元素为含 "key" 与 "value" 的 HashMap
	public static void saveList(List list) {
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		for (int i = 0; i < (list.size()); i++) {
			String key = (String) ((HashMap) list.get(i)).get("key");
			String value = (String) ((HashMap) list.get(i)).get("value");
			editor.putString(key, value);
		}
		editor.commit();
	}

	/**
	 * Returns "" when the key is absent. Reading a key that was stored with `saveBoolean` or
	 * `saveint` throws `ClassCastException`, because `SharedPreferences` does not convert between
	 * types.
	 */
	public static String get(String key) {
		return MineApplication.getInstance().getSharedPreferences("MLCHAT", Context.MODE_PRIVATE)
				.getString(key, "");
	}

	/**
	 * Clears every entry in "MLCHAT", including those written by `saveList` and the typed setters.
	 */
	public static void delAll() { // 全部删除
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.clear().commit();
	}

	public static void del(String tag) { // 删除指定key
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.remove(tag).commit();
	}

	// 输出全部键值到日志
	public static void getAll() {
		SharedPreferences mySharedPreferences = MineApplication.getInstance()
				.getSharedPreferences("MLCHAT", Context.MODE_PRIVATE);
		Map<String, ?> map = mySharedPreferences.getAll();
		JSONObject json = new JSONObject(map);
		String all = json.toString();
		Log.d("dd", all);
	}

}
