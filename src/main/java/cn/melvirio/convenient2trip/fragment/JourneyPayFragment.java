/*
 * Shows the pending fare for a ride and starts payment through WXPay or AliPay. The constructor
 * supplies type, DataBean, amount and ride id. initViews creates the AliPay helper with this
 * fragment as its result listener, and initData shows the amount, picks the panel by type and
 * checks the WXPay radio. The pay button builds an order id from the current time and the ride id.
 * AliPay results come back through the listener methods, while WXPay results arrive as messages on
 * the static handler, which reads the static activity set in initViews; both success paths show a
 * toast and finish that activity.
 */
package cn.melvirio.convenient2trip.fragment;

import an.melvirio.appoaframework.activity.BaseActivity;
import an.melvirio.appoaframework.fragment.BaseFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.activity.SeeDetailsActivity;
import cn.melvirio.convenient2trip.alipay.AliPay;
import cn.melvirio.convenient2trip.bean.JourneyDetails;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.weight.BigSmallTextView;
import cn.melvirio.convenient2trip.wxapi.WXPay;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JourneyPayFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, AliPay.OnAliPayResultListener {
	
	/**
	 * 0 shows ll_journey_pay0 with "等待支付", 1 shows ll_journey_pay1 with "等待乘客支付"; other values
	 * leave both panels and the status as inflated.
	 */
	private int type;
	/**
	 * Static so the static handler can reach it; each initViews overwrites it with the latest host
	 * activity.
	 */
	private static Activity activity;
	
	private LinearLayout ll_journey_pay0;
	private LinearLayout ll_journey_pay1;
	
	private TextView tv_pay_state;
	private BigSmallTextView tv_journey_pay_price;
	
	private TextView tv_pay_price;
	private RadioButton rb_pay_weixin;
	private RadioButton rb_pay_ali;
	private Button btn_journey_pay;
	
	/**
	 * Copy of PayAmount that feeds every label and both payment calls.
	 */
	private double price;

	private double PayAmount;
	/**
	 * Appended to the order id so it carries the ride.
	 */
	private int RideInfoID;
	private JourneyDetails.DataBean data;
	/** For the system's restore; JourneyDetailsActivity loads the ride again and replaces this fragment. */
	public JourneyPayFragment() {
	}

	public JourneyPayFragment(int type, JourneyDetails.DataBean data, double PayAmount, int RideInfoID) {
		this.type = type;
		this.data = data;
		this.PayAmount = PayAmount;
		this.RideInfoID = RideInfoID;
	}
	@Override
	public View onCreateThisFragment(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_journey_pay, null);
	}

	@Override
	public void initViews(View view) {
		// Set before AliPay is built and before any WXPay result can reach the handler, since both
		// use it.
		activity = getActivity();
		aliPay = new AliPay(activity);
		aliPay.setOnAliPayResultListener(this);
		ll_journey_pay0 = (LinearLayout) view.findViewById(R.id.ll_journey_pay0);
		ll_journey_pay1 = (LinearLayout) view.findViewById(R.id.ll_journey_pay1);
		tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
		tv_journey_pay_price = (BigSmallTextView) view.findViewById(R.id.tv_journey_pay_price);
		tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
		rb_pay_weixin = (RadioButton) view.findViewById(R.id.rb_pay_weixin);
		rb_pay_ali = (RadioButton) view.findViewById(R.id.rb_pay_ali);
		btn_journey_pay = (Button) view.findViewById(R.id.btn_journey_pay);
		view.findViewById(R.id.tv_journey_pay_details).setOnClickListener(this);
		
	}

    @Override
    public void initData() {
    	rb_pay_weixin.setOnCheckedChangeListener(this);
    	rb_pay_ali.setOnCheckedChangeListener(this);
    	btn_journey_pay.setOnClickListener(this);
		
		price = PayAmount;
        // A double concatenates in Java form, so 12 shows as "12.0元" and 12.5 as "12.5元".
        tv_pay_price.setText(price+"元");
        String text = price+"元";
        tv_journey_pay_price.setText(text);
        switch (type) {
		case 0:
			ll_journey_pay0.setVisibility(View.VISIBLE);
			ll_journey_pay1.setVisibility(View.GONE);
			tv_pay_state.setText("等待支付");
			break;
		case 1:
			ll_journey_pay0.setVisibility(View.GONE);
			ll_journey_pay1.setVisibility(View.VISIBLE);
			tv_pay_state.setText("等待乘客支付");
			break;
		}
        // The check-change listeners are attached above first, so this call fills in the pay
        // button's label through onCheckedChanged.
        rb_pay_weixin.setChecked(true);
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events are ignored, so only the newly selected button writes the label.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.rb_pay_weixin:
				btn_journey_pay.setText("微信支付  "+ price +"元");
				break;
			case R.id.rb_pay_ali:
				btn_journey_pay.setText("支付宝支付  "+ price +"元");
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_journey_pay_details:
			//查看行程详情
			Intent intent = new Intent(context, SeeDetailsActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("Details", data);
			startActivity(intent);
			break;
		case R.id.btn_journey_pay:
			String currentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// The order id is "A", then the 14-digit yyyyMMddHHmmss time, then the ride id; ride
			// 57 ends in "57".
			String oid = "A" + currentTime + RideInfoID;
			Log.i("打车支付订单号",oid);
			if (rb_pay_weixin.isChecked()) {

				// Set before paying; the handler sets it back to -1 on any result message.
				WXPay.WX_CODE = 1;
				// amount in fen, rounded to avoid floating-point truncation
				WXPay.getInstance((BaseActivity)activity, (int) Math.round(price*100)+"", 
						"http://203.0.113.10:100/pay/wxpaynotify", "支付车费", oid).doPay();
			} else if (rb_pay_ali.isChecked()) {
				// The AliPay path gets price as its Java double string, e.g. "12.5".
				aliPay.pay("支付车费", "支付车费", price+"", oid, "http://203.0.113.10:100/pay/alipaynotify");
			} else {
				// Reached only if neither radio is checked.
				AtyUtils.showShort(context, "请选择支付方式", false);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Built in initViews, which must run before the pay button is pressed.
	 */
	private AliPay aliPay;

	@Override
	public void paySuccess() {
		AtyUtils.showShort(activity, "支付成功!", false);
		// Success closes the host activity, as the WXPay success case in the handler does.
		activity.finish();
	}

	@Override
	public void payWaiting() {
	}

	@Override
	public void payError() {
		AtyUtils.showShort(activity, "支付失败!", false);
	}

	/**
	 * Handles WXPay results: 0 is success, which also finishes the activity; -1 is failure; -2 is
	 * cancel; 800 shows the prepay-order failure toast. Any other value only resets WX_CODE.
	 * Returning false lets the Handler's own handleMessage run too, and on a plain Handler that
	 * does nothing.
	 */
	public static Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			WXPay.WX_CODE = -1;
			switch (msg.what) {
			case 0:
				AtyUtils.showShort(activity, "支付成功!", false);
				activity.finish();
				break;
			case -1:
				AtyUtils.showShort(activity, "支付失败!", false);
				break;
			case -2:
				AtyUtils.showShort(activity, "支付取消!", false);
				break;
			case 800:
				AtyUtils.showShort(activity, "生成预支付订单失败", false);
				break;
			}
			return false;
		}
	});
}
