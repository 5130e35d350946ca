// State of the stand-in for the app's server: tables of PascalCase records kept in memory, seeded from
// seed.json (path: system property standin.seed, default stubs/standin/server/seed.json).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
	/** Tables a seeded user entry may carry rows for (e.g. "coupon": [...]); each row gets UserID, ID, AddTime. */
	static final List<String> USER_TABLES = Arrays.asList("coupon", "message", "downline");

	public final JSONObject seed;
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private final Map<String, Integer> ids = new HashMap<String, Integer>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<Class<?>, Object> parts = new HashMap<Class<?>, Object>();

	Store() {
		try {
			seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.seed",
					"stubs/standin/server/seed.json"))), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Object entry : seed.getJSONArray("users")) {
			newUser((JSONObject) entry);
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Money as the beans read it: a whole number when it has no cents, else rounded to cents. */
	public static Number money(double v) {
		double r = Math.round(v * 100) / 100.0;
		return r == Math.rint(r) ? (Number) (long) r : (Number) r;
	}

	public static JSONArray list(Object... items) {
		return new JSONArray(new ArrayList<Object>(Arrays.asList(items)));
	}

	public synchronized List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			tables.put(name, t = new ArrayList<JSONObject>());
		}
		return t;
	}

	/** Adds a row, giving it the table's next ID and AddTime unless it has them. */
	public synchronized JSONObject add(String table, JSONObject row) {
		int id = ids.containsKey(table) ? ids.get(table) + 1 : 1;
		ids.put(table, Math.max(id, row.getIntValue("ID")));
		row.putIfAbsent("ID", id);
		row.putIfAbsent("AddTime", now());
		table(table).add(row);
		return row;
	}

	public synchronized JSONObject find(String table, String key, Object value) {
		for (JSONObject r : table(table)) {
			if (String.valueOf(value).equals(r.getString(key))) {
				return r;
			}
		}
		return null;
	}

	/** The user's rows of a table, newest first. */
	public synchronized List<JSONObject> rows(String table, int userId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : table(table)) {
			if (r.getIntValue("UserID") == userId) {
				out.add(r);
			}
		}
		Collections.reverse(out);
		return out;
	}

	public synchronized JSONObject user(int id) {
		return find("user", "ID", id);
	}

	public synchronized JSONObject userByPhone(String phone) {
		return find("user", "Phone", phone);
	}

	/** Makes a user from seed newUser overlaid with entry's "user" fields (Phone at least) and its table rows. */
	public synchronized JSONObject newUser(JSONObject entry) {
		JSONObject template = seed.getJSONObject("newUser");
		JSONObject u = copy(template.getJSONObject("user"));
		u.putAll(entry.getJSONObject("user"));
		String phone = u.getString("Phone");
		if (u.getString("NickName").isEmpty()) {
			u.put("NickName", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
		}
		add("user", u);
		for (String t : USER_TABLES) {
			for (JSONObject from : new JSONObject[] { template, entry }) {
				for (Object r : from.containsKey(t) ? from.getJSONArray(t) : list()) {
					JSONObject row = copy(r);
					row.put("UserID", u.getIntValue("ID"));
					add(t, row);
				}
			}
		}
		return u;
	}

	public static JSONObject copy(Object o) {
		return JSON.parseObject(JSON.toJSONString(o));
	}

	public synchronized JSONObject addMessage(int userId, String title, String msgCon) {
		JSONObject m = new JSONObject(true);
		m.put("UserID", userId);
		m.put("Title", title);
		m.put("MsgCon", msgCon);
		m.put("IsRead", false);
		return add("message", m);
	}

	/** Credits the user's Balance and records it in the income list. */
	public synchronized JSONObject addIncome(int userId, double amount, String intro, String payUserPhone) {
		JSONObject u = user(userId);
		u.put("Balance", money(u.getDoubleValue("Balance") + amount));
		JSONObject r = new JSONObject(true);
		r.put("UserID", userId);
		r.put("Intro", intro);
		r.put("Amount", money(amount));
		r.put("PayUserPhone", payUserPhone);
		return add("income", r);
	}

	/** Adds points to the user's Score and records them in the points list. */
	public synchronized JSONObject addScore(int userId, int score, double payAmount, String intro) {
		JSONObject u = user(userId);
		u.put("Score", u.getIntValue("Score") + score);
		JSONObject r = new JSONObject(true);
		r.put("UserID", userId);
		r.put("Intro", intro);
		r.put("PayAmount", money(payAmount));
		r.put("Score", score);
		return add("score", r);
	}

	public synchronized String putFile(byte[] bytes, String ext) {
		String path = "/upload/" + (files.size() + 1) + "." + ext;
		files.put(path, bytes);
		return path;
	}

	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	/** One instance of a route group's own state class (no-arg constructor) per server. */
	@SuppressWarnings("unchecked")
	public synchronized <T> T part(Class<T> type) {
		try {
			if (!parts.containsKey(type)) {
				parts.put(type, type.getDeclaredConstructor().newInstance());
			}
			return (T) parts.get(type);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
