/*
 * Shows the ride agreement: the content view is set in onCreateThisActivity so initViews, which
 * the base runs next, can set the title bar and load the agreement page into the web view.
 * initData has nothing to load.
 */
package cn.melvirio.convenient2trip.activity;

import android.webkit.WebView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.AtyUtils;

public class RideTreatyActivity extends an.melvirio.appoaframework.activity.BaseActivity {
	private TextView tv_treaty;
	private WebView wv_treaty;
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_treaty);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "合乘协议", "", false, null);
		tv_treaty = (TextView)findViewById(R.id.tv_treaty);
		wv_treaty = (WebView)findViewById(R.id.wv_treaty);
		wv_treaty.loadUrl("http://203.0.113.1:100/wap/about.aspx?id=2");
	}

	@Override
	public void initData() {
	}

}
