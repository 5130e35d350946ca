/*
 * Shows a booked ride that is waiting to depart, built from a JSON string passed in the extras as
 * "orderInfo". The driver's name, sex, phone, badges and avatar come from the nested
 * DriverUserInfo object, and the car description comes from DriverCarInfo. The route, fare, time,
 * coordinates and RideInfoID come from the top level. onClick reads the stored phone, coordinates
 * and ride ID. It can place a call and close, open MapsActivity with the coordinates, or open
 * TUserQuXiaoActivity with the ride ID.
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

public class TuserOderActivity extends Activity implements View.OnClickListener{
	LoadingDialog dialog;
	TextView tv_username,tv_carnmue,tv_data,tv_usercar,tv_pincheng;
	TextView tv_quxiao,tv_phone,tv_address,tv_mudiaddress,tv_maps;
	Button bt_newyuyue;
	ImageView iv_renzheng,iv_usercar,iv_man,iv_woman,iv_maps;
	CircleNetworkImageView iv_icon;
	/**
	 * The FromCity and ToCity fields hold latitudes, and FromAddress and ToAddress hold
	 * longitudes, as read in onCreate.
	 */
	double FromAddress,FromCity;
	double ToAddress,ToCity;
	String phone;
	int ID;
	String date;
	
	static final String TAG = TuserOderActivity.class.getName();
	private PopupWindow pw,pw_area;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_tuseroder_info);
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("待出发，待拼坐");
		iv_icon = (CircleNetworkImageView) findViewById(R.id.iv_icon);
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		tv_usercar = (TextView) findViewById(R.id.tv_usercar);
		tv_data= (TextView) findViewById(R.id.tv_data);
		tv_carnmue= (TextView) findViewById(R.id.tv_carnmue);
		tv_username= (TextView) findViewById(R.id.tv_username);
		tv_quxiao= (TextView) findViewById(R.id.tv_quxiao);
		tv_phone= (TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		iv_renzheng= (ImageView) findViewById(R.id.iv_renzheng);
		iv_usercar= (ImageView) findViewById(R.id.iv_usercar);
		iv_man= (ImageView) findViewById(R.id.iv_man);
		iv_woman= (ImageView) findViewById(R.id.iv_woman);
		iv_maps= (ImageView) findViewById(R.id.iv_maps);
		iv_maps.setOnClickListener(this);
		tv_address= (TextView) findViewById(R.id.tv_address);
		tv_maps= (TextView) findViewById(R.id.tv_maps);
		tv_maps.setOnClickListener(this);
		// tv_maps is made visible here because onClick uses it as the way into
		// TUserQuXiaoActivity.
		tv_maps.setVisibility(View.VISIBLE);
		tv_mudiaddress= (TextView) findViewById(R.id.tv_mudiaddress);
		tv_pincheng= (TextView) findViewById(R.id.tv_pincheng);
		bt_newyuyue= (Button) findViewById(R.id.bt_newyuyue);
		Bundle data = this.getIntent().getExtras();
		if(data!=null){
			String orderInfo = data.getString("orderInfo");	
			// A null orderInfo skips all parsing, so every view keeps its layout default and ID
			// stays 0.
			try {
				if(orderInfo!=null){
					JSONObject object = new JSONObject(orderInfo);
					// Both nested objects are read before any view is set. If either one is
					// missing, the exception skips every assignment and the screen shows only
					// layout defaults.
					JSONObject Object = object.getJSONObject("DriverCarInfo");
					JSONObject Objectinfo = object.getJSONObject("DriverUserInfo");
					tv_username.setText(Objectinfo.getString("NickName"));
					if (Objectinfo.getInt("Sex") == 1) {
						iv_man.setVisibility(View.VISIBLE);
						iv_woman.setVisibility(View.GONE);
					} else {
						iv_man.setVisibility(View.GONE);
						iv_woman.setVisibility(View.VISIBLE);
					}
					tv_address.setText("从"+object.getString("StartPoint"));
					tv_mudiaddress.setText("到"+object.getString("EndPoint"));
					// The fare text is PayAmount followed by the unit 元, for example "30元" for an
					// amount of 30.
					tv_pincheng.setText(object.getString("PayAmount")+"元");
					tv_usercar.setText(Object.getString("CarBrandName")+Object.getString("CarModelName")+Object.getString("CarColorName"));
					tv_data.setText(object.getString("AppointTime"));
					phone = Objectinfo.getString("Phone");
					FromCity = object.getDouble("SPLatitude");
					FromAddress = object.getDouble("SPLongitude");
					ToCity = object.getDouble("EPLatitude");
					ToAddress = object.getDouble("EPLongitude");
					// The trip ID here comes from the key RideInfoID, not from "ID".
					ID = object.getInt("RideInfoID");
					String IsDriver=Objectinfo.getString("IsDriver");//是否车主
					String rEmake = "true";
					String IsIdentity = Objectinfo.getString("IsIdentity");//是否验证
					if(IsDriver.equals(rEmake)){
						iv_renzheng.setVisibility(View.VISIBLE);//车主
					}else{
						iv_renzheng.setVisibility(View.GONE);
					}
					if(IsIdentity.equals(rEmake)){
						iv_usercar.setVisibility(View.VISIBLE);
					}else{
						iv_usercar.setVisibility(View.GONE);
					}
					// The avatar is set last, so any earlier parse failure leaves the default
					// image set at the top of onCreate. A path without an "http" prefix gets the
					// fixed server address in front.
					String imgPath = Objectinfo.getString("Avatar");
					iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath :
						("http://203.0.113.1:100" + imgPath), MyApplication.getInstance().getImageLoader());
				}
			} catch (JSONException e) {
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
		case R.id.tv_phone:
			// After starting the call this screen finishes, so returning from the call skips it.
			Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + phone)); 
			startActivity(intent);
			finish();
			break;
		case R.id.iv_maps:
			Intent intent2 = new Intent(this,MapsActivity.class);
			Bundle data = new Bundle();
			data.putDouble("FromCity", FromCity);//起点纬度
			data.putDouble("FromAddress", FromAddress);//起点经度
			data.putDouble("ToCity", ToCity);//终点纬度
			data.putDouble("ToAddress", ToAddress);//终点经度
			intent2.putExtras(data);
			startActivity(intent2);
			break;
		case R.id.tv_maps:
			// Only the ride ID is passed on. It is 0 if onCreate stopped before reading
			// RideInfoID.
			Intent intent1 = new Intent(this, TUserQuXiaoActivity.class);
			Bundle info = new Bundle();
			info.putInt("ID", ID);// 行程ID
			intent1.putExtras(info);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
}
