/*
 * Application subclass that sets up process-wide state at start. It gives MyUtils the application
 * context and opens the sp_config preferences. It loads the saved car mark name and id into static
 * fields and initialises ImageLoader with memory and disk caching as the default. These static and
 * instance fields are shared by every screen for the life of the process.
 */
package cn.melvirio.convenient2trip.application;

import an.melvirio.appoaframework.utils.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.melvirio.convenient2trip.bean.Cate;
import cn.melvirio.convenient2trip.utils.MineApplication;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MineApplication {

	public static List<Activity> activities = new ArrayList<Activity>();
	/** Same file as SpUtils, so logging out also clears the contact and the chosen car. */
	public static SharedPreferences sp;
	public static String carMark = "";
	public static String carMarkId = "";
	/** Put in front of HTML bodies shown in a WebView. */
	public static String htmlHead = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
			+ "<style>img{max-width:100%;height:auto;}</style>";

	public String selectStoreid;
	public String selectStorename;
	public List<List<Cate>> cateList;

	@Override
	public void onCreate() {
		// Runs before super.onCreate(), so MyUtils already holds the context while
		// MineApplication.onCreate() executes.
		MyUtils.setContext(getApplicationContext());
		super.onCreate();
		sp = getSharedPreferences("sp_config", Context.MODE_PRIVATE);
		// Both default to an empty string when nothing was saved.
		carMark = sp.getString("carmark_name", "");
		carMarkId = sp.getString("carmark_id", "");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		// ImageLoader throws if it is used before init, so it is configured once here at process
		// start.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}

	public static MyApplication getInstance() {
		// Throws ClassCastException if MineApplication's instance is not a MyApplication.
		return (MyApplication) MineApplication.getInstance();
	}

	public void addToRequestQueue(Request<?> req, String tag) {
		// The tag lets these requests be cancelled as a group through Volley's
		// RequestQueue.cancelAll(tag).
		req.setTag(tag);
		addToRequestQueue(req);
	}
}
