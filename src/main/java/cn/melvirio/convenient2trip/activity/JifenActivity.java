/*
 * Shows the user's points balance from the locally saved Score value, without any request. The
 * title-bar menu opens JifenDetailsActivity for the records.
 */
package cn.melvirio.convenient2trip.activity;

import android.widget.TextView;

import an.melvirio.appoaframework.activity.BaseActivity;
import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.utils.TitleBarInterface;

public class JifenActivity extends BaseActivity implements TitleBarInterface {
	private TextView tv_jifen, tv_jifen_rule, tv_jifen_details;
	
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_jifen);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "我的积分", "记录", true, this);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_jifen_rule = (TextView) findViewById(R.id.tv_jifen_rule);
		tv_jifen_details = (TextView) findViewById(R.id.tv_jifen_details);
	}

	@Override
	public void initData() {
		// Score is stored as a String; when it is absent the field shows empty text.
		String Score = (String) SpUtils.getData(mActivity, "Score", "");
		tv_jifen.setText(Score);
	}

	@Override
	public void clickMenu() {
		AtyUtils.nextActivity(mActivity, JifenDetailsActivity.class, false);
	}

}
