/*
 * Shows one passenger's ride request, parsed from the JSON string in the "orderInfo" intent extra,
 * and lets the logged-in user call the passenger, open the route on a map, or confirm riding
 * together. onCreate binds the views and copies values from that JSON into fields: coordinates,
 * phone, ride id, passenger user id and appointment time. The click handlers read those fields
 * later, so they keep their defaults (0 or null) when the extra is absent or parsing stops early.
 * Confirming goes through a dialog to initData, which posts the ride id to the server and closes
 * the screen on success.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.utils.MyUtils;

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
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.view.AppDialog;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;
import cn.melvirio.convenient2trip.view.LoadingDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乘客信息
 */
public class TusersinfoActivity extends Activity implements View.OnClickListener{
	static final String TAG=TusersinfoActivity.class.getName();
	CircleNetworkImageView iv_Icon;
	TextView tv_username;
	TextView tv_gerenjianjie;
	TextView tv_carnmue;
	TextView tv_price;
	TextView tv_usercar;
	TextView tv_phone;
	ImageView iv_maps;
	TextView tv_data;
	TextView tv_mudiaddress;
	TextView tv_address;
	Button btn_tongxing;
	TextView tv_beizhu;
	ImageView iv_renzheng;
	ImageView iv_usercar;
	ImageView iv_man;
	ImageView iv_woman;
	CircleNetworkImageView iv_icon;
	/**
	 * FromCity and ToCity receive latitudes and FromAddress and ToAddress receive longitudes of
	 * the start and end points; MapsActivity gets them under these same names as keys.
	 */
	double FromCity,FromAddress,ToCity,ToAddress;
	/**
	 * Userid is the passenger's user id from the nested PassengerUserInfo object, checked against
	 * the login id before a ride can be accepted.
	 */
	int Userid,ID;
	TextView top;
	String date;
	LinearLayout TOP;
	LoadingDialog dialog;
	LayoutInflater inflater;
  	private PopupWindow pw;
  	private View layout;
	RelativeLayout rl_fabu,rl_paixu;
	ListView lv_list;
	int type=1;
	int page=1;
	private PopupWindow pw_area;
	// 手机号超出 int 范围，按字符串保存
	String phone;
	/**
	 * Id of the ride record, read from the top-level "ID" and sent as "passengerrideid".
	 */
	int passengerrideid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_toder_info);
		// Added to the shared activity list here and removed in onDestroy, so the list drops the
		// screen once it is destroyed.
		MyApplication.activities.add(this);
		dialog=new LoadingDialog(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("乘客行程");
		iv_icon=(CircleNetworkImageView) findViewById(R.id.iv_icon);
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		btn_tongxing=(Button) findViewById(R.id.btn_tongxing);
		btn_tongxing.setOnClickListener(this);
		tv_price=(TextView) findViewById(R.id.tv_price);
		tv_usercar=(TextView) findViewById(R.id.tv_usercar);
		tv_data=(TextView) findViewById(R.id.tv_data);
		tv_carnmue=(TextView) findViewById(R.id.tv_carnmue);
		tv_username=(TextView) findViewById(R.id.tv_username);
		tv_gerenjianjie=(TextView) findViewById(R.id.tv_gerenjianjie);
		tv_mudiaddress=(TextView) findViewById(R.id.tv_mudiaddress);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);
		tv_beizhu=(TextView) findViewById(R.id.tv_beizhu);
		iv_renzheng=(ImageView) findViewById(R.id.iv_renzheng);
		iv_usercar=(ImageView) findViewById(R.id.iv_usercar);
		iv_man=(ImageView) findViewById(R.id.iv_man);
		iv_woman=(ImageView) findViewById(R.id.iv_woman);
		iv_maps=(ImageView) findViewById(R.id.iv_maps);
		iv_maps.setOnClickListener(this);
		tv_address=(TextView) findViewById(R.id.tv_address);
		top=(TextView) findViewById(R.id.top);
		TOP=(LinearLayout) findViewById(R.id.TOP);
		// With no extras, every field keeps its default and the views keep their layout text.
		Bundle data = this.getIntent().getExtras();
		if(data!=null){
		String orderInfo=data.getString("orderInfo");
		JSONObject Object;
		try {
			if(orderInfo!=null){
				// Each JSONObject getter throws JSONException on a missing key, so one absent
				// field skips all later assignments; the exception is only printed.
				JSONObject object = new JSONObject(orderInfo);
				// The nested object holds the passenger profile (ID, IsIdentity, Avatar); ride
				// fields come from the top level.
				Object=object.getJSONObject("PassengerUserInfo");
			tv_username.setText(object.getString("NickName"));
			// Only 1 shows the male icon; any other value, 0 included, shows the female icon.
			if(object.getInt("Sex")==1){
				iv_man.setVisibility(View.VISIBLE);
				iv_woman.setVisibility(View.GONE);
			}else{
				iv_man.setVisibility(View.GONE);
				iv_woman.setVisibility(View.VISIBLE);
			}
			tv_address.setText("从"+object.getString("StartPoint"));
			tv_mudiaddress.setText("到"+object.getString("EndPoint"));
			tv_usercar.setText("顺风车出行"+object.getString("PassengerRideCount")+"次");
			tv_price.setText("约"+object.getString("PayAmount")+"元");
			date = object.getString("AppointTime");
			tv_data.setText(object.getString("AppointTime"));
			phone=object.getString("Phone");
			//起点
			FromCity=object.getDouble("SPLatitude");
			FromAddress=object.getDouble("SPLongitude");
			//终点
			ToCity=object.getDouble("EPLatitude");
			ToAddress=object.getDouble("EPLongitude");
			passengerrideid=object.getInt("ID");
			Userid=Object.getInt("ID");
			String IsDriver=object.getString("IsDriver");
			String IsIdentity=Object.getString("IsIdentity");
			// getString turns a JSON boolean true into the text "true"; any other value hides the
			// icon.
			if(IsDriver.equals("true")){
				iv_renzheng.setVisibility(View.VISIBLE);
			}else{
				iv_renzheng.setVisibility(View.GONE);
			}
			if(IsIdentity.equals("true")){
				iv_usercar.setVisibility(View.VISIBLE);
			}else{
				iv_usercar.setVisibility(View.GONE);
			}
			String imgPath = Object.getString("Avatar");
			// Relative avatar paths get the server host prefixed, e.g. "/img/a.jpg" becomes host +
			// "/img/a.jpg", while a value starting with "http" is used as is.
			iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath : "http://203.0.113.10:100"+imgPath, MyApplication.getInstance().getImageLoader());
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
	private void initData() {
		// When the logged-in user is the passenger, only a toast is shown and no request is sent.
		if(Utils.getLoginId(this)==Userid){
			MyUtils.showToast(this, "不可以接自己的单子哦");
		}else{
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(this) + "");
		// The token is the login id passed through AESUtils.encode; driverrideid is fixed at "0"
		// for this request.
		params.put("token", AESUtils.encode(Utils.getLoginId(this) + ""));
		params.put("passengerrideid", passengerrideid+"");
		params.put("driverrideid", "0");
		MyHttpUtils.request("http://203.0.113.10:100/api/ridetogether" , params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							// A successful "res" toasts the server message and closes the screen;
							// any other value shows the message in a dialog and the screen stays
							// open.
							if (json.getString("res").equals("1")) {
								String Msg = json.getString("msg");
								Utils.showToast(TusersinfoActivity.this, Msg);
								finish();
							}else{
								new AppDialog(TusersinfoActivity.this, "", json.getString("msg"), getString(R.string.ok), null).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors only show a toast, and the user can confirm again.
						MyUtils.showToast(
								TusersinfoActivity.this,
								"获取信息失败，请检查网络。");
					}
				});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.tv_phone:
			/**
			 * 打电话
			 */
			  Intent phoneIntent = new Intent(  
              "android.intent.action.CALL",Uri.parse("tel:" + phone));   
			  startActivity(phoneIntent);  
			break;
			case R.id.iv_maps:
				Intent intent=new Intent(this,MapsActivity.class);
				Bundle data=new Bundle();
				  // MapsActivity must read these same four keys.
				  data.putDouble("FromCity", FromCity);
				  data.putDouble("FromAddress", FromAddress);
				  data.putDouble("ToCity", ToCity);
				  data.putDouble("ToAddress", ToAddress);
				  intent.putExtras(data);	
				  this.startActivity(intent); 
				break;
		case R.id.btn_tongxing:
			// The dialog shows the appointment time; only the confirm button sends the request,
			// and cancel does nothing.
			AppDialog confirm=new AppDialog(this, "", "乘客出发时间："+date+"，是否确认同行", "确认同行",
					"取消", new AppDialog.DialogButtonOnClickListener() {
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
		case R.id.view_side:
			// The null check covers a popup that was never created.
			if (pw_area != null && pw_area.isShowing()) {
				pw_area.dismiss();
			}
			break;
		case R.id.view_sid:
			if (pw != null && pw.isShowing()) {
				pw.dismiss();
			}
			break;
		}
	}
}
