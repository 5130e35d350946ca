/*
 * Shows a prompt to complete the personal profile. Tapping rl_wanshan opens MapsActivity, and the
 * back arrow closes the screen. The activity adds itself to MyApplication.activities on create and
 * removes itself on destroy.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.view.LoadingDialog;

/**
 * @ Description:完善信息
 */
public class TCarsWanShanActivity extends Activity implements View.OnClickListener {

	RelativeLayout rl_wanshan;
	LoadingDialog dialog;
	static final String TAG = TCarsWanShanActivity.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window instead of resizing it when the soft keyboard opens.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_tcarswanshan);
		MyApplication.activities.add(TCarsWanShanActivity.this);
		dialog = new LoadingDialog(this);

		findViewById(R.id.iv_goback).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("完善个人资料");

		rl_wanshan = (RelativeLayout) findViewById(R.id.rl_wanshan);
		rl_wanshan.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activities.remove(TCarsWanShanActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.rl_wanshan:
			Intent intent = new Intent(TCarsWanShanActivity.this,
					MapsActivity.class);
			// The bundle is empty, so MapsActivity receives no extras from here.
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
