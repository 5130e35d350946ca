/*
 * Runs a ride-preference picker with five tappable labels, each toggling between a selected and an
 * unselected look. Each toggle adds or removes that label's text in the shared pianhao string, so
 * the string lists the current selections in the order they were tapped. The confirm button adds
 * the free text from tv_qita and returns everything to the caller as the result extra "pianhao".
 * The back arrow closes without setting a result. The activity adds itself to
 * MyApplication.activities on create and removes itself on destroy.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.GanxieAdapter;
import cn.melvirio.convenient2trip.application.MyApplication;
import cn.melvirio.convenient2trip.utils.CustomRequests;

public class TcarsQuXiaoActivity extends Activity implements View.OnClickListener {
	static final String TAG = TcarsQuXiaoActivity.class.getName();
	TextView tv_xuancuo,tv_youshi,tv_huanche,tv_luxian,tv_daoda;
	GridView usergridview;
	GanxieAdapter ganxieAdapter;
	EditText ed_ganxiejin,ed_witetime,tv_qita;
	RelativeLayout rl_dianjihou;
	TextView tv_yuanyin=null;
	/**
	 * pianhao holds a separator plus label text for each selected option. qita is read from the
	 * free-text field only when confirm is pressed.
	 */
	String pianhao="",qita="";
	CustomRequests requests;
	GridView carsgridview;
	/**
	 * Per-option toggle state: 1 means selected and 2 means not selected. All five options start
	 * unselected.
	 */
	int xuancuo = 2 ,youshi = 2, huanche = 2,luxian = 2 , daoda = 2;
	int userID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tcars_quxiao);
		// Registers this screen in the application-wide list; the matching remove in onDestroy
		// keeps the list from holding finished activities.
		MyApplication.activities.add(this);
		rl_dianjihou=(RelativeLayout) findViewById(R.id.rl_dianjihou);
		rl_dianjihou.setOnClickListener(this);
		tv_qita=(EditText) findViewById(R.id.tv_qita);
		tv_xuancuo=(TextView) findViewById(R.id.tv_xuancuo);
		tv_xuancuo.setOnClickListener(this);
		tv_youshi=(TextView) findViewById(R.id.tv_youshi);
		tv_youshi.setOnClickListener(this);
		
		tv_huanche=(TextView) findViewById(R.id.tv_huanche);
		tv_huanche.setOnClickListener(this);
		tv_luxian=(TextView) findViewById(R.id.tv_luxian);
		tv_luxian.setOnClickListener(this);
		
		tv_daoda=(TextView) findViewById(R.id.tv_daoda);
		tv_daoda.setOnClickListener(this);
		
		((TextView) findViewById(R.id.tv_title)).setText("行车偏好");
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.btn_queding).setOnClickListener(this);

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activities.remove(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Both colour lists are loaded on every click: blue marks a selected option and black an
		// unselected one.
		Resources resource = getBaseContext().getResources();
		ColorStateList csl = resource.getColorStateList(R.color.blue);
		ColorStateList csll = resource.getColorStateList(R.color.black);
		// The bundle and intent are filled only by the confirm branch; the other branches leave
		// them unused.
		Bundle ganxie = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.tv_luxian:
			if(luxian ==1){
				// The removal uses the same two-space prefix that the append below adds, so the
				// label and its separator leave together. For example, with labels A and B
				// selected, "  A  B" becomes "  B" when A is tapped again.
				pianhao = pianhao.replace("  "+tv_luxian.getText().toString(), "");
				tv_luxian.setTextColor(csll);
				tv_luxian.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_search));
				luxian=2;
			}else{
				pianhao = pianhao +"  "+tv_luxian.getText().toString();
				tv_luxian.setTextColor(csl);
				tv_luxian.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white));
				luxian=1;
			}
			break;
		case R.id.tv_huanche://换车
			
			if(huanche ==1){
				pianhao = pianhao.replace("  "+tv_huanche.getText().toString(), "");
				tv_huanche.setTextColor(csll);
				tv_huanche.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_search));
				huanche=2;
			}else{
				pianhao = pianhao +"  "+tv_huanche.getText().toString();
				tv_huanche.setTextColor(csl);
				tv_huanche.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white));
				huanche =1;
			}
			break;
		case R.id.tv_youshi:
			
			if(youshi ==1){
				// This option's prefix is three spaces on both the append and the remove, so the
				// two strings still match.
				pianhao = pianhao.replace("   "+tv_youshi.getText().toString(), "");
				tv_youshi.setTextColor(csll);
				tv_youshi.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_search));
				youshi=2;
			}else{
				pianhao = pianhao + "   "+tv_youshi.getText().toString();
				tv_youshi.setTextColor(csl);
				tv_youshi.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white));
				youshi = 1;
			}
			break;
		case R.id.tv_daoda:
			
			if(daoda ==1){
				pianhao = pianhao.replace("  "+tv_daoda.getText().toString(), "");
				tv_daoda.setTextColor(csll);
				tv_daoda.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_search));
				daoda=2;
			}else{
				pianhao = pianhao +"  "+tv_daoda.getText().toString();
				tv_daoda.setTextColor(csl);
				tv_daoda.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white));
				daoda = 1;
			}
			break;
		case R.id.tv_xuancuo://选错
			
			if(xuancuo==1){
				// This option is joined with a comma instead of spaces; the removal uses the same
				// comma prefix.
				pianhao = pianhao.replace(","+tv_xuancuo.getText().toString(), "");
				tv_xuancuo.setTextColor(csll);
				tv_xuancuo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_search));
				xuancuo = 2;
			}else{
				pianhao = pianhao+","+tv_xuancuo.getText().toString();
				tv_xuancuo.setTextColor(csl);
				tv_xuancuo.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white));
				xuancuo = 1;
			}
			break;
		case R.id.btn_queding://确认
			// The result is either the selections followed by a comma and the free text, or the
			// fixed text 无. For example, selections "  A" with free text "x" return "  A,x".
			qita=tv_qita.getText().toString();
			if(pianhao!=""){
			ganxie.putString("pianhao", pianhao+","+qita);
			}else{
				ganxie.putString("pianhao", "无");
			}
			intent.putExtras(ganxie);
			// The caller receives RESULT_OK with the bundle through its onActivityResult. The back
			// arrow finishes without this call, so the caller then gets RESULT_CANCELED.
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
