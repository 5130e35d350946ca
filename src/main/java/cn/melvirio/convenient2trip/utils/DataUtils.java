/*
 * Builds fixed `JSONArray`s of sample records for screens that need list or pager data without the
 * network. Each method runs a counted loop and fills one `JSONObject` per pass from the loop
 * index. Any `JSONException` is printed and the array built so far is returned.
 */
package cn.melvirio.convenient2trip.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {

	public static JSONArray getViewpagerData() {
		JSONArray jsonarray = new JSONArray();
		try {
			// Produces 10 entries that all hold the same "url", so a pager shows one image ten
			// times.
			for (int i = 0; i < 10; i++) {
				JSONObject json = new JSONObject();
				json.put("url",
						"http://img3.imgtn.bdimg.com/it/u=801690310,101605349&fm=15&gp=0.jpg");
				jsonarray.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonarray;
	}

	public static JSONArray getEDUNewsData() {
		JSONArray jsonarray = new JSONArray();
		try {
			for (int i = 0; i < 10; i++) {
				JSONObject json = new JSONObject();
				// "Type" alternates 0, 1, 0, … from `i % 2`, the title embeds the index, and "Id"
				// is 1 in every entry.
				json.put("Type", i % 2);
				json.put("Url", "http://www.baidu.com");
				json.put("Title",
						"http://www.baidu.com" + i + "titletitletitletitletitle");
				json.put("Id", 1);
				jsonarray.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonarray;
	}

	public static JSONArray getEDUBaseData() {
		JSONArray jsonarray = new JSONArray();
		try {
			for (int i = 0; i < 10; i++) {
				JSONObject json = new JSONObject();
				json.put("Title", "title" + i);
				// "Rating" cycles 0–4 twice from `i % 5`, and "Reviews" runs 90 through 99.
				json.put("Rating", i % 5);
				json.put("Reviews", 90 + i);
				json.put("Desc", "秒时候的发顺丰就看电视了哈佛金卡戴珊楼很费劲扣篮大赛");
				json.put("icon",
						"http://pic14.nipic.com/20110522/7411759_164157418126_2.jpg");
				jsonarray.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonarray;
	}
	public static JSONArray getHomeArea() {
		JSONArray jsonarray = new JSONArray();
		try {
			for (int i = 0; i < 10; i++) {
				JSONObject json = new JSONObject();
				// The index is appended to the name, giving ten names numbered 0 through 9.
				json.put("Name", "金水区"+i);
				jsonarray.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonarray;
	}
	
	public static JSONArray getHomeCenterViewpagerData() {
		JSONArray jsonarray = new JSONArray();
		try {
			// Only 3 entries are built here, unlike the 10 in `getViewpagerData`.
			for (int i = 0; i < 3; i++) {
				JSONObject json = new JSONObject();
				json.put("url","http://img3.imgtn.bdimg.com/it/u=801690310,101605349&fm=15&gp=0.jpg");
				jsonarray.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonarray;
	}
}
