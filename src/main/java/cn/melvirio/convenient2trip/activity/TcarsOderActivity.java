/*
 * Shows the details of one pending ride, parsed from a JSON string passed in the "orderInfo"
 * extra, and offers three actions. onCreate fills in the driver name, gender icon, route, car
 * description, time and badge icons. It also stores the phone number, the start and end
 * coordinates, and RideInfoID in fields for onClick. onClick uses those fields to dial the driver,
 * to open MapsActivity with the coordinates, or to open TUserQuXiaoActivity with the ride id as
 * its "ID" extra.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;
import cn.melvirio.convenient2trip.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TcarsOderActivity extends Activity implements View.OnClickListener {
	
	static final String TAG =TcarsOderActivity.class.getName();
	TextView tv_mudiaddress,tv_username,tv_address,tv_usercar,tv_data,tv_carnmue,tv_quxiao,tv_phone,tv_maps;
	CircleNetworkImageView iv_icon;
	ImageView iv_man,iv_woman,iv_renzheng,iv_usercar;
	Button bt_newyuyue;
	String phone;
	/**
	 * FromCity and FromAddress hold the start latitude and longitude, and ToCity and ToAddress
	 * hold the end latitude and longitude. They stay 0 if parsing stops before they are read.
	 */
	double FromCity,FromAddress,ToCity,ToAddress;
	private PopupWindow pw,pw_area;
	/**
	 * RideInfoID of the ride, handed to TUserQuXiaoActivity as "ID".
	 */
	int ID;	
	String date;
	LoadingDialog dialog;
	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Pans the window instead of resizing it when the soft keyboard appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_tcarsoder_info);
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(this);
		
		findViewById(R.id.iv_goback).setOnClickListener(this);
		TextView tv_headText = (TextView) findViewById(R.id.tv_title);
		tv_headText.setText("待出发，待拼坐");
		
		iv_icon = (CircleNetworkImageView) findViewById(R.id.iv_icon);
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		tv_usercar = (TextView) findViewById(R.id.tv_usercar);
		tv_data = (TextView) findViewById(R.id.tv_data);
		tv_carnmue = (TextView) findViewById(R.id.tv_carnmue);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		iv_renzheng = (ImageView) findViewById(R.id.iv_renzheng);	
		iv_usercar = (ImageView) findViewById(R.id.iv_usercar);
		iv_man = (ImageView) findViewById(R.id.iv_man);	
		iv_woman = (ImageView) findViewById(R.id.iv_woman);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_maps = (TextView) findViewById(R.id.tv_maps);
		tv_maps.setOnClickListener(this);
		tv_maps.setVisibility(View.VISIBLE);
		findViewById(R.id.iv_maps).setOnClickListener(this);
		findViewById(R.id.iv_maps).setVisibility(View.VISIBLE);
		tv_mudiaddress = (TextView) findViewById(R.id.tv_mudiaddress);
		bt_newyuyue = (Button) findViewById(R.id.bt_newyuyue);
		
		Bundle bundle = this.getIntent().getExtras();
		// With no extras or no "orderInfo", the views keep their layout defaults and the fields
		// keep 0 or null.
		if (bundle != null) {
			String orderInfo = bundle.getString("orderInfo");
			if (orderInfo != null) {
				try {
					JSONObject object = new JSONObject(orderInfo);
					// Object holds the car details and Objectinfo holds the driver's user details.
					// Both keys must be present, or parsing stops here.
					JSONObject Object = object.getJSONObject("DriverCarInfo");
					JSONObject Objectinfo = object.getJSONObject("DriverUserInfo");
					String username = Objectinfo.getString("NickName");
					tv_username.setText(username);
					int sex = Objectinfo.getInt("Sex");
					// Only a Sex of 1 shows the male icon; any other value shows the female icon.
					if (sex == 1) {
						iv_man.setVisibility(View.VISIBLE);
						iv_woman.setVisibility(View.GONE);
					} else {
						iv_man.setVisibility(View.GONE);
						iv_woman.setVisibility(View.VISIBLE);
					}				
					tv_address.setText("从"+object.getString("StartCity")+object
							.getString("StartPoint"));
					tv_mudiaddress.setText("到"+object.getString("EndPoint"));
					tv_usercar.setText(Object.getString("CarBrandName") + Object
							.getString("CarModelName") + Object.getString("CarColorName"));
					tv_data.setText(object.getString("AppointTime"));
					phone = Objectinfo.getString("Phone");
					FromCity = object.getDouble("SPLatitude");
					FromAddress = object.getDouble("SPLongitude");
					ToCity = object.getDouble("EPLatitude");
					ToAddress = object.getDouble("EPLongitude");
					ID = object.getInt("RideInfoID");
					String IsDriver = object.getString("IsDriver");
					String IsIdentity = object.getString("IsIdentity");
					// IsDriver and IsIdentity are compared as text, so only the exact string
					// "true" shows a badge. A JSON boolean true also reads as "true" through
					// getString.
					if (IsDriver.equals("true")) {
						iv_renzheng.setVisibility(View.VISIBLE);
					}else{
						iv_renzheng.setVisibility(View.GONE);
					}
					if(IsIdentity.equals("true")){
						iv_usercar.setVisibility(View.VISIBLE);
					}else
					{
						iv_usercar.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					// A missing key stops filling at that point. Fields and views not yet set keep
					// their defaults, so ID could stay 0.
					e.printStackTrace();
				}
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
		MyApplication.activities.remove(TcarsOderActivity.this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.tv_phone:
			// ACTION_CALL places the call directly instead of opening the dialer, which requires
			// the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);

			break;
		// Only the iv_maps icon opens the map. It passes the start and end coordinates under the
		// same key names as the fields.
		case R.id.iv_maps:
			Intent intent1 = new Intent(TcarsOderActivity.this,MapsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putDouble("FromCity", FromCity);
			bundle.putDouble("FromAddress", FromAddress);
			bundle.putDouble("ToCity", ToCity);
			bundle.putDouble("ToAddress", ToAddress);
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		case R.id.tv_maps:
			// The tv_maps label leads to the cancellation screen, not the map, passing the ride id
			// that TUserQuXiaoActivity reads as "ID".
			Intent intent2 = new Intent(TcarsOderActivity.this,TUserQuXiaoActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("ID", ID);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}


}
