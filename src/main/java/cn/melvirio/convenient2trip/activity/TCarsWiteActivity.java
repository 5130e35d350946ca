/*
 * Shows a trip that has just been published, using a JSON string passed in the launching Intent
 * under "orderInfo". onCreate parses that JSON once and fills in the start, destination, time and
 * price views. It keeps the trip ID for the click handler, which can open the cancel screen. The
 * activity is added to MyApplication.activities in onCreate and removed in onDestroy, so each
 * instance stays in that shared list only while it is alive.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TCarsWiteActivity extends Activity implements View.OnClickListener {
	static final String TAG = TCarsWiteActivity.class.getName();
	TextView top;
	TextView tv_maps;
	TextView tv_mudiaddress; //终点
	TextView tv_data;
	TextView tv_address;//出发
	TextView tv_price;
	ListView lv_list;
	
	LayoutInflater inflater;
	int type=1;
	int page=1;
	/**
	 * Trip ID read from the "ID" field of orderInfo, and passed on when the tv_maps label is
	 * tapped. It stays 0 if the extra is missing or parsing fails before that field is reached.
	 */
	int ID;
	Double SPLatitude;
	Double SPLongitude;
	Double EPLatitude;
	Double EPLongitude;
	Double juli;
	LoadingDialog dialog;
	String orderInfo;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 弹出键盘时平移窗口内容
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_twiteoder_info);
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(this);
		findViewById(R.id.iv_goback).setOnClickListener(this); //返回
		tv_maps=(TextView) findViewById(R.id.tv_maps);
		tv_maps.setOnClickListener(this); //点击事件
		tv_maps.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_title)).setText("行程已发布");
		tv_mudiaddress=(TextView) findViewById(R.id.tv_mudiaddress);
		tv_data=(TextView) findViewById(R.id.tv_data);
		tv_address=(TextView) findViewById(R.id.tv_address);
		tv_price =(TextView)findViewById(R.id.tv_price);
		top = (TextView) findViewById(R.id.top);
		
		// This is null when the launching Intent has no "orderInfo" extra; the views then keep
		// their layout text and ID stays 0.
		orderInfo = getIntent().getStringExtra("orderInfo");

		try {
			if(orderInfo != null) {
				JSONObject jsonObject = new JSONObject(orderInfo);
				// City and point are joined with no separator, so StartCity "A" and StartPoint "B"
				// show as "AB". Any missing key throws JSONException, which stops filling the
				// views that come after it.
				tv_address.setText(jsonObject.getString("StartCity")+jsonObject.getString("StartPoint"));
				tv_mudiaddress.setText(jsonObject.getString("EndCity")+jsonObject.getString("EndPoint"));
				tv_data.setText(jsonObject.getString("AppointTime"));
				// PayAmount is inserted as a string into the sentence, so a value of "35" reads as
				// about 35 yuan for this trip.
				tv_price.setText("本次行程大约"+jsonObject.getString("PayAmount")+"元");
				ID=jsonObject.getInt("ID");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onResume() {
		super.onResume();
		page=1;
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
		case R.id.iv_maps:
			Intent intent=new Intent(this, MapsActivity.class);
			Bundle bundle=new Bundle();
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		// Opens the cancel screen with this trip's ID in its extras, then finishes this activity
		// so going back from there does not return here.
		case R.id.tv_maps:
			intent=new Intent(this, TUserQuXiaoActivity.class);
			bundle=new Bundle();
			bundle.putInt("ID",ID);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		default:
			break;
		}
	}

}
