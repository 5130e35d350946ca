/*
 * Collects a rating for one trip and posts it to a server. Tapping one of three options in each of
 * three groups sets a score of 3, 2 or 1 and restyles that group. Tapping a tag appends its text
 * to a comma-separated description. The confirm button sends the scores, the description, the
 * login id, an encoded token and the "ID" extra to one of two endpoints, chosen by the numeric
 * "user" extra. A success reply shows a toast and closes the screen, a refusal shows a dialog and
 * keeps it open, and a network error shows a toast and closes it.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so every tappable view in onCreate routes into the single
 * onClick switch.
 */
public class TUserPingJiaActivity extends Activity implements View.OnClickListener {
	
	TextView tv_luxian,tv_huanche,tv_youshi,tv_xuancuo,tv_daoda,tv_yuanyin;
	TextView tv_zhengjiehehe,tv_zhengjiewugan,tv_zhengjiewao,tv_zhunshihehe,tv_zhunshiwugan,tv_zhunshiwao,
	tv_limaohehe,tv_limaowugan,tv_limaowao;
	/**
	 * Each score stays 0 until an option in its group is tapped. initData sends the values
	 * unchanged, so an untouched group is posted as "0".
	 */
	int shipshape,courtesy,punctual;
	EditText ed_witetime,ed_liuyan,ed_ganxiejin;
	/**
	 * Starts with default text, and each tag tap appends "," plus the tag's label. Tapping the
	 * same tag twice appends it twice, e.g. default + ",A,A".
	 */
	String commentdesc="不错";
	/**
	 * Parsed from the "user" extra; 1 selects the driver endpoint in initData and any other value
	 * selects the passenger endpoint.
	 */
	int User;
	CustomRequests requests;
	String userID,user;
	
