/*
 * Shows one driver's trip in detail, built from a JSON string passed in the intent extras as
 * "orderInfo". onCreate fills the labels, avatar, gender icon and two badge icons from that JSON.
 * It also stores the start and end names, order ID, phone number and four coordinates in fields,
 * which onClick later reads. Tapping the phone number dials it. Confirm passes the route, ID and
 * coordinates to TUserFabuActivity and closes this screen. The map icon passes only the
 * coordinates to MapsActivity.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;
import cn.melvirio.convenient2trip.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class TcarsinfoActivity extends Activity implements View.OnClickListener{
	LoadingDialog dialog;
	TextView tv_username,tv_carnmue,tv_data,tv_usercar,top,tv_address,tv_mudiaddress,tv_gerenjianjie;
	TextView tv_beizhu,tv_phone;
	Button btn_queding;
	RelativeLayout  rl_fabu;
	ImageView iv_renzheng,iv_usercar,iv_man,iv_woman,iv_maps;
	CircleNetworkImageView iv_icon;
	LayoutInflater inflater; 
	LinearLayout  TOP;
	ListView lv_list;
	int page = 1;
	String EndPoint;
	String phone;
	String StartPoint;
	/**
	 * onCreate fills FromCity and ToCity with latitudes and FromAddress and ToAddress with
	 * longitudes. Each keeps its default 0 if parsing stops first.
	 */
	double FromAddress;
	double FromCity;
	double ToCity;
	double ToAddress;
	int ID;
	private PopupWindow pw,pw_area;
	static final String TAG = TcarsinfoActivity.class.getName();
	CircleNetworkImageView iv_Icon;//用户头像
	private View layout;
	int type=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With ADJUST_PAN the window shifts up when the soft keyboard opens, instead of being
		// resized.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_tmyoder_info);
		MyApplication.activities.add(this);
		dialog = new LoadingDialog(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("车主详细行程");
		iv_icon = (CircleNetworkImageView) findViewById(R.id.iv_icon);
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		tv_usercar = (TextView) findViewById(R.id.tv_usercar);
		tv_data= (TextView) findViewById(R.id.tv_data);
		tv_carnmue= (TextView) findViewById(R.id.tv_carnmue);
		tv_username= (TextView) findViewById(R.id.tv_username);
		tv_gerenjianjie= (TextView) findViewById(R.id.tv_gerenjianjie);
		tv_mudiaddress= (TextView) findViewById(R.id.tv_mudiaddress);
		tv_phone= (TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		btn_queding= (Button) findViewById(R.id.btn_queding);
		btn_queding.setOnClickListener(this);
		rl_fabu= (RelativeLayout) findViewById(R.id.rl_fabu);
		rl_fabu.setOnClickListener(this);
		tv_beizhu= (TextView) findViewById(R.id.tv_beizhu);
		iv_renzheng= (ImageView) findViewById(R.id.iv_renzheng);
		iv_usercar= (ImageView) findViewById(R.id.iv_usercar);
		iv_man= (ImageView) findViewById(R.id.iv_man);
		iv_woman= (ImageView) findViewById(R.id.iv_woman);
		iv_maps= (ImageView) findViewById(R.id.iv_maps);
		iv_maps.setOnClickListener(this);
		tv_address= (TextView) findViewById(R.id.tv_address);
		top = (TextView) findViewById(R.id.top);
		TOP = (LinearLayout) findViewById(R.id.TOP);
		Bundle dato = this.getIntent().getExtras();
		// If there are no extras or no orderInfo, every field keeps its layout default and the
		// coordinates stay 0.
		if(dato!=null){
			String orderInfo = dato.getString("orderInfo");	
			if(orderInfo!=null){
				try {
					// Each get call throws JSONException on a missing key, and the catch below
					// ends parsing at that point. Views set before the failing key stay filled;
					// later ones keep their layout defaults. For example, if "Phone" is absent,
					// the name, route, preference and time show, but ID and all coordinates stay
					// 0.
					JSONObject object = new JSONObject(orderInfo);
					JSONObject OObject = object.getJSONObject("DriverUserInfo");
						String imgPath = OObject.getString("Avatar");
						// An avatar path starting with "http" is used as is. Any other path is
						// treated as relative and prefixed with a fixed server address before
						// loading.
						iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath : 
							("http://203.0.113.1:100" + imgPath), MyApplication.getInstance().getImageLoader());
						// The nickname, route, car and time come from the top-level object. The
						// avatar and PassengerTags come from the nested DriverUserInfo object.
						tv_username.setText(object.getString("NickName"));
						StartPoint=object.getString("StartPoint");
						tv_address.setText("从"+StartPoint);
						EndPoint=object.getString("EndPoint");
						tv_mudiaddress.setText("到"+EndPoint);
						tv_beizhu.setText("希望乘客："+object.getString("Preference"));
						tv_gerenjianjie.setText("个人简介: "+OObject.getString("PassengerTags"));
						tv_usercar.setText(object.getString("CarBrandName")+object.getString("CarModelName")+object.getString("CarColorName"));
						tv_data.setText(object.getString("AppointTime"));
						phone = object.getString("Phone");
						ID = object.getInt("ID");
						FromCity = object.getDouble("SPLatitude");
						FromAddress = object.getDouble("SPLongitude");
						ToCity = object.getDouble("EPLatitude");
						ToAddress = object.getDouble("EPLongitude");
						// Sex value 1 shows the male icon; any other value shows the female icon.
						if(object.getInt("Sex")==1){
							iv_man.setVisibility(View.VISIBLE);//男
							iv_woman.setVisibility(View.GONE);
						}else{
							iv_man.setVisibility(View.GONE);//女
							iv_woman.setVisibility(View.VISIBLE);
						}
						String IsDriver=object.getString("IsDriver");//是否车主
						String rEmake = "true";
						String IsIdentity = object.getString("IsIdentity");//是否验证
						// Both flags are compared as text, so only the exact string "true" shows a
						// badge and any other value hides it.
						if(IsDriver.equals(rEmake)){
							iv_renzheng.setVisibility(View.VISIBLE);//车主
						}else{
							iv_renzheng.setVisibility(View.GONE);
						}
						if(IsIdentity.equals(rEmake)){
							iv_usercar.setVisibility(View.VISIBLE);
						}else{
							// An unverified user loses the identity badge; the driver badge follows
							// IsDriver alone.
							iv_usercar.setVisibility(View.GONE);
						}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		page = 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activities.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback://返回
			finish();
			break;
		case R.id.tv_phone://打电话
			// ACTION_CALL places the call directly rather than opening the dialer. If phone was
			// never parsed, the URI becomes "tel:null".
			Intent phoneIntent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + phone)); 
			startActivity(phoneIntent);
			break;
		case R.id.btn_queding://确定
			// The parsed fields are passed on under the same key names, so TUserFabuActivity reads
			// them with the same keys used here.
			Intent intent = new Intent(this,TUserFabuActivity.class);
			Bundle dato = new Bundle();
			dato.putString("StartPoint", StartPoint);//开始地址
			dato.putString("EndPoint", EndPoint);//结束地址
			dato.putInt("ID", ID);//订单ID
			// Coordinates that onCreate could not parse go on as 0.
			dato.putDouble("FromCity", FromCity);//起点纬度
			dato.putDouble("FromAddress", FromAddress);//起点经度
			dato.putDouble("ToCity", ToCity);//终点纬度
			dato.putDouble("ToAddress", ToAddress);//终点经度
			intent.putExtras(dato);
			startActivity(intent);
			// Finishing after the launch keeps this detail screen out of the back stack.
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
		case R.id.view_sid:
			// The popup is dismissed only when it exists and is currently showing; otherwise the
			// click does nothing.
			if (pw != null && pw.isShowing()) {
				pw.dismiss();
			}
			break;
		case R.id.view_side:
			if (pw_area != null && pw_area.isShowing()) {
				pw_area.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
