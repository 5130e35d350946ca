/*
 * Shows a passenger's profile from the "PassengerUserInfo" object inside the Intent's "carsInfo"
 * JSON, and offers three actions: call the passenger, open a reputation web page, or go back.
 * onCreate parses the JSON once and fills in the name, sex icon, two badges, avatar and trust
 * score, and stores the phone number for onClick. The activity is added to
 * MyApplication.activities when created and removed in onDestroy.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;
import cn.melvirio.convenient2trip.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TCarOderInfoActivity extends Activity implements View.OnClickListener {
	static final String TAG = TCarOderInfoActivity.class.getName();
	ImageView  iv_usercar,iv_man,iv_woman,iv_renzheng;  
	TextView top,tv_username,tv_zhunshibai,tv_zhengjiebai,tv_limaobai,tv_cishu,tv_usercar,tv_xiangqing; 
	CircleNetworkImageView iv_icon;
	LinearLayout rl_chezhu,rl_shiming,TOP;
	Button bt_phone;
	ListView lv_list;
	LoadingDialog dialog;
	int sellListSelect, rentListSelect,typ;
	int type = 1, page = 1, grade;
	String carsInfo ,tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Uses the passenger layout; any id below whose result has a method called on it, such as
		// tv_xiangqing, must exist in this layout.
		setContentView(R.layout.activity_tuser_info);
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(TCarOderInfoActivity.this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.bt_phone).setOnClickListener(this); 
		rl_shiming=(LinearLayout) findViewById(R.id.rl_shiming);
		((TextView) findViewById(R.id.tv_title)).setText("Ta的主页");
 		iv_icon=(CircleNetworkImageView) findViewById(R.id.iv_icon); 
		tv_usercar=(TextView) findViewById(R.id.tv_usercar);
		tv_xiangqing=(TextView) findViewById(R.id.tv_xiangqing);
		// Registering here is what lets the tv_xiangqing branch in onClick run.
		tv_xiangqing.setOnClickListener(this);
		tv_username=(TextView) findViewById(R.id.tv_username);
		tv_zhunshibai=(TextView) findViewById(R.id.tv_zhunshibai); 
		iv_man=(ImageView) findViewById(R.id.iv_man);
		iv_woman=(ImageView) findViewById(R.id.iv_woman);
		iv_renzheng=(ImageView) findViewById(R.id.iv_renzheng); 
		iv_usercar=(ImageView) findViewById(R.id.iv_usercar);
		top =(TextView) findViewById(R.id.top);
		TOP =(LinearLayout) findViewById(R.id.TOP);
		// 显示乘客信息
		Bundle data=getIntent().getExtras();
		if (data!=null) {
			carsInfo=data.getString("carsInfo");
			try {
				JSONObject  jsonObject = new JSONObject(carsInfo);
				// Only passenger fields are read, so tv_usercar is never filled and keeps its
				// layout text.
				JSONObject Object = jsonObject.getJSONObject("PassengerUserInfo");
				tv_username.setText(Object.getString("NickName"));   
				// Any Sex value other than 1 shows the female icon.
				if (Object.getInt("Sex")==1) {//1男
					iv_man.setVisibility(View.VISIBLE);
					iv_woman.setVisibility(View.GONE);
				}else { 
					iv_man.setVisibility(View.GONE);
					iv_woman.setVisibility(View.VISIBLE);
				}
				// getString turns a boolean true into "true", so both string and boolean flags
				// match the checks below.
				String IsDriver =Object.getString("IsDriver");
				String IsIdentity =Object.getString("IsIdentity");
			    if (IsDriver.equals("true")) { 
			    	iv_renzheng.setVisibility(View.VISIBLE); 
			    }else {
			    	iv_renzheng.setVisibility(View.GONE);
			    }
			    // Each badge follows its own flag: IsDriver the driver badge, IsIdentity this one.
			    if (IsIdentity.equals("true")) {    
			    	iv_usercar.setVisibility(View.VISIBLE);
			    }else {  
			    	iv_usercar.setVisibility(View.GONE);
			    }  
			    // Read by the bt_phone click; it stays null if parsing failed before this line or
			    // there were no extras.
			    tel=Object.getString("Phone");
			    String imgPath=Object.getString("Avatar");
			    // Paths not starting with "http" get the fixed server prefix put in front, e.g.
			    // "/img/a.jpg".
			    iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath : "http://203.0.113.10:100" + imgPath, MyApplication.getInstance().getImageLoader());
			    // Reuses the first rating view for the trust score, e.g. TrustValue "80" shows
			    // "信任值80分".
			    tv_zhunshibai.setText("信任值" + Object.getString("TrustValue") + "分");  
			   }catch (JSONException e) { 
				e.printStackTrace();
			   } 
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activities.remove(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.bt_phone:
			//拨打电话
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
			startActivity(intent);
			break;
		case R.id.tv_xiangqing:
			// Opens the in-app web view on a fixed reputation page URL; the "type" extra of 1 is
			// passed through to WebIndexActivity unchanged.
			Intent intent1 = new Intent(TCarOderInfoActivity.this, WebIndexActivity.class);
			String url="http://203.0.113.10:100/wap/reputation.aspx";
			intent1.putExtra("url", url);
			intent1.putExtra("type", 1);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
}
