/*
 * Collects a name, phone number, region and detailed address and submits them as a join request,
 * either store franchise (JoinType 1) or regional agency (JoinType 2), with the type taken from
 * the launching intent. initViews reads the type, sets the title and binds the four fields and the
 * submit button. A button click runs joinUs, which validates the fields before jiaMengDaiLi posts
 * them. A reply whose res is 1 shows the server message and closes the screen.
 */
package cn.melvirio.convenient2trip.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import an.melvirio.appoaframework.activity.BaseActivity;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinUsActivity extends BaseActivity implements OnClickListener{
	private EditText et_join_name,et_join_tel,et_join_address1,et_join_address2;
	/**
	 * Read from the "JoinType" extra, defaulting to 0, and sent as a string with the request.
	 */
	private int JoinType;
	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_join_us);
	}
	@Override
	public void initViews() {	//JoinType	1代表店铺加盟;2代表区域代理
		JoinType=getIntent().getIntExtra("JoinType", 0);
		switch (JoinType) {
		case 1:
			AtyUtils.initTitleBar(mActivity, true, "店铺加盟", "", false, null);
			break;
		case 2:
			AtyUtils.initTitleBar(mActivity, true, "区域代理", "", false, null);
			break;
		// Any other value, including a missing extra (0), leaves the title bar untouched, yet the
		// form still submits and sends that value.
		default:
			break;
		}
		AtyUtils.controlKeyboardLayout(findViewById(R.id.ll_joinus), findViewById(R.id.btn_join_us));
		et_join_name=(EditText) findViewById(R.id.et_join_name);
		et_join_tel=(EditText) findViewById(R.id.et_join_tel);
		et_join_address1=(EditText) findViewById(R.id.et_join_address1);
		et_join_address2=(EditText) findViewById(R.id.et_join_address2);
		findViewById(R.id.btn_join_us).setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_join_us:
			joinUs();
			break;

		default:
			break;
		}
	}
	/**
	 * Checks run in order and the first failure shows a toast and stops. The phone format is
	 * checked only once all four fields are filled, and connectivity is checked last, so the
	 * loading dialog never appears while offline.
	 */
	private void joinUs() {
		if (AtyUtils.isTextEmpty(et_join_name)) {
			AtyUtils.showShort(mActivity, "请输入您的姓名", false);
		}else if (AtyUtils.isTextEmpty(et_join_tel)) {
			AtyUtils.showShort(mActivity, "请输入您的电话", false);
		}else if (AtyUtils.isTextEmpty(et_join_address1)) {
			AtyUtils.showShort(mActivity, "请输入您的省市区", false);
		}else if (AtyUtils.isTextEmpty(et_join_address2)) {
			AtyUtils.showShort(mActivity, "请输入您的详细地址", false);
		}else if (!AtyUtils.checkMobilephone(AtyUtils.getText(et_join_tel))) {
			AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
		}else if (!AtyUtils.isConn(mActivity)) {
			AtyUtils.setNetworkMethod(mActivity);
		}else {
			// The dialog is dismissed in both the success and error callbacks.
			ShowDialog("正在提交信息，请稍后...");
			jiaMengDaiLi();
		}
	}
	/** 店铺加盟/区域代理 */
	private void jiaMengDaiLi() {
		// Arguments go in the order address1, address2, name, tel, type, and must match the
		// parameter order of API.joinadd.
		MyHttpUtils.request("http://203.0.113.10:100/api/joinadd",
				API.joinadd(
						AtyUtils.getText(et_join_address1),
						AtyUtils.getText(et_join_address2),
						AtyUtils.getText(et_join_name),
						AtyUtils.getText(et_join_tel),
						JoinType+""),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissDialog();
						AtyUtils.i("店铺加盟-->", response);
						try {
							JSONObject obj = new JSONObject(response);
							// Any other res value, a missing "res" key or an unparseable body
							// leaves the form open with no message shown.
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
					}
		});
	}
}
