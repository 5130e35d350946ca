/*
 * Holds a single Volley queue, created once when the class loads from MyUtils.getContext(), and
 * adds string-response requests built from a URL, parameters and listeners to it.
 */
package cn.melvirio.convenient2trip.utils;

import an.melvirio.appoaframework.utils.MyUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class MyHttpUtils {

	private static RequestQueue mRequestQueue;
	
	static {
		// MyUtils.getContext() must already return a usable context when this class is first
		// touched; if this initializer throws, the class cannot be used.
		mRequestQueue = Volley.newRequestQueue(MyUtils.getContext());
	}
	
	public static void request(String url, Map<String, String> params, Response.Listener<String> mListener, Response.ErrorListener errorListener){
		// With no Volley Request import, this name resolves to the Request class in this same
		// package.
		Request mRequest = new Request(url,mListener,errorListener,params);
		mRequestQueue.add(mRequest);
	}
}