	RelativeLayout rl_dianjihou;
	TextView tv_dianjiqian;
	/**
	 * Used as the queue tag when the request is added in initData.
	 */
	static final String TAG = TUserPingJiaActivity.class.getName();
	/**
	 * Holds the most recently submitted request so onDestroy can cancel it.
	 */
	CustomRequest request;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuser_pingjia);
		// Registers the activity in the app-wide list; onDestroy removes it, so the add and the
		// remove must stay paired.
		MyApplication.activities.add(this);
		
		// The five tag views only append text and recolour themselves; tv_yuanyin is not clickable
		// and just displays the growing description.
		tv_xuancuo = (TextView) findViewById(R.id.tv_xuancuo);
		tv_xuancuo.setOnClickListener(this);
		tv_youshi = (TextView) findViewById(R.id.tv_youshi);
		tv_youshi.setOnClickListener(this);
		tv_huanche = (TextView) findViewById(R.id.tv_huanche);
		tv_huanche.setOnClickListener(this);
		tv_luxian = (TextView) findViewById(R.id.tv_luxian);
		tv_luxian.setOnClickListener(this);
		tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
		tv_daoda = (TextView) findViewById(R.id.tv_daoda);
		tv_daoda.setOnClickListener(this);
		
		// Nine option views, three per score group; the case that handles each one sets that
		// group's score and styles all three views in the group.
		tv_zhengjiehehe = (TextView) findViewById(R.id.tv_zhengjiehehe);
		tv_zhengjiehehe.setOnClickListener(this);
		tv_zhengjiewugan = (TextView) findViewById(R.id.tv_zhengjiewugan);
		tv_zhengjiewugan.setOnClickListener(this);
		tv_zhengjiewao = (TextView) findViewById(R.id.tv_zhengjiewao);
		tv_zhengjiewao.setOnClickListener(this);
		tv_zhunshiwugan = (TextView) findViewById(R.id.tv_zhunshiwugan);
		tv_zhunshiwugan.setOnClickListener(this);
		tv_zhunshiwao = (TextView) findViewById(R.id.tv_zhunshiwao);
		tv_zhunshiwao.setOnClickListener(this);
		tv_zhunshihehe = (TextView) findViewById(R.id.tv_zhunshihehe);
		tv_zhunshihehe.setOnClickListener(this);
		tv_limaohehe = (TextView) findViewById(R.id.tv_limaohehe);
		tv_limaohehe.setOnClickListener(this);
		tv_limaowugan = (TextView) findViewById(R.id.tv_limaowugan);
		tv_limaowugan.setOnClickListener(this);
		tv_limaowao = (TextView) findViewById(R.id.tv_limaowao);
		tv_limaowao.setOnClickListener(this);
	
		
		
		
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// Repeats the lookup of tv_yuanyin from above and returns the same view.
		tv_yuanyin = (TextView) findViewById(R.id.tv_yuanyin);
		tv_title.setText("待评价");
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.btn_queding).setOnClickListener(this);
		// The launching Intent must carry extras holding "ID" and a numeric "user". With no
		// extras, info is null and getString throws. A missing or non-numeric "user" makes
		// Integer.valueOf throw.
		Intent intent = getIntent();
		Bundle info = intent.getExtras();
		userID = info.getString("ID");
		user = info.getString("user");
		User = Integer.valueOf(user);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Volley's cancel stops the pending callbacks from being delivered, so they will not toast
		// or finish an activity that is already destroyed.
		if (request != null) {
			request.cancel();
		}
		MyApplication.activities.remove(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// Colours are reloaded on every click. csl marks a tapped tag, cs is the text colour of
		// the selected option, and c is the text colour of the two unselected options.
		ColorStateList csl = null;
		ColorStateList cs = null;
		ColorStateList c = null;
		Resources resource = getBaseContext().getResources();
		csl = resource.getColorStateList(R.color.blue);
		cs = resource.getColorStateList(R.color.white);
		c = resource.getColorStateList(R.color.text_default);
		
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;

		
		case R.id.tv_luxian:
			// Appends the tag text, refreshes the displayed description, and restyles the tag; a
			// second tap repeats the append rather than undoing it.
			commentdesc+=","+tv_luxian.getText().toString();
			tv_yuanyin.setText(commentdesc);
			tv_luxian.setTextColor(csl);
			tv_luxian.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));
			break;
		case R.id.tv_huanche:
			commentdesc+=","+tv_huanche.getText().toString();
			tv_yuanyin.setText(commentdesc);
			
			tv_huanche.setTextColor(csl);
			tv_huanche.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));
			break;
		case R.id.tv_youshi:
			commentdesc+=","+tv_youshi.getText().toString();
			tv_yuanyin.setText(commentdesc);
			
			tv_youshi.setTextColor(csl);
			tv_youshi.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));
			break;
		case R.id.tv_daoda:
			commentdesc+=","+tv_daoda.getText().toString();
			tv_yuanyin.setText(commentdesc);
			
			tv_daoda.setTextColor(csl);
			tv_daoda.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));
			break;
		case R.id.tv_xuancuo:
			commentdesc+=","+tv_xuancuo.getText().toString();
			tv_yuanyin.setText(commentdesc);
			
			tv_xuancuo.setTextColor(csl);
			tv_xuancuo.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_white));
			break;
		case R.id.btn_queding:
				// Submits whatever state exists now; no check ensures that a score was chosen
				// first.
				initData();
			
			break;
		
		
		/*******************准时 (punctual)****************/
		case R.id.tv_zhunshihehe:
			// In each group, "hehe" sets 3, "wugan" sets 2 and "wao" sets 1. The tapped view gets
			// cs text on bg_btn_xx, and the other two return to c text on border_orange, so only
			// one option in the group looks selected.
			punctual =3;
			
			tv_zhunshihehe.setTextColor(cs);
			tv_zhunshihehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_zhunshiwugan.setTextColor(c);
			tv_zhunshiwugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_zhunshiwao.setTextColor(c);
			tv_zhunshiwao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		case R.id.tv_zhunshiwao:
			punctual =1;
			
			tv_zhunshiwao.setTextColor(cs);
			tv_zhunshiwao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_zhunshiwugan.setTextColor(c);
			tv_zhunshiwugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_zhunshihehe.setTextColor(c);
			tv_zhunshihehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		case R.id.tv_zhunshiwugan:
			punctual =2;
			tv_zhunshiwugan.setTextColor(cs);
			tv_zhunshiwugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_zhunshiwao.setTextColor(c);
			tv_zhunshiwao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_zhunshihehe.setTextColor(c);
			tv_zhunshihehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			break;
		/*******************整洁 (shipshape)****************/	
		case R.id.tv_zhengjiehehe:
			// Same three-way pattern as the group above, here writing shipshape; the last tap in
			// the group decides the value sent.
			shipshape = 3;

			tv_zhengjiehehe.setTextColor(cs);
			tv_zhengjiehehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_zhengjiewugan.setTextColor(c);
			tv_zhengjiewugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_zhengjiewao.setTextColor(c);
			tv_zhengjiewao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		case R.id.tv_zhengjiewao:
			shipshape = 1;
			tv_zhengjiewao.setTextColor(cs);
			tv_zhengjiewao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_zhengjiewugan.setTextColor(c);
			tv_zhengjiewugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_zhengjiehehe.setTextColor(c);
			tv_zhengjiehehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		case R.id.tv_zhengjiewugan:
			shipshape = 2;
			tv_zhengjiewugan.setTextColor(cs);
			tv_zhengjiewugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_zhengjiehehe.setTextColor(c);
			tv_zhengjiehehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_zhengjiewao.setTextColor(c);
			tv_zhengjiewao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		/*******************礼貌 (courtesy)******************/
		case R.id.tv_limaohehe:
			// Same pattern again for courtesy; changing this group leaves the other two scores and
			// their styling untouched.
			courtesy =3;
			
			tv_limaohehe.setTextColor(cs);
			tv_limaohehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_limaowao.setTextColor(c);
			tv_limaowao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_limaowugan.setTextColor(c);
			tv_limaowugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		case R.id.tv_limaowao:
			courtesy =1;
			tv_limaowao.setTextColor(cs);
			tv_limaowao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_limaohehe.setTextColor(c);
			tv_limaohehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_limaowugan.setTextColor(c);
			tv_limaowugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		case R.id.tv_limaowugan:
			courtesy =2;
			tv_limaowugan.setTextColor(cs);
			tv_limaowugan.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_btn_xx));
			
			tv_limaohehe.setTextColor(c);
			tv_limaohehe.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			tv_limaowao.setTextColor(c);
			tv_limaowao.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_orange));
			
			break;
		}
	}



	private void initData() {
		// Volley form parameters are strings, so every int and value is turned into text by
		// concatenating it with "".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", Utils.getLoginId(TUserPingJiaActivity.this)+"");
		params.put("id",userID+"");
		params.put("shipshape", shipshape+"");
		params.put("courtesy", courtesy+"");
		params.put("punctual", punctual+"");
		params.put("commentdesc", commentdesc+"");
		// The token is AESUtils.encode applied to the same login-id string sent as "userid", so
		// the two parameters are derived from one value.
		params.put("token", AESUtils.encode(Utils.getLoginId(TUserPingJiaActivity.this)+""));
		String URLL;
		// User equal to 1 posts to the driver comment path; for example, a "user" extra of "2"
		// falls through to the passenger path.
		if (User==1) {
			URLL="/api/drivercommentadd";
		}else {
			URLL="/api/passengercommentadd";
		}
		
		// POST to a fixed host, with the selected path appended. The listeners below run on
		// completion, and request is kept for cancellation in onDestroy.
		request = new CustomRequest(com.android.volley.Request.Method.POST, "http://203.0.113.10:100" + URLL, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// A "res" of "1" means success. A missing "res" or "msg" key throws
							// JSONException, which is only printed, leaving the screen open with
							// no message.
							if (jsonObject.getString("res").equals("1")) {
								String Msg = jsonObject.getString("msg");
								Utils.showToast(TUserPingJiaActivity.this, Msg);
								finish();
							} else {
								// Shows the server's "msg" with a single OK button. Both callbacks
								// are empty, so the activity stays open and the user can change
								// the rating and submit again.
								new AppDialog(TUserPingJiaActivity.this,"",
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
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// VolleyErrorHelper turns the error into a user-facing message. The
						// activity then finishes, and the entered rating is discarded.
						Utils.showToast(TUserPingJiaActivity.this,
								VolleyErrorHelper.getMessage(volleyError, TUserPingJiaActivity.this));
						finish();
					}
				});
		// Queues the request under TAG through the application singleton, which starts the network
		// call.
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}



}
