/*
 * Contact screen whose two text entries both open JoinUsActivity and differ only in the JoinType
 * extra they pass.
 */
package cn.melvirio.convenient2trip.activity;

import android.view.View;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.AtyUtils;

public class AboutUsActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "联系我们", "", false, null);
		findViewById(R.id.tv_aboutus_jiameng).setOnClickListener(this);
		findViewById(R.id.tv_aboutus_daili).setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_aboutus_jiameng: // 加盟商
			// JoinType 1 is sent for the franchise entry and 2 for the agent entry; any other
			// click falls through to default and does nothing.
			AtyUtils.goIntAty(mActivity, JoinUsActivity.class, "JoinType", 1);
			break;
		case R.id.tv_aboutus_daili: // 代理
			AtyUtils.goIntAty(mActivity, JoinUsActivity.class, "JoinType", 2);
			break;

		default:
			break;
		}
	}
}
