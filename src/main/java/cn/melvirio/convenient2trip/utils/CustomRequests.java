/*
 * Builds a Volley request whose response body is parsed into a `JSONObject`. The parsed object
 * goes either to a `Response.Listener` or to an `IVooleyInterface` callback. The callback
 * constructor issues a POST, puts the request on the application queue itself and logs the request
 * with its parameters as a query string. The other two constructors leave queueing to the caller.
 * `getParams` hands the map to Volley, `parseNetworkResponse` decodes the body, and
 * `deliverResponse` chooses the listener if one is set and otherwise the callback.
 */
package cn.melvirio.convenient2trip.utils;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequests extends Request<JSONObject> {

	private Response.Listener<JSONObject> listener;
	private Map<String, String> params;

	/**
	 * `iVooley` and `type` are set only by the callback constructor. `type` is passed back
	 * unchanged to `OnSuccess`, so a single callback can tell apart the requests it started.
	 */
	private IVooleyInterface iVooley;
	private int type = 0;

	// 采用接口调用，创建后立即加入请求队列
	public CustomRequests(final String url, Map<String, String> params,
			final IVooleyInterface iVooley, int type) {
		// The error listener forwards every `VolleyError`, including a `ParseError` raised in
		// `parseNetworkResponse`, to `iVooley.OnError` after printing its stack trace.
		super(Method.POST, url, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						iVooley.OnError(volleyError);
					}
				});

		this.iVooley = iVooley;
		this.params = params;
		this.type = type;
		// The fields are assigned before this line so they are already set when the queue picks
		// the request up. Because the request queues itself, the caller must not add it to a queue
		// again.
		MineApplication.getInstance().addToRequestQueue(this);

		// This string is only logged; the parameters reach the server through `getParams` as the
		// POST body. For url "u" and params {a=1, b=2} it logs "u?a=1&b=2", with key order
		// following `HashMap` iteration.
		final StringBuffer sb_url = new StringBuffer(url);
		if (params != null) {
			Iterator<Map.Entry<String, String>> iter = params.entrySet()
					.iterator();
			int i = 0;
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				// Concatenating with "" turns a null value into the text "null" in the log.
				String val = "" + entry.getValue();
				if (i != 0) {
					sb_url.append("&" + key + "=" + val);
				} else {
					sb_url.append("?" + key + "=" + val);
				}
				i++;
			}
		}
		Log.e("url", sb_url.toString());
	}

	// 重载1
	public CustomRequests(String url, Map<String, String> params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
		// This overload uses GET. Volley writes `getParams` into a body only for methods that
		// carry one, so with GET any values the server needs must already be in `url`.
		super(Method.GET, url, errorListener);
		this.listener = responseListener;
		this.params = params;
	}

	@Override
	public Priority getPriority() {
		// Every instance reports HIGH, so the queue dispatches these requests ahead of
		// lower-priority requests that are waiting.
		return Priority.HIGH;
	}

	// 重载2
	public CustomRequests(int method, String url,
			Map<String, String> params,
			Response.Listener<JSONObject> responseListener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = responseListener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		if (params != null) {
			Log.e("tag", params.toString());
		}
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
		Response<JSONObject> superResponse;

		try {
			// The charset comes from the Content-Type header; when the header names none,
			// `HttpHeaderParser` falls back to its own default.
			String jsonString = new String(networkResponse.data,
					HttpHeaderParser.parseCharset(networkResponse.headers));
			superResponse = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(networkResponse));
		} catch (UnsupportedEncodingException e) {
			// A bad encoding or a body that is not a JSON object becomes a `ParseError`, which
			// Volley routes to the error listener and not to `deliverResponse`.
			superResponse = Response.error(new ParseError(e));
		} catch (JSONException je) {
			superResponse = Response.error(new ParseError(je));
		}

		return superResponse;
	}

	@Override
	protected void deliverResponse(JSONObject jsonObject) {
		// A listener takes precedence and the callback is skipped. A request built with the
		// callback constructor has no listener and always reaches `OnSuccess`.
		if (listener != null) {
			listener.onResponse(jsonObject);
			return;
		}
		try {
			iVooley.OnSuccess(jsonObject.toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * `OnSuccess` receives the JSON text rather than the object, together with the `type` given at
	 * construction.
	 */
	public interface IVooleyInterface {
		void OnSuccess(String json, int type) throws Exception;

		void OnError(VolleyError volleyError);
	}
}
