/*
 * Shows a fare breakdown screen that writes the "money" extra into two labels, the first with the
 * 元 suffix; the back button closes it.
 */
package cn.melvirio.convenient2trip.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;

public class TOrderMingXiActivity extends BaseActivity implements OnClickListener{
	static final String TAG = TOrderMingXiActivity.class.getName();
	ImageView iv_goback;
	String money;
	TextView tv_paimoney,tv_carprice,tv_money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_torder_mingxi);
		((TextView) findViewById(R.id.tv_title)).setText("查看明细");
		iv_goback = (ImageView) findViewById(R.id.iv_goback);
		iv_goback.setOnClickListener(this);
		tv_paimoney = (TextView) findViewById(R.id.tv_paimoney);
		tv_carprice = (TextView) findViewById(R.id.tv_carprice);
		tv_money = (TextView) findViewById(R.id.tv_money);
		Bundle data = getIntent().getExtras();
		// Without extras both labels keep their layout text; a missing money key yields null,
		// which is shown as the text "null".
		if(data!=null){
			money = data.getString("money");
			tv_paimoney.setText(money+"元");
			tv_money.setText(money+"");
			
		}
		
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; this activity then reacts only to the back
		// button.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		default:
			break;
		}
	}
}
