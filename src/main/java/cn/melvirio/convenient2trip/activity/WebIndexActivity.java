/*
 * Shows a web page in a WebView, under a title chosen by the intent's type extra. onCreate reads
 * type, url, jilu and, for type 3, District and sidesign, then calls init, which configures the
 * WebView and loads the page. onResume calls init again. The back key steps through the WebView
 * history before finishing. The right button is shown only when jilu is 1 and opens
 * JifenDetailsActivity.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public class WebIndexActivity extends Activity implements View.OnClickListener{
	private WebView webview;
	private final static int REQUESTCODE_LOGIN = 0;
	TextView right_btn;
	TextView tv_title;
	 int type;
	 String Title;
	 String District;
	 private int sidesign;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_a);
		right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// type defaults to 0 when the extra is absent, which sets no title and loads myurl without
		// query parameters.
		type = getIntent().getIntExtra("type", 0);//1:详情，2:我的积分，3:计价规则
        switch (getIntent().getIntExtra("type", 0)) {
		case 1:
			tv_title.setText("详情");
			break;
		case 2:
			tv_title.setText("我的积分");
			break;
	    case 3:
		 tv_title.setText("计价规则");
		 District =  getIntent().getStringExtra("District");
         sidesign = getIntent().getIntExtra("sidesign", 0);
	    	break;
		default:
			break;
		}
        findViewById(R.id.iv_goback).setOnClickListener(this);
		getIntent().getExtras();
		myurl = getIntent().getStringExtra("url");
		// jilu defaults to -1, so the right button stays hidden unless the caller passes exactly
		// 1.
		jilu = getIntent().getIntExtra("jilu", -1);
		if (jilu==1) {
			right_btn.setVisibility(View.VISIBLE);
		}else{
			right_btn.setVisibility(View.GONE);
		}
		init();

	}

	int jilu = 0;
	String myurl = "";
	private void init() {
		webview = (WebView) findViewById(R.id.wv_web);
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		WebSettings wSet = webview.getSettings();
		wSet.setJavaScriptEnabled(true);
		wSet.setBuiltInZoomControls(false);
		wSet.setBlockNetworkImage(false);
		wSet.setAppCacheEnabled(true);
		wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		wSet.setUseWideViewPort(true);
		wSet.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

		wSet.setDatabaseEnabled(true);

		wSet.setDomStorageEnabled(true);
		wSet.setSupportMultipleWindows(true);
		wSet.setDefaultTextEncodingName("utf-8");// 设置编码格式

		if (type==3) {
			// For type 3 the region and side flag become query parameters; for example, url "p"
			// with District "A" and sidesign 2 loads "p?regionname=A&sidesign=2".
			webview.loadUrl(this.myurl+"?regionname="+this.District+"&sidesign="+this.sidesign);
		}else {
			webview.loadUrl(this.myurl);

		}

		// The client is set after loadUrl; returning true from shouldOverrideUrlLoading stops the
		// WebView from loading any link followed inside the page.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});

	}

	@Override
	protected void onPause() {
		webview.onPause();

		super.onPause();
	}
    @Override
    protected void onResume() {
    	super.onResume();
    	webview.onResume();
    	// Because init runs here as well, every resume, the first one included, reloads the page
    	// from myurl and sets the clients and settings again.
    	init();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back walks the WebView history first. Back with no history finishes the activity; other
		// keys are left to the system.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();// 返回前一个页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.iv_goback) {
			finish();
			
			
		}else if (v.getId()==R.id.right_btn) {
			Intent intent = new Intent(this,JifenDetailsActivity.class);
			startActivity(intent);
		}
	}
}
