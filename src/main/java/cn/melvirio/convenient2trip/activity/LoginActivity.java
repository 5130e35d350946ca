/*
 * Signs a user in with a phone number and a one-time code. getCode validates the number, asks the
 * server for a code, saves the returned code under the "code" preference, records the number in
 * the phone field and starts a 60-second countdown on the request button. login then checks the
 * typed code against that saved value and the typed number against the recorded one. Only then
 * does it call the login endpoint with the push registration ID. On a res of 1 the user's profile
 * and login flags are written to preferences and the screen closes.
 */
package cn.melvirio.convenient2trip.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.bean.Code;
import cn.melvirio.convenient2trip.bean.UserInfo;
import cn.melvirio.convenient2trip.fragment.SecondFragment;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.SpUtils;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录的界面
 * 
 */
public class LoginActivity extends an.melvirio.appoaframework.activity.BaseActivity implements View.OnClickListener {

	private EditText et_login_phone;
	private EditText et_login_code;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initViews() {
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_code = (EditText) findViewById(R.id.et_login_code);
		findViewById(R.id.tv_login_cancel).setOnClickListener(this);
		findViewById(R.id.tv_login_code).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		// Cancel closes the screen; the other two views start the two steps of the sign-in flow.
		switch (v.getId()) {
		case R.id.tv_login_cancel:
			finish();
			break;
		case R.id.tv_login_code:
			getCode();
			break;
		case R.id.btn_login:
			login();
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getCode() {
		// Validation stops at the first failing check, so each tap shows at most one toast.
		if (AtyUtils.isTextEmpty(et_login_phone)) {
			AtyUtils.showShort(mActivity, "请输入用户手机号码！", false);
		}else if(AtyUtils.checkMobilephone(AtyUtils.getText(et_login_phone)) == false){
			AtyUtils.showShort(mActivity, "请输入正确的手机号码！", false);
		}else{
			if (AtyUtils.isConn(mActivity)) {
				// The number is recorded only here, after it has passed validation; login later
				// refuses any number that differs from it.
				phone = AtyUtils.getText(et_login_phone);
				ShowDialog("正在发送验证码，请稍后...");
				MyHttpUtils.request("http://203.0.113.10:100/api/phonemsg", API.phonemsg(phone, ""), 
						new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							dismissDialog();
							Code phonemsg = JSON.parseObject(response, Code.class);
							AtyUtils.showShort(mActivity, phonemsg.getMsg(), false);
							// The server's msg is shown whatever the result, but only a res of 1
							// stores the code and starts the countdown; the code is read from the
							// first element of data.
							if (phonemsg.getRes()==1) {
								Code.DataBean data = phonemsg.getData().get(0);
								String code = data.getVcode();
								SpUtils.putData(mActivity, "code", code);
								registBtn(Utils.getTextView(mActivity, R.id.tv_login_code));
							}
						}
					},  new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							dismissDialog();
							AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
						}
				});
			}else{
				AtyUtils.setNetworkMethod(mActivity);
			}
		}
	}
	
	/**
	 * The phone field is locked here and unlocked only when the countdown ends, so the number
	 * cannot change while a code is pending.
	 */
	private void registBtn(final TextView textView){
		et_login_phone.setEnabled(false);
		// A countdown starts only when the button still shows its idle label, so a second timer is
		// not created while one is running.
		if ("获取验证码".equals(textView.getText())) {
			final Timer timer = new Timer();
			// Ticks start after 1 s and repeat every 1 s on the Timer's own thread; each tick
			// posts its work to the view, so the text and state changes happen on the UI thread.
			timer.schedule(new TimerTask() {
			   int time = 60;
			   @Override
			   public void run() {
			    textView.post(new Runnable() {
			     @Override
			     public void run() {
			      if (time <= 0) {
			       textView.setText("获取验证码");
			       textView.setClickable(true);
			       et_login_phone.setEnabled(true);
			       timer.cancel();
			      } else {
			       textView.setClickable(false);
			       // Post-decrement shows the value before lowering it: the first tick reads
			       // 倒计时60s, the 60th reads 倒计时1s, and the 61st finds time at 0 and restores the
			       // button.
			       textView.setText("倒计时" + Integer.toString(time--) + "s");
			      }
			     }
			    });
			   }
			  }, 1000, 1000);
		}
	}

	private String phone;
	/**
	 * 登陆操作
	 */
	private void login() {
		if (AtyUtils.isTextEmpty(et_login_phone)) {
			AtyUtils.showShort(mActivity, "请输入用户手机号码！", false);
		}else if(AtyUtils.checkMobilephone(AtyUtils.getText(et_login_phone)) == false){
			AtyUtils.showShort(mActivity, "请输入正确的手机号码！", false);
		}else if(AtyUtils.isTextEmpty(et_login_code)){
			AtyUtils.showShort(mActivity, "请输入验证码！", false);
		}else{
			// The default of "" never matches, because an empty code entry was already rejected
			// above.
			String code = (String) SpUtils.getData(mActivity, "code", "");
			if(TextUtils.equals(AtyUtils.getText(et_login_code), code)){
				// phone stays null until getCode has validated a number, so in that case this
				// check fails and the user is told to request a new code.
				if(TextUtils.equals(phone, AtyUtils.getText(et_login_phone))){
					if (AtyUtils.isConn(mActivity)) {
						phone = AtyUtils.getText(et_login_phone);
						ShowDialog("正在登录，请稍后...");
						MyHttpUtils.request("http://203.0.113.10:100/api/login", API.login(AtyUtils.getText(et_login_phone), getResId()), 
								new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									dismissDialog();
									AtyUtils.i("登录-->", response);
									UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
									AtyUtils.showShort(mActivity, userInfo.getMsg(), false);
									if (userInfo.getRes()==1) {
										UserInfo.DataBean user = userInfo.getData().get(0);
										// ID, score and balance are stored as strings and the two
										// identity flags as booleans. Both isLogin and is_login
										// are set to true, and the whole raw response is kept
										// under user_info.
										SpUtils.putData(mActivity, "userid", user.getID()+"");
										SpUtils.putData(mActivity, "NickName", user.getNickName());
										SpUtils.putData(mActivity, "Avatar", user.getAvatar());
										SpUtils.putData(mActivity, "Score", user.getScore()+"");
										SpUtils.putData(mActivity, "Balance", user.getBalance()+"");
										SpUtils.putData(mActivity, "IsIdentity", user.isIsIdentity());
										SpUtils.putData(mActivity, "IsDriver", user.isIsDriver());
										SpUtils.putData(mActivity, "isLogin", true);
										SpUtils.putData(mActivity, "is_login", true);
										SpUtils.putData(mActivity, "user_info", response);
										SecondFragment.isGetCarInfo = true;
										finish();
									}
								}
							},  new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									dismissDialog();
									AtyUtils.showShort(mActivity, "访问失败，请稍后再试！", false);
								}
						});
					}else{
						AtyUtils.setNetworkMethod(mActivity);
					}
				}else{
					AtyUtils.showShort(mActivity, "手机号码错误，请重新获取验证码！", false);
				}
			}else{
				AtyUtils.showShort(mActivity, "验证码错误", false);
			}
		}
	}

	
	/** 获取极光推送的ID **/
	private String getResId() {
		// The ID can be empty when push registration has failed; it is still returned and sent
		// with the login request, with only a log line marking the failure.
		String resId = JPushInterface.getRegistrationID(getApplicationContext());
        if (TextUtils.isEmpty(resId)) {   
            Log.i("RegId-->","Get registration fail, JPush init failed!");
        }else{
        	Log.i("RegId-->", resId);
        }
        return resId;
	}
}
