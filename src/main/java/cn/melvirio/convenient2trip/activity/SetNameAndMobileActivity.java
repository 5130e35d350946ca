/*
 * Collects a contact name and phone number and saves them to the shared preferences held in
 * MyApplication.sp. The activity then closes.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.activity.BaseActivity;
import an.melvirio.appoaframework.utils.MyUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;

public class SetNameAndMobileActivity extends BaseActivity implements
		OnClickListener {

	private EditText et_inputname;
	private EditText et_inputtel;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_setnametel);

		et_inputname = (EditText) findViewById(R.id.et_inputname);
		et_inputtel = (EditText) findViewById(R.id.et_inputtel);

		findViewById(R.id.tv_savaanduse).setOnClickListener(this);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_savaanduse:
			String name = et_inputname.getText().toString().trim();
			String tel = et_inputtel.getText().toString().trim();
			// Checks run in order and stop at the first failure: empty name, empty phone, then a
			// phone length other than 11. Only the length is checked, so any 11 characters left
			// after trimming are accepted.
			if (TextUtils.isEmpty(name)) {
				MyUtils.showToast(mActivity, "请填写您的姓名。");
				return;
			}
			if (TextUtils.isEmpty(tel)) {
				MyUtils.showToast(mActivity, "请填写您的联系电话。");
				return;
			}
			if (tel.length() != 11) {
				MyUtils.showToast(mActivity, "请填写正确的手机号码");
				return;
			}
			// commit() writes synchronously before finish(), under the keys "name" and "tel".
			MyApplication.sp.edit().putString("name", name).putString("tel", tel).commit();
			finish();
			break;
		}
	}
}
