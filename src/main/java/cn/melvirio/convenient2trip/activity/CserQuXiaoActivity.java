/*
 * Lets a car owner cancel a ride by choosing one of two reason groups and a reason in it, then
 * posting the cancellation to the server. onCreate wires every reason view and group header to the
 * single onClick handler and reads the ride id from the launching intent. onClick keeps two pieces
 * of shared state, canceltype (which group was opened last) and pianhao (text of the last tapped
 * reason), and toggles which group is expanded. The confirm button opens a dialog whose confirm
 * action calls initData, which posts both values with the ride id and login id and closes the
 * screen on success or on a network error.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.CustomRequest;
import cn.melvirio.convenient2trip.utils.CustomRequests;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.utils.VolleyErrorHelper;
import cn.melvirio.convenient2trip.view.AppDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CserQuXiaoActivity extends Activity implements View.OnClickListener {
	CustomRequests requests;
	static final String TAG = CserQuXiaoActivity.class.getName();
	// 迟到前
	TextView tv_luxian, tv_huanche, tv_youshi, tv_daoda, tv_xuancuo;
	// 迟到后
	TextView tv_wucao, tv_jiajia, tv_carsyuanyin, tv_lianxi, tv_carsyoushi,
			tv_carsdianjiqian;

	RelativeLayout rl_dianjihou, rl_carsdianjihou;
	EditText ed_ganxiejin;
	EditText ed_liuyan;
	EditText ed_witetime;
	/**
	 * Filled from the "ID" extra in onCreate and posted as the "id" parameter.
	 */
	String userID; // 订单ID
	TextView tv_dianjiqian;
	/**
	 * Set to 1 when the first group header (tv_dianjiqian) is tapped and to 2 for the second
	 * (tv_carsdianjiqian); stays 0 if neither was opened, and that 0 is what initData posts.
	 */
	int canceltype;
	TextView tv_yuanyin = null;
	/**
	 * Text of the most recently tapped reason, posted as "cancelintro"; reset to empty whenever a
	 * group header is tapped, so switching groups drops a reason picked in the other group.
	 */
	String pianhao = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tcarsquxiao_info);
		// Registers this screen in the application-wide activity list; onDestroy removes it, so
		// the two calls must stay paired.
		MyApplication.activities.add(this);

		// 点击时间后
		rl_dianjihou = (RelativeLayout) findViewById(R.id.rl_dianjihou);
		rl_dianjihou.setOnClickListener(this);
		rl_carsdianjihou = (RelativeLayout) findViewById(R.id.rl_carsdianjihou);
		rl_carsdianjihou.setOnClickListener(this);
		tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);

		// 迟到前取消
		tv_xuancuo = (TextView) findViewById(R.id.tv_xuancuo);
		tv_xuancuo.setOnClickListener(this);
		tv_youshi = (TextView) findViewById(R.id.tv_youshi);
		tv_youshi.setOnClickListener(this);
		tv_huanche = (TextView) findViewById(R.id.tv_huanche);
		tv_huanche.setOnClickListener(this);
		tv_luxian = (TextView) findViewById(R.id.tv_luxian);
		tv_luxian.setOnClickListener(this);
		tv_daoda = (TextView) findViewById(R.id.tv_daoda);
		tv_daoda.setOnClickListener(this);
		tv_dianjiqian = (TextView) findViewById(R.id.tv_dianjiqian);
		tv_dianjiqian.setOnClickListener(this);

		// 迟到后取消
		tv_wucao = (TextView) findViewById(R.id.tv_wucao);
		tv_wucao.setOnClickListener(this);
		tv_jiajia = (TextView) findViewById(R.id.tv_jiajia);
		tv_jiajia.setOnClickListener(this);
		tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);
		tv_lianxi.setOnClickListener(this);
		tv_carsyoushi = (TextView) findViewById(R.id.tv_carsyoushi);
		tv_carsyoushi.setOnClickListener(this);
		tv_carsyuanyin = (TextView) findViewById(R.id.tv_carsyuanyin);
		tv_carsyuanyin.setOnClickListener(this);
		tv_carsdianjiqian = (TextView) findViewById(R.id.tv_carsdianjiqian);
		tv_carsdianjiqian.setOnClickListener(this);

		((TextView) findViewById(R.id.tv_title)).setText("车主取消行程");
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.btn_queding).setOnClickListener(this);

		Intent intent = getIntent();
		// The launching intent must carry extras, since getExtras() returns null otherwise and
		// this line throws; a missing "ID" key leaves userID null, which initData then sends as
		// the text "null".
		userID = intent.getExtras().getString("ID");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activities.remove(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Loaded on every click and used as the text color that marks a reason as chosen.
		ColorStateList csl = getBaseContext().getResources()
				.getColorStateList(R.color.blue);
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回按钮
		case R.id.iv_goback:
			finish();
			break;
		// 迟到前 点击 迟到后
		case R.id.rl_dianjihou:
			// Collapses the first group back to its header; canceltype and pianhao keep their
			// values, so a reason chosen there is still sent.
			rl_dianjihou.setVisibility(View.GONE);
			tv_dianjiqian.setVisibility(View.VISIBLE);
			tv_carsdianjiqian.setVisibility(View.VISIBLE);
			rl_carsdianjihou.setVisibility(View.GONE);
			break;
		// 迟到前取消行程
		case R.id.tv_luxian:
			// Each reason tap overwrites pianhao with the view's text and highlights that view;
			// views highlighted earlier keep their look, but only the last tapped text is sent.
			pianhao = tv_luxian.getText().toString();
			tv_luxian.setTextColor(csl);
			tv_luxian.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;

		case R.id.tv_huanche:
			pianhao = tv_huanche.getText().toString();
			tv_huanche.setTextColor(csl);
			tv_huanche.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		case R.id.tv_youshi:
			pianhao = tv_youshi.getText().toString();
			tv_youshi.setTextColor(csl);
			tv_youshi.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		case R.id.tv_daoda:
			pianhao = tv_daoda.getText().toString();
			tv_daoda.setTextColor(csl);
			tv_daoda.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		case R.id.tv_xuancuo:
			pianhao = tv_xuancuo.getText().toString();
			tv_xuancuo.setTextColor(csl);
			tv_xuancuo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		// 确定
		case R.id.btn_queding:
			// The cancellation is only sent when the user confirms; the dialog's cancel button
			// does nothing further.
			AppDialog confirm = new AppDialog(this, "", "您确定要取消么", "确认", "取消",
					new AppDialog.DialogButtonOnClickListener() {
						@Override
						public void clickconfirm() {
							initData();
						}

						@Override
						public void clickcancel() {
						}
					});
			confirm.show();
			break;
		// 迟到前点击
		case R.id.tv_dianjiqian:
			// Opening a group clears the reason, records the group and hides the other group's
			// list, leaving the other header visible so the user can switch.
			pianhao = "";
			canceltype = 1;
			rl_dianjihou.setVisibility(View.VISIBLE);
			tv_dianjiqian.setVisibility(View.GONE);
			tv_carsdianjiqian.setVisibility(View.VISIBLE);

			rl_carsdianjihou.setVisibility(View.GONE);
			break;
		// 迟到后点击
		case R.id.tv_carsdianjiqian:
			pianhao = "";
			// Mirror of the case above for the second group: tapping this header after picking a
			// reason in the first group changes canceltype from 1 to 2 and empties pianhao.
			canceltype = 2;
			rl_carsdianjihou.setVisibility(View.VISIBLE);
			tv_carsdianjiqian.setVisibility(View.GONE);
			tv_dianjiqian.setVisibility(View.VISIBLE);
			rl_dianjihou.setVisibility(View.GONE);
			break;

		// Collapses the second group; like rl_dianjihou it leaves canceltype and pianhao
		// unchanged.
		case R.id.rl_carsdianjihou:
			tv_carsdianjiqian.setVisibility(View.VISIBLE);
			rl_carsdianjihou.setVisibility(View.GONE);
			tv_dianjiqian.setVisibility(View.VISIBLE);
			rl_dianjihou.setVisibility(View.GONE);
			break;

		// 迟到后取消行程
		case R.id.tv_wucao:
			pianhao = tv_wucao.getText().toString();
			tv_wucao.setTextColor(csl);
			tv_wucao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		case R.id.tv_jiajia:
			pianhao = tv_jiajia.getText().toString();
			tv_jiajia.setTextColor(csl);
			tv_jiajia.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		case R.id.tv_lianxi:
			pianhao = tv_lianxi.getText().toString();
			tv_lianxi.setTextColor(csl);
			tv_lianxi.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		case R.id.tv_carsyuanyin:
			pianhao = tv_carsyuanyin.getText().toString();
			tv_carsyuanyin.setTextColor(csl);
			tv_carsyuanyin.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		case R.id.tv_carsyoushi:
			pianhao = tv_carsyoushi.getText().toString();
			tv_carsyoushi.setTextColor(csl);
			tv_carsyoushi.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));

			break;
		}
	}

	/**
	 * Builds the form parameters from the current canceltype, pianhao and ride id and queues a
	 * POST; the token is the login id passed through AESUtils.encode, so userid and token both
	 * derive from the same value.
	 */
	private void initData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(CserQuXiaoActivity.this) + "");
		params.put("id", userID + "");
		params.put("canceltype", canceltype + "");
		params.put("cancelintro", pianhao + "");
		params.put("token",
				AESUtils.encode(Utils.getLoginId(CserQuXiaoActivity.this) + ""));

		CustomRequest request = new CustomRequest(Request.Method.POST,
				"http://203.0.113.10:100/api/driverridecancel", params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// A "res" of "1" counts as success: the server message is toasted and
							// the screen closes; any other value keeps the screen open and shows
							// the message in a one-button dialog.
							if (jsonObject.getString("res").equals("1")) {
								String Msg = jsonObject.getString("msg");
								Utils.showToast(CserQuXiaoActivity.this,Msg);
								finish();
							} else {
								AppDialog dialog = new AppDialog(
										CserQuXiaoActivity.this,
										"",
										jsonObject.getString("msg"),
										CserQuXiaoActivity.this
												.getString(R.string.ok),
										new AppDialog.DialogButtonOnClickListener() {

											@Override
											public void clickconfirm() {

											}

											@Override
											public void clickcancel() {
											}
										});
								dialog.show();
							}
						} catch (JSONException e) {
							// A reply without "res" or "msg" only prints the stack trace, leaving
							// the screen open with no message to the user.
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On a network or HTTP error the message from VolleyErrorHelper is toasted
						// and the screen closes as well, so retrying means reopening it.
						Utils.showToast(
                                CserQuXiaoActivity.this,
                                VolleyErrorHelper
										.getMessage(volleyError, CserQuXiaoActivity.this));
                        finish();
					}
				});
		// The request goes to the application's shared queue tagged with this class name (TAG).
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
}
