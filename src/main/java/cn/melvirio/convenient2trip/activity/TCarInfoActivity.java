/*
 * Shows a driver's profile page built from the JSON string passed in the launching Intent's
 * "carsInfo" extra, and lets the user call the driver or go back. onCreate binds the views, parses
 * that JSON once, and fills in the name, sex icon, two badges, car description, avatar and three
 * percentage ratings. The phone number it reads is kept in a field for onClick to use later. The
 * activity adds itself to MyApplication.activities on creation and removes itself in onDestroy, so
 * that shared list holds it only while it is alive.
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

public class TCarInfoActivity extends Activity implements View.OnClickListener {
	static final String TAG = TCarInfoActivity.class.getName();
	ImageView  iv_usercar,iv_man,iv_woman,iv_renzheng;  
	TextView top,tv_username,tv_zhunshibai,tv_zhengjiebai,tv_limaobai,tv_cishu,tv_usercar; 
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
		// ADJUST_PAN keeps the layout size fixed and pans the window when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_tcars_info);
		// Paired with the remove in onDestroy; dropping either call leaves the shared list out of
		// step with the live activities.
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(TCarInfoActivity.this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.bt_phone).setOnClickListener(this); 
		rl_chezhu=(LinearLayout) findViewById(R.id.rl_chezhu);
		rl_shiming=(LinearLayout) findViewById(R.id.rl_shiming);
		((TextView) findViewById(R.id.tv_title)).setText("Ta的主页");
 		iv_icon=(CircleNetworkImageView) findViewById(R.id.iv_icon); 
		tv_usercar=(TextView) findViewById(R.id.tv_usercar);
		tv_username=(TextView) findViewById(R.id.tv_username);
		tv_zhunshibai=(TextView) findViewById(R.id.tv_zhunshibai);
		tv_zhengjiebai=(TextView) findViewById(R.id.tv_zhengjiebai);
		tv_limaobai=(TextView) findViewById(R.id.tv_limaobai);
		tv_cishu=(TextView) findViewById(R.id.tv_cishu); 
		iv_man=(ImageView) findViewById(R.id.iv_man);
		iv_woman=(ImageView) findViewById(R.id.iv_woman);
		iv_renzheng=(ImageView) findViewById(R.id.iv_renzheng); 
		iv_usercar=(ImageView) findViewById(R.id.iv_usercar);
		top =(TextView) findViewById(R.id.top);
		TOP =(LinearLayout) findViewById(R.id.TOP);
		// 显示车主信息
		Bundle data=getIntent().getExtras();
		// Without extras, every view keeps its layout default and tel stays null.
		if (data!=null) {
			carsInfo=data.getString("carsInfo");
			try {
				// A missing key or wrong type throws at that point: views set before it keep their
				// new values, views after it keep their defaults, and the error is only printed.
				JSONObject  jsonObject = new JSONObject(carsInfo);
				JSONObject  Object = jsonObject.getJSONObject("DriverUserInfo");
				tv_username.setText(Object.getString("NickName"));   
				// Any Sex value other than 1 shows the female icon, including 0 or unknown codes.
				if (Object.getInt("Sex")==1) {//1男
					iv_man.setVisibility(View.VISIBLE);
					iv_woman.setVisibility(View.GONE);
				}else { 
					iv_man.setVisibility(View.GONE);
					iv_woman.setVisibility(View.VISIBLE);
				}
				// getString turns a JSON boolean true into the text "true", so a string or a
				// boolean flag both match below, but "True" or 1 do not.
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
			    // Used by the bt_phone click; it is set only if parsing gets this far.
			    tel=Object.getString("Phone");
			    // These four fields come from the top-level object, not DriverUserInfo, and are
			    // joined with no separator, e.g. "A", "B", "red", "X1" give "ABredX1".
			    tv_usercar.setText(jsonObject.getString("CarBrandName")+jsonObject.getString("CarModelName")+jsonObject.getString("CarColorName")+jsonObject.getString("CarNumber")); 
			    String imgPath=Object.getString("Avatar");
			    // An avatar path starting with "http" is used as is; any other, such as
			    // "/img/a.jpg", gets the fixed server prefix put in front. The image loads through
			    // the application's shared loader.
			    iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath : "http://203.0.113.10:100" + imgPath, MyApplication.getInstance().getImageLoader());
			    // Each rate is shown as stored with "%" added, e.g. "95" becomes "95%".
			    tv_zhunshibai.setText(Object.getString("PunctualRate")+"%");
			    tv_zhengjiebai.setText(Object.getString("ShipshapeRate")+"%");
			    tv_limaobai.setText(Object.getString("CourtesyRate")+"%");
			    tv_cishu.setText(Object.getString("PassengerRideCount"));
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
		default:
			break;
		}
	}
	
}
