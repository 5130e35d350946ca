/*
 * Shows one order's passenger details from a JSON string passed in the intent extra "orderInfo".
 * onCreate binds the views, parses the JSON and fills the screen with the passenger's name,
 * avatar, pay amount, sex icon, ride count and two badges. Where the fields come from depends on
 * the int extra "shun". The order state picks between a waiting-for-payment title and an
 * evaluation title with its panel shown. Parsed values are kept in fields, so onClick can later
 * send the amount to TOrderMingXiActivity.
 */
package cn.melvirio.convenient2trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.model.OrderPayModel;
import cn.melvirio.convenient2trip.utils.MLCustomRequest;
import cn.melvirio.convenient2trip.view.CircleNetworkImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TOrderWitePayActivity extends BaseActivity implements MLCustomRequest.IVooleyInterface {
	static final String TAG=TOrderWitePayActivity.class.getName();
	TextView tv_dengdaizhifu,tv_money,tv_username,tv_usercar,tv_carnmue,tv_phone,tv_mingxi;
	RelativeLayout rl_pingjia;
	ImageView iv_usercar,iv_renzheng,iv_woman,iv_man,iv_goback;
	CircleNetworkImageView iv_icon;
	
	OrderPayModel orderPayModel;
	
	/**
	 * Server flags are compared against this value. Both code paths leave it as "true", so a badge
	 * shows only when its flag is exactly that string.
	 */
	String rEmake="true";
	String OrderNo;
	double PRICE;
	int ID;
	String Name;
	String phone;
	int Vstate;//订单状态
	int sex;
	String money;
	String username;
	String PassengerRideCount;
	String price;
	String imgPath;
	String IsDriver;
	String IsIdentity;
	
	String type;
	String PersonCount;//订单人数
	double Price;//金额
	 CircleNetworkImageView iv_Icon;
	 int TYPE=0;
		String orderInfo;
		int shun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_torder_pays);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		
		rl_pingjia = (RelativeLayout) findViewById(R.id.rl_pingjia);
		iv_Icon=(CircleNetworkImageView) findViewById(R.id.iv_icon);
		tv_username=(TextView) findViewById(R.id.tv_username);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
	   iv_icon = (CircleNetworkImageView) findViewById(R.id.iv_icon);
		// The same drawable serves as default and error image, so a missing or failed avatar load
		// still shows a placeholder.
		iv_icon.setDefaultImageResId(R.drawable.touxiang);
		iv_icon.setErrorImageResId(R.drawable.touxiang);
		tv_usercar=(TextView) findViewById(R.id.tv_usercar);// 出行数
		tv_carnmue=(TextView) findViewById(R.id.tv_carnmue);// 车牌号
		tv_username=(TextView) findViewById(R.id.tv_username);// 用户名
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_phone.setOnClickListener(this);//打电话
		
		iv_usercar=(ImageView) findViewById(R.id.iv_usercar);//车辆认证
		iv_renzheng=(ImageView) findViewById(R.id.iv_renzheng);// 实名认证
		iv_woman=(ImageView) findViewById(R.id.iv_woman);
		iv_man=(ImageView) findViewById(R.id.iv_man);
		tv_dengdaizhifu=(TextView) findViewById(R.id.tv_dengdaizhifu);

		tv_money=(TextView) findViewById(R.id.tv_money);// 显示价钱
		tv_mingxi=(TextView) findViewById(R.id.tv_mingxi);// 价钱明细
		tv_mingxi.setOnClickListener(this);
		
		// 点击返回事件
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
		
		// With no extras nothing is parsed and every view keeps its layout text.
		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
			 orderInfo = extras.getString("orderInfo");
			 // getInt returns 0 when "shun" is absent, so that case takes the top-level branch
			 // below.
			 shun = extras.getInt("shun");
			if (orderInfo!=null) {
				
				try {
					JSONObject object = new JSONObject(orderInfo);
					// When shun is 1 the data comes from the first entry of PassengerList; any
					// other value reads PassengerUserInfo and RideInfo from the top level. An
					// empty list has no passenger to show, so the screen keeps its layout texts.
					if (shun==1) {
						JSONArray PassengerListarray = object.getJSONArray("PassengerList");
						if (PassengerListarray.length()==0) {
							return;
						}else {
							JSONObject Passengerobject = PassengerListarray.getJSONObject(0);
							// Only the first PassengerRideInfo entry is read. An empty array
							// throws JSONException, which is caught below.
							JSONObject PassengerRideInfoobject = Passengerobject.getJSONArray("PassengerRideInfo").getJSONObject(0);
							JSONObject PassengerUserInfoobject = Passengerobject.getJSONObject("PassengerUserInfo");
							// In this branch Vstate comes from the passenger entry and the amount
							// from the ride info. The other branch reads them from RideInfo and
							// from the top-level PayAmount.
							Vstate = Passengerobject.getInt("Vstate");
							username = PassengerRideInfoobject.getString("NickName");
							sex = PassengerRideInfoobject.getInt("Sex");
							money = PassengerRideInfoobject.getString("PayAmount");
							PassengerRideCount = PassengerUserInfoobject.getString("PassengerRideCount");
							imgPath = PassengerRideInfoobject.getString("Avatar");
							phone = PassengerUserInfoobject.getString("Phone");
							IsDriver = PassengerUserInfoobject.getString("IsDriver");
							IsIdentity = PassengerUserInfoobject.getString("IsIdentity");
						}
					}else {
						JSONObject ObjectPassengerUserInfo = object.getJSONObject("PassengerUserInfo");// 乘客用户信息
						JSONObject ObjectRideInfo = object.getJSONObject("RideInfo");
						username = ObjectPassengerUserInfo.getString("NickName");
						Vstate = ObjectRideInfo.getInt("Vstate");// 订单状态
						sex = ObjectPassengerUserInfo.getInt("Sex");//订单性别 
						money = object.getString("PayAmount");//支付金额
						PassengerRideCount = ObjectPassengerUserInfo.getString("PassengerRideCount");
						imgPath = ObjectPassengerUserInfo.getString("Avatar");
						phone = ObjectPassengerUserInfo.getString("Phone");
						IsDriver = ObjectPassengerUserInfo.getString("IsDriver");
						rEmake = "true";
						IsIdentity = ObjectPassengerUserInfo.getString("IsIdentity");
					}
					//显示乘客用户信息
					tv_username.setText(username + "");
					
					// Only state 2 counts as awaiting payment. Any other value, for example 3,
					// shows the evaluation title and makes rl_pingjia visible.
					if(Vstate==2){//订单状态
						tv_dengdaizhifu.setText("等待乘客支付");
						tv_title.setText("等待支付");
						rl_pingjia.setVisibility(View.GONE);
					}else {
						tv_dengdaizhifu.setText("添加评价");
						tv_title.setText("添加评价");
						rl_pingjia.setVisibility(View.VISIBLE);
					}
					
					// An Avatar that starts with "http" is used as is. Anything else is treated as
					// a path and appended to the fixed server base. The image loads through the
					// application's shared ImageLoader.
					iv_icon.setImageUrl(imgPath.startsWith("http") ? imgPath:"http://203.0.113.10:100"+imgPath, MyApplication.getInstance().getImageLoader());
					tv_money.setText(money + "");
					
			
						// Sex 1 shows the man icon. Any other value, including 0, shows the woman
						// icon.
						if ( sex==1) {
							iv_man.setVisibility(View.VISIBLE);
							iv_woman.setVisibility(View.GONE);
						}else {
							iv_man.setVisibility(View.GONE);
							iv_woman.setVisibility(View.VISIBLE);
						}
						// A PassengerRideCount of "5" renders as "已出行5次".
						tv_usercar.setText("已出行"+PassengerRideCount+"次");
					
					// The flags are compared as the literal string "true"; each badge follows its
					// own flag.
					if (IsDriver.equals(rEmake)) {
						iv_renzheng.setVisibility(View.VISIBLE);
					}else {
						iv_renzheng.setVisibility(View.GONE);
					}
					if (IsIdentity.equals(rEmake)) {
						iv_usercar.setVisibility(View.VISIBLE);
					}else {
						iv_usercar.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			

			
		}
	}
	@Override
	public void onClick(View v) {
		// BaseActivity's handler runs first for every click, including ids this switch does not
		// handle.
		super.onClick(v);
		// The bundle stays empty, so putExtras adds nothing beyond "money".
		Bundle mBundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.tv_mingxi://查看详情
			Intent yuyueCIntent = new Intent(this, TOrderMingXiActivity.class);
			// If parsing never set money, the concatenation sends the text "null".
			yuyueCIntent.putExtra("money", money+"");
			yuyueCIntent.putExtras(mBundle);
			startActivity(yuyueCIntent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
}
