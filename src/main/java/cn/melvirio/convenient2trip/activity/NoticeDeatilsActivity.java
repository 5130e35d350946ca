/*
 * Shows one notice handed over in the launching Intent under the "notice" key. initViews reads the
 * serialized MessageList.DataBean, titles the bar with it and finds the views. initData then fills
 * the title, time and plain-text body, and renders the same body as HTML in the WebView.
 */
package cn.melvirio.convenient2trip.activity;

import android.webkit.WebView;
import android.widget.TextView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.bean.MessageList;
import cn.melvirio.convenient2trip.utils.AtyUtils;

/**
 * 公告详情页面
 */
public class NoticeDeatilsActivity extends BaseActivity {
	/**
	 * Set only in initViews, and initData reads it, so initViews has to run before initData.
	 */
	private MessageList.DataBean notice;

	private TextView tv_notice_details_title;
	private TextView tv_notice_details_time;
	private TextView tv_notice_details_content;
	private WebView wv_notice_details;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_notice_details);
	}

	@Override
	public void initViews() {
		// A missing extra leaves notice null, and the getTitle call on the next line then throws a
		// NullPointerException.
		notice = (MessageList.DataBean) getIntent().getSerializableExtra("notice");
		AtyUtils.initTitleBar(mActivity, true, notice.getTitle(), "", false, null);
		tv_notice_details_title = (TextView) findViewById(R.id.tv_notice_details_title);
		tv_notice_details_time = (TextView) findViewById(R.id.tv_notice_details_time);
		tv_notice_details_content = (TextView) findViewById(R.id.tv_notice_details_content);
		wv_notice_details = (WebView) findViewById(R.id.wv_notice_details);
	}

	@Override
	public void initData() {
		tv_notice_details_title.setText(notice.getTitle());
		tv_notice_details_time.setText(notice.getAddTime());
		// The body is shown twice: once here as raw text, and once rendered in the WebView below.
		tv_notice_details_content.setText(notice.getMsgCon());
		// The message body is loaded as HTML with MyApplication.htmlHead in front of it. A null base
		// URL means relative links in the body have no base.
		wv_notice_details.loadDataWithBaseURL(null,MyApplication.htmlHead+ notice.getMsgCon(), "text/html", "UTF-8", null);
	}
}
