// Stands in for the app's server (http://203.0.113.10:100 and http://203.0.113.1:100, reached through the
// http.proxyHost/http.proxyPort setting): form POSTs under /api/, HTML pages under /wap/, uploaded files, and
// whatever other paths the route groups register. One Store serves both addresses.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
	public interface Handler {
		String handle(Req q) throws Exception;
	}

	public interface UserHandler {
		String handle(Req q, JSONObject user) throws Exception;
	}

	public static class Req {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();

		Req(String path) {
			this.path = path;
		}

		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		public int i(String name) {
			try {
				return Integer.parseInt(p(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		public double d(String name) {
			try {
				return Double.parseDouble(p(name));
			} catch (NumberFormatException e) {
				return Double.NaN;
			}
		}
	}

	public final Store store = new Store();
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, String> types = new HashMap<String, String>();
	private HttpServer http;

	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer();
		// Route groups: each adds its routes and seed use here.
		AccountApi.register(s);
		ShopApi.register(s);
		OrderApi.register(s);
		TripApi.register(s);
		RideApi.register(s);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stand-in server on 127.0.0.1:" + s.getPort());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String path, String contentType, Handler h) {
		if (handlers.put(path, h) != null) {
			throw new IllegalStateException("route registered twice: " + path);
		}
		types.put(path, contentType);
	}

	public void api(String name, Handler h) {
		route("/api/" + name, "application/json; charset=utf-8", h);
	}

	/** An api route that needs the user named by param userid; answers res 0 when there is none. */
	public void userApi(String name, UserHandler h) {
		api(name, q -> {
			JSONObject u = store.user(q.i("userid"));
			return u == null ? fail("请先登录") : h.handle(q, u);
		});
	}

	public void page(String name, Handler h) {
		route("/wap/" + name, "text/html; charset=utf-8", h);
	}

	public static String ok(String msg, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("res", 1);
		o.put("msg", msg);
		o.put("data", data);
		return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
	}

	/** A reply whose data holds the one record. */
	public static String one(String msg, JSONObject record) {
		return ok(msg, Store.list(record));
	}

	public static String fail(String msg) {
		JSONObject o = new JSONObject(true);
		o.put("res", 0);
		o.put("msg", msg);
		o.put("data", Store.list());
		return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
	}

	/** One page (params pageindex from 1, pagesize) of rows; an empty page answers res 0. */
	public static String paged(Req q, List<JSONObject> rows) {
		int size = q.i("pagesize") > 0 ? q.i("pagesize") : 10;
		int from = (Math.max(q.i("pageindex"), 1) - 1) * size;
		if (from >= rows.size()) {
			return fail(from == 0 ? "暂无数据" : "已加载全部");
		}
		return ok("", rows.subList(from, Math.min(from + size, rows.size())));
	}

	public static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	public static String esc(Object text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
		Req q = new Req(URLDecoder.decode(path, "UTF-8"));
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		form(q, ex.getRequestURI().getRawQuery());
		if (type != null && type.startsWith("multipart/")) {
			multipart(q, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else {
			form(q, new String(body, StandardCharsets.UTF_8));
		}
		Handler h = handlers.get(q.path);
		int status = 200;
		String contentType = types.get(q.path);
		byte[] out;
		if (h != null) {
			String reply;
			synchronized (store) {
				try {
					reply = h.handle(q);
				} catch (Exception e) {
					e.printStackTrace();
					reply = q.path.startsWith("/api/") ? fail("服务器错误") : html("服务器错误", "");
				}
			}
			out = reply.getBytes(StandardCharsets.UTF_8);
		} else if ((out = store.file(q.path)) != null || (out = placeholder(q.path)) != null) {
			contentType = q.path.endsWith(".png") ? "image/png" : "image/jpeg";
		} else {
			status = 404;
			contentType = "application/json; charset=utf-8";
			out = fail("接口不存在").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** Images the seed names (logos, posters, goods) are drawn as plain one-colour placeholders. */
	private static byte[] placeholder(String path) throws IOException {
		String p = path.toLowerCase();
		if (!p.endsWith(".png") && !p.endsWith(".jpg") && !p.endsWith(".jpeg")) {
			return null;
		}
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(img, p.endsWith(".png") ? "png" : "jpg", bo);
		return bo.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	private static void form(Req q, String text) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void multipart(Req q, byte[] body, String boundary) {
		// ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back into bytes.
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			Map<String, String> disp = new LinkedHashMap<String, String>();
			for (String item : part.substring(0, head).split(";")) {
				int eq = item.indexOf('=');
				if (eq > 0) {
					disp.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim().replace("\"", "").split("\r\n")[0]);
				}
			}
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			String name = disp.get("name");
			if (disp.containsKey("filename")) {
				q.files.put(name, bytes);
				q.fileNames.put(name, disp.get("filename"));
			} else if (name != null) {
				q.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
