/*
 * Lets a passenger pick one cancellation reason and posts it to the server to cancel a ride.
 * onCreate wires the reason labels and the two expandable reason groups to onClick, and reads the
 * ride id from the "ID" extra. onClick keeps the shared state: canceltype records which group was
 * opened last (1 or 2, or 0 if neither), pianhao holds the chosen reason text, and xuanzhong holds
 * the view id of the highlighted label. huanxuan makes sure only one label is highlighted at a
 * time. The confirm button opens a dialog whose confirm action calls initData, which sends these
 * values and finishes the screen on success or on a network error.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.utils.AESUtils;
import cn.melvirio.convenient2trip.utils.CustomRequest;
import cn.melvirio.convenient2trip.utils.CustomRequests;
import cn.melvirio.convenient2trip.utils.Utils;
import cn.melvirio.convenient2trip.utils.VolleyErrorHelper;
import cn.melvirio.convenient2trip.view.AppDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TUserQuXiaoActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Tag under which initData queues its request on the application's shared request queue.
	 */
	static final String TAG =TUserQuXiaoActivity.class.getName();
	/**
	 * Last request built by initData, kept so onDestroy can cancel it.
	 */
	CustomRequest request;
	TextView tv_lianxi,tv_carsyoushi,tv_carsyuanyin,tv_huanche,tv_wucao,tv_xuancuo,tv_daoda,tv_dianjiqian,tv_carsdianjiqian;
	RelativeLayout rl_carsdianjihou;
	TextView tv_youshi,tv_luxian,tv_jiajia;
	RelativeLayout rl_dianjihou;
	TextView tv_yuanyin = null;
	
	/**
	 * userID holds the ride id from the "ID" extra and is sent as "id". canceltype becomes 1 or 2
	 * once a group is opened and is 0 until then. xuanzhong is the view id of the highlighted
	 * reason, or 0 when none is highlighted.
	 */
	int userID,canceltype,xuanzhong;
	/**
	 * Text of the highlighted reason, sent as "cancelintro"; it is empty when no reason is chosen.
	 */
	String pianhao = "";
	CustomRequests requests;
	EditText ed_ganxiejin,ed_liuyan,ed_witetime;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuser_ganxie);
		// Registers the screen in the application's activity list; onDestroy removes it again.
		MyApplication.activities.add(this);
		rl_dianjihou = (RelativeLayout) findViewById(R.id.rl_dianjihou);
        rl_dianjihou.setOnClickListener(this);
        
        rl_carsdianjihou = (RelativeLayout) findViewById(R.id.rl_carsdianjihou);
        rl_carsdianjihou.setOnClickListener(this);
        
        tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
        
        tv_xuancuo = (TextView) findViewById(R.id.tv_xuancuo);
        tv_xuancuo.setOnClickListener(this);
        
        tv_youshi = (TextView) findViewById(R.id.tv_youshi);
        tv_youshi.setOnClickListener(this);
        
        tv_huanche = (TextView) findViewById(R.id.tv_huanche);
        tv_huanche.setOnClickListener(this);
        
        tv_luxian = (TextView) findViewById(R.id.tv_luxian);
        tv_luxian.setOnClickListener(this);
        
        tv_daoda = (TextView) findViewById(R.id.tv_daoda);
        tv_daoda.setOnClickListener(this);
        
        tv_dianjiqian = (TextView) findViewById(R.id.tv_dianjiqian);
        tv_dianjiqian.setOnClickListener(this);
        
        tv_wucao = (TextView) findViewById(R.id.tv_wucao);
        tv_wucao.setOnClickListener(this);
        
        tv_jiajia = (TextView) findViewById(R.id.tv_jiajia);
        tv_jiajia.setOnClickListener(this);
        
        tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);
        tv_lianxi.setOnClickListener(this);
        
        tv_carsyoushi = (TextView) findViewById(R.id.tv_carsyoushi);
        tv_carsyoushi.setOnClickListener(this);
        
        tv_carsyuanyin = (TextView) findViewById(R.id.tv_carsyuanyin);
        tv_carsyuanyin.setOnClickListener(this);
        
        tv_carsdianjiqian = (TextView) findViewById(R.id.tv_carsdianjiqian);
        tv_carsdianjiqian.setOnClickListener(this);
        
		TextView tv_headText = (TextView) findViewById(R.id.tv_title);
		tv_headText.setText("乘客取消行程");

		findViewById(R.id.iv_goback)
				.setOnClickListener(TUserQuXiaoActivity.this);
        
		findViewById(R.id.btn_queding).setOnClickListener(TUserQuXiaoActivity.this);
		Intent intent = getIntent();
		// getExtras() must return a bundle here, so the caller has to pass an "ID" extra, as
		// TcarsOderActivity does with the ride's RideInfoID.
		userID = intent.getExtras().getInt("ID");
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending request so its listeners are not delivered after the screen is
		// destroyed.
		if (request != null) {
			request.cancel();
		}
		MyApplication.activities.remove(TUserQuXiaoActivity.this);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onClick(View v) {
		// csl (blue) with bg_white marks a selected reason, and csll (black) with bg_whitee marks
		// an unselected one. Both colours are looked up again on every click.
		Resources resource = getBaseContext().getResources();
		ColorStateList csl = resource
				.getColorStateList(R.color.blue);
		ColorStateList csll = resource
				.getColorStateList(R.color.black);
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		// Tapping the open passenger group collapses it back to its header and keeps the other
		// group collapsed. canceltype, pianhao and the highlight are left as they are, so a reason
		// chosen before collapsing is still sent.
		case R.id.rl_dianjihou:
			rl_dianjihou.setVisibility(View.GONE);
			tv_dianjiqian.setVisibility(View.VISIBLE);
			tv_carsdianjiqian.setVisibility(View.VISIBLE);
			rl_carsdianjihou.setVisibility(View.GONE);
			break;
		case R.id.tv_luxian:
			// Each reason case below follows the same toggle. Tapping the highlighted label clears
			// pianhao and unhighlights it; tapping any other label highlights it, makes its text
			// pianhao, and lets huanxuan reset the previous one. Example: tap tv_luxian while
			// xuanzhong is 0, then tap tv_huanche, and tv_luxian turns black while xuanzhong
			// becomes tv_huanche's id. Tapping tv_huanche again leaves xuanzhong at 0 and pianhao
			// empty.
			if (xuanzhong==v.getId()) {
				pianhao = "";
				tv_luxian.setTextColor(csll);
				tv_luxian.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));	
				xuanzhong=0;
			}else
			{
				pianhao = tv_luxian.getText().toString();
				tv_luxian.setTextColor(csl);
				tv_luxian.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));	
				huanxuan(v.getId());
			}
			break;
		case R.id.tv_huanche:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_huanche.setTextColor(csll);
				tv_huanche.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));	
				xuanzhong=0;
			}else
			{
				pianhao = tv_huanche.getText().toString();
				tv_huanche.setTextColor(csl);
				tv_huanche.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));	
				huanxuan(v.getId());
			}
			break;
		case R.id.tv_youshi:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_youshi.setTextColor(csll);
				tv_youshi.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));	
				xuanzhong=0;
			}else
			{
				pianhao = tv_youshi.getText().toString();
				tv_youshi.setTextColor(csl);
				tv_youshi.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));	
				huanxuan(v.getId());
			}
			break;
		case R.id.tv_daoda:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_daoda.setTextColor(csll);
				tv_daoda.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));	
				xuanzhong=0;
			}else
			{
				pianhao = tv_daoda.getText().toString();
				tv_daoda.setTextColor(csl);
				tv_daoda.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));	
				huanxuan(v.getId());
			}
			break;
		case R.id.tv_xuancuo:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_xuancuo.setTextColor(csll);
				tv_xuancuo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));	
				xuanzhong=0;
			}else
			{			
				pianhao = tv_xuancuo.getText().toString();
				tv_xuancuo.setTextColor(csl);
				tv_xuancuo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));	
				huanxuan(v.getId());
			}
			break;
		// Nothing is sent until the user confirms the dialog; its cancel button closes it without
		// a request.
		case R.id.btn_queding:
			//取消订单
			AppDialog confirm = new AppDialog(TUserQuXiaoActivity.this, "", "您确定要取消么", "确认", "取消",
					new AppDialog.DialogButtonOnClickListener() {
						@Override
						public void clickconfirm() {
							// Sends whatever canceltype and pianhao hold at the moment of
							// confirming.
							initData();
						}						
						@Override
						public void clickcancel() {
							//取消了
						}
					});
			confirm.show();		
			break;
		// Opens the passenger reason group. It clears the reason text and the highlight and sets
		// canceltype to 1. It also collapses the other group, so only one group is open at a time.
		case R.id.tv_dianjiqian://乘客取消句更多
			pianhao = "";
			canceltype=1;
			huanxuan(0);
			rl_dianjihou.setVisibility(View.VISIBLE);
			tv_dianjiqian.setVisibility(View.GONE);
			tv_carsdianjiqian.setVisibility(View.VISIBLE);
			rl_carsdianjihou.setVisibility(View.GONE);			
			break;
		case R.id.tv_carsdianjiqian://取消句更多
			pianhao = "";
			// Mirrors the passenger group but sets canceltype to 2 for the other reason group.
			canceltype=2;
			huanxuan(0);
			rl_carsdianjihou.setVisibility(View.VISIBLE);
			tv_carsdianjiqian.setVisibility(View.GONE);
			tv_dianjiqian.setVisibility(View.VISIBLE);
			rl_dianjihou.setVisibility(View.GONE);			
			break;
		// Collapses the second group. As with rl_dianjihou, the current choice and canceltype are
		// kept.
		case R.id.rl_carsdianjihou:
			tv_carsdianjiqian.setVisibility(View.VISIBLE);
			rl_carsdianjihou.setVisibility(View.GONE);
			tv_dianjiqian.setVisibility(View.VISIBLE);
			rl_dianjihou.setVisibility(View.GONE);
			break;
		case R.id.tv_wucao:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_wucao.setTextColor(csll);
				tv_wucao.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));
				xuanzhong=0;
			}else
			{	
				pianhao = tv_wucao.getText().toString();
				tv_wucao.setTextColor(csl);
				tv_wucao.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));
				huanxuan(v.getId());
			}
			break;
		case R.id.tv_jiajia:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_jiajia.setTextColor(csll);
				tv_jiajia.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));
				xuanzhong=0;
			}else
			{	
				pianhao = tv_jiajia.getText().toString();
				tv_jiajia.setTextColor(csl);
				tv_jiajia.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));
				huanxuan(v.getId());
			}
			
			break;
		case R.id.tv_lianxi:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_lianxi.setTextColor(csll);
				tv_lianxi.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));
				xuanzhong=0;
			}else
			{	
				pianhao = tv_lianxi.getText().toString();
				tv_lianxi.setTextColor(csl);
				tv_lianxi.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));
				huanxuan(v.getId());
			}			
			break;
		case R.id.tv_carsyuanyin:
			if (xuanzhong==v.getId()) {
				pianhao ="";
				tv_carsyuanyin.setTextColor(csll);
				tv_carsyuanyin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));
				xuanzhong=0;
			}else
			{	
				pianhao = tv_carsyuanyin.getText().toString();
				tv_carsyuanyin.setTextColor(csl);
				tv_carsyuanyin.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));
				huanxuan(v.getId());
			}	
			
			break;
		case R.id.tv_carsyoushi:
			if (xuanzhong==v.getId()) {
				pianhao = "";
				tv_carsyoushi.setTextColor(csll);
				tv_carsyoushi.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_whitee));
				xuanzhong=0;
			}else
			{
				pianhao = tv_carsyoushi.getText().toString();
				tv_carsyoushi.setTextColor(csl);
				tv_carsyoushi.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_white));
				huanxuan(v.getId());
			}			
			break;
		// Clicks from any view without a case are ignored.
		default:
			break;
		}
		
	}

	/** One reason at a time: the reason chosen before goes back to the unselected look, then id (0 for none) is kept. */
	private void huanxuan(int id) {
		// findViewById(xuanzhong) is only reached when xuanzhong is non-zero, because 0 marks no
		// selection. Passing 0 as id clears the selection, which is what the group-opening cases
		// do.
		if (xuanzhong != 0) {
			TextView old = (TextView) findViewById(xuanzhong);
			old.setTextColor(getResources().getColorStateList(R.color.black));
			old.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_whitee));
		}
		xuanzhong = id;
	}

	/**
	 * Endpoint that initData posts the cancellation form to.
	 */
	static String url = "http://203.0.113.1:100/api/passengerridecancel";	
	

	/**
	 * Builds the form from the login id, the ride id, canceltype and pianhao. It adds a token made
	 * by AESUtils.encode from the login id and queues a POST under TAG. Each value becomes a
	 * string through + "", so an unopened group sends canceltype as "0".
	 */
	private void initData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",
				Utils.getLoginId(TUserQuXiaoActivity.this) + "");
		params.put("id",
				userID + "");
		params.put("canceltype",
				canceltype + "");
		params.put("cancelintro",
				pianhao + "");	
		params.put("token",
				AESUtils.encode(Utils.getLoginId(TUserQuXiaoActivity.this) + ""));
		request = new CustomRequest(Request.Method.POST, url, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// A "res" of "1" means the cancellation succeeded: the server's "msg"
							// is toasted and the screen closes. Any other value shows "msg" in a
							// one-button dialog and keeps the screen open, so the user can try
							// again.
							if (jsonObject.getString("res").equals("1")) {
								String Msg = jsonObject.getString("msg");
								Utils.showToast(TUserQuXiaoActivity.this, Msg);
								finish();
							} else 
							{
								new AppDialog(TUserQuXiaoActivity.this, "",
										jsonObject.getString("msg"),
										getString(R.string.ok),
										new AppDialog.DialogButtonOnClickListener() {
											@Override
											public void clickconfirm() {
											}
											@Override
											public void clickcancel() {
											}
										}).show();

							}
						} catch (JSONException e) {
							// A missing "res" or "msg" key only prints the stack trace, and the
							// screen stays open.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On a network or server error the message from VolleyErrorHelper is
						// toasted and the screen closes without the ride being cancelled.
						Utils.showToast(TUserQuXiaoActivity.this,
								VolleyErrorHelper.getMessage(volleyError,TUserQuXiaoActivity.this));
						finish();
					}
				});
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
}
