/*
 * Collects a feedback text and posts it with Volley through MyHttpUtils when the submit button is
 * clicked. Empty input only shows a prompt. With no connection, AtyUtils.setNetworkMethod is
 * called. Otherwise a progress dialog stays up until the success or error callback dismisses it. A
 * JSON reply whose res is 1 shows the server's msg and closes the page.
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

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class OpinionActivity extends BaseActivity implements OnClickListener {
	private EditText et_opinion;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_opinion);
	}

	@Override
	public void initViews() {
		AtyUtils.initTitleBar(mActivity, true, "意见反馈", "", false, null);
		AtyUtils.controlKeyboardLayout(findViewById(R.id.ll_opinion), findViewById(R.id.btn_opinion));
		et_opinion = (EditText) findViewById(R.id.et_opinion);
		findViewById(R.id.btn_opinion).setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_opinion:
			sendOpinion();
			break;
		}
	}

	/**
	 * Checks run in order: empty text first, then connectivity, and only then the request. An
	 * empty field never reaches the network check.
	 */
	private void sendOpinion() {
		if (AtyUtils.isTextEmpty(et_opinion)) {
			AtyUtils.showShort(mActivity, "请输入您的反馈意见", false);
		} else if(AtyUtils.isConn(mActivity)){
			ShowDialog("正在提交您的意见，请稍后..");
			// The request body comes from API.suggestadd, built from the field's text at the
			// moment of the click.
			MyHttpUtils.request("http://203.0.113.1:100/api/suggestadd", API.suggestadd(AtyUtils.getText(et_opinion)),
			new Listener<String>() {
				@Override
				public void onResponse(String response) {
					dismissDialog();
					AtyUtils.i("意见反馈-->", response);
					try {
						JSONObject obj=new JSONObject(response);
						// Only res == 1 closes the page. Any other value leaves the user on the
						// page with the text still in the field, and no message is shown.
						if (obj.getInt("res")==1) {
							AtyUtils.showShort(mActivity, obj.getString("msg"),false);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new ErrorListener() {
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
