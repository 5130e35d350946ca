/*
 * Help screen with a title bar, a vertically padded content block and a button that dials the
 * support number held in tel.
 */
package cn.melvirio.convenient2trip.activity;

import android.view.View;
import android.widget.LinearLayout;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.AtyUtils;

public class HelpCenterActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {

	private LinearLayout ll_help_center;

	private String tel = "4000123456";

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_help_center);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "帮助中心", "", false, null);
		ll_help_center = (LinearLayout) findViewById(R.id.ll_help_center);
		findViewById(R.id.btn_call_phone).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Needs initViews to have run first, since ll_help_center is assigned there.
		int width = AtyUtils.getScreenWidth(mActivity);
		// A third of the screen width is used as both top and bottom padding, e.g. 1080 px wide
		// gives 360 px each.
		int paddingTB = width / 3;
		ll_help_center.setPadding(0, paddingTB, 0, paddingTB);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call_phone:
			AtyUtils.callTel(mActivity, tel);
			break;
		}
	}
}
