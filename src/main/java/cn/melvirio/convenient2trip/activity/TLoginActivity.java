/*
 * Logs a user in with a phone number and an SMS verification code, using two Volley POST requests.
 * The YZM button asks for a code; on success, the vcode of the first data element is stored in
 * YZMString and also written into the code field. The register button compares the typed code with
 * YZMString on the device, and only sends the login request when they match. A successful login
 * reply is saved to "sp_config" as is_login and as user_info holding the whole JSON, and then the
 * screen closes. onClick reads the phone field before either step, so each request uses the number
 * as it is at the moment of the tap.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.CustomRequest;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.utils.VolleyErrorHelper;
import cn.melvirio.convenient2trip.view.AppDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TLoginActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = TLoginActivity.class.getName();
	private EditText loginView;
	int type;
	private EditText tv_yzmNum;
	/**
	 * Read again from the code field on every login attempt.
	 */
	private String yzmNum;

	private String phone;
	TextView  tv_title ;
	int typ=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}
	private void initView() {
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("用户登录");
		loginView = Utils.getEditText(this, R.id.Phone);
		tv_yzmNum = Utils.getEditText(this, R.id.yzmNum); // 获取验证码的输入框
		Utils.getView(this, R.id.register).setOnClickListener(this);
		// 返回
		initBack();
		Utils.getView(this, R.id.YZM).setOnClickListener(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * YZMString is null until a code request succeeds, so login is refused until then.
	 */
	private String YZMString;
	@Override
	public void onClick(View v) {
		phone = loginView.getText().toString();

		switch (v.getId()) {
		case R.id.YZM://获取验证码的按钮
			YZM();
			break;
		case R.id.register://登陆的按钮
			initd();
			break;
		default:
			break;
		}
	}
	
	//获取验证码
	private void YZM() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// The code request is sent as user "0" with the encoded form of "0" as its token.
		params.put("userid", "0");
		params.put("token", AESUtils.encode("0"));

		CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, "http://203.0.113.10:100/api/phonemsg", params, new Response.Listener<JSONObject>() {
			//请求成功执行的方法
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					String res=jsonObject.getString("res");  
					// Any res other than "1" shows the server's msg in a dialog. A missing res,
					// data or msg key throws JSONException, which is only logged.
					if(res.equals("1")) {
						Utils.showToast(TLoginActivity.this, "验证码发送成功");
						JSONArray array = jsonObject.getJSONArray("data");
						// Only the first element of data is read. An empty array throws
						// JSONException and leaves YZMString as it was.
						JSONObject cookBean = array.getJSONObject(0);
						YZMString = cookBean.getString("vcode");
						tv_yzmNum.setText(YZMString+"");
					}else{
						AppDialog dialog=new AppDialog(TLoginActivity.this, "验证码发送失败，请检测网络", jsonObject.getString("msg"), getString(R.string.ok), null);
						dialog.show();
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			//请求失败执行的方法
			@Override
			public void onErrorResponse(VolleyError error) {
				 Utils.showToast(TLoginActivity.this, VolleyErrorHelper.getMessage(error,TLoginActivity.this));
			}
		});
		// The request is queued under this activity's TAG in the app-wide queue.
		MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
		
	}
	//登陆
	private void initd() {
		yzmNum = tv_yzmNum.getText().toString();
		HashMap<String, String> params = new HashMap<String, String>();
		//参数
		params.put("phone", phone);
		//判断输入的验证码是否和获取的验证码相同
		if (YZMString == null || !YZMString.equals(yzmNum)) {
			//弹出验证码不正确提示框
			Utils.show("验证码不正确");
		}else{
			// This branch runs only when a code was received and the typed text equals it exactly.
			// For example, received "1234" and typed "1234 " fails because of the trailing space.
			params.put("userid", "0");
			params.put("ostype", "1");
			params.put("token", AESUtils.encode("0"));
			
			CustomRequest jsonObjectRequest = new CustomRequest(Request.Method.POST, "http://203.0.113.10:100/api/login", params, new Response.Listener<JSONObject>() {
				//请求成功执行的方法
				@Override
				public void onResponse(JSONObject jsonObject) {
					try {
						String res=jsonObject.getString("res");  
						if(res.equals("1")) {
							Utils.showToast(TLoginActivity.this, "登陆成功");
							// The private "sp_config" preferences store the login state; commit
							// writes synchronously, so the values are saved before finish closes
							// the screen.
							SharedPreferences settings = getSharedPreferences("sp_config", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("is_login", true);
							// The full response is stored as one string, including its res and msg
							// fields.
							editor.putString("user_info",jsonObject.toString());
							editor.commit();
							finish();
						}else{
							AppDialog dialog=new AppDialog(TLoginActivity.this, "登陆失败", jsonObject.getString("msg"), getString(R.string.ok), null);
							dialog.show();
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				//请求失败执行的方法
				@Override
				public void onErrorResponse(VolleyError error) {
					 // Network and HTTP failures only show VolleyErrorHelper's message as a toast;
					 // the screen stays open and the request is not retried.
					 Utils.showToast(TLoginActivity.this, VolleyErrorHelper.getMessage(error,TLoginActivity.this));
				}
			});
			MyApplication.getInstance().addToRequestQueue(jsonObjectRequest, TAG);
		}
		
		
	}

}
