/*
 * Binds a bank card: the user picks a bank from ChooseBankActivity, enters the holder's name and
 * the card number twice, and bindBank checks each field in turn before posting. The chosen bank
 * comes back through onActivityResult under the "BANK" key and replaces the bank row's placeholder
 * text, which is how bindBank detects that a bank has been chosen. On a response with res equal to
 * 1, the server message is shown and the screen closes.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.MeList;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 *
 */
public class BindBankActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {

	private TextView tv_bank_name;
	private EditText et_bank_name,et_bank_cardno,et_bank_cardno2;
	/**
	 * Bank returned by ChooseBankActivity, set in onActivityResult.
	 */
	private MeList meList;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_bind_bank);
	}

	@Override
	public void initViews() {

		AtyUtils.initTitleBar(mActivity, true, "绑定银行卡", "", false, null);

		AtyUtils.controlKeyboardLayout(findViewById(R.id.ll_bind_bank),findViewById(R.id.btn_bind_bank));
		findViewById(R.id.ll_choose_bank).setOnClickListener(this);

		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		et_bank_name = (EditText) findViewById(R.id.et_bank_name);
		et_bank_cardno = (EditText) findViewById(R.id.et_bank_cardno);
		et_bank_cardno2 = (EditText) findViewById(R.id.et_bank_cardno2);

		findViewById(R.id.btn_bind_bank).setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_choose_bank:
			Intent intent = new Intent(mActivity, ChooseBankActivity.class);
			// Request code 0 is the code matched in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case R.id.btn_bind_bank:
			bindBank();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				meList = (MeList) data.getSerializableExtra("BANK");
				// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
				// its minimum size first.
				Drawable img = getResources().getDrawable(meList.getImgResId());
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				tv_bank_name.setCompoundDrawables(img, null, null, null);
				// Replacing the placeholder text with the bank title is what lets the first check
				// in bindBank pass.
				tv_bank_name.setText(meList.getTitle());
				break;
			}
		}
	}

	/**
	 * 绑定银行卡
	 */
	private void bindBank() {
		// Checks run in order and stop at the first failure, each showing its own message. For
		// example, two matching card numbers that fail checkBankCard still stop before any request
		// is sent.
		if (TextUtils.equals("选择银行卡", AtyUtils.getText(tv_bank_name))) {
			AtyUtils.showShort(mActivity, "请先选择开户行！", false);
		} else if (AtyUtils.isTextEmpty(et_bank_name)) {
			AtyUtils.showShort(mActivity, "请输入开户人姓名！", false);
		} else if (AtyUtils.isTextEmpty(et_bank_cardno)) {
			AtyUtils.showShort(mActivity, "请输入储蓄卡号！", false);
		} else if (AtyUtils.isTextEmpty(et_bank_cardno2)) {
			AtyUtils.showShort(mActivity, "请再输入一遍储蓄卡号！", false);
		} else if(!AtyUtils.isSameText(et_bank_cardno, et_bank_cardno2)){
			AtyUtils.showShort(mActivity, "两次输入的储蓄卡号不一致！", false);
		} else if(!AtyUtils.checkBankCard(AtyUtils.getText(et_bank_cardno))){
			AtyUtils.showShort(mActivity, "请输入正确的储蓄卡号！", false);
		} else {
			if (AtyUtils.isConn(mActivity)) {
				ShowDialog("正在绑定银行卡，请稍后...");
				// Sends the bank title shown on screen, the holder's name and the first card
				// field; the second field was only used for the match check.
				MyHttpUtils.request("http://203.0.113.10:100/api/bankcardadd",
						API.bankcardadd(
								AtyUtils.getText(tv_bank_name),
								AtyUtils.getText(et_bank_name),
								AtyUtils.getText(et_bank_cardno)),
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								dismissDialog();
								AtyUtils.i("绑定银行卡-->", response);
								try {
									JSONObject obj = new JSONObject(response);
									// Any other res only dismisses the dialog and leaves the
									// screen open with no message; a body that cannot be parsed
									// only prints a stack trace.
									if (obj.getInt("res") == 1) {
										AtyUtils.showShort(mActivity, obj.getString("msg"), false);
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								dismissDialog();
								AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
							}
						});
			} else {
				AtyUtils.setNetworkMethod(mActivity);
			}
		}
	}
}
