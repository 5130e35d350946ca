/*
 * Holds one process-wide Volley request queue and an image loader built on it, both created in
 * onCreate and reached through the static instance; getInstance returns null until the
 * Application's onCreate has run.
 */
package cn.melvirio.convenient2trip.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class MineApplication extends Application {

	private static MineApplication instance;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mRequestQueue = Volley.newRequestQueue(this);
		// The budget is one eighth of the maximum heap, counted in bytes because sizeOf returns
		// each bitmap's byte count; a 256 MB heap gives a 32 MB cache, and the least recently used
		// bitmaps are evicted first.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static MineApplication getInstance() {
		return instance;
	}

	public void addToRequestQueue(Request<?> req) {
		mRequestQueue.add(req);
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
