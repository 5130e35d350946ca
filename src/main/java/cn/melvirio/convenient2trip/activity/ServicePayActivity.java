/*
 * Shows a payment summary for an order whose payment type, order number and price arrive as intent
 * extras, and handles the pay button. onCreateThisActivity reads the extras and fills the labels,
 * and initData then fetches the account balance only when payS is "1". The fetched balance is kept
 * in a field that onClick reads. If the pay button is pressed before that response arrives,
 * balance is still null and the balance check is skipped.
 */
package cn.melvirio.convenient2trip.activity;

import an.melvirio.appoaframework.activity.BaseActivity;
import an.melvirio.appoaframework.utils.MyUtils;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePayActivity extends BaseActivity implements OnClickListener {
	/**
	 * payS selects the payment type: "1" is account balance, "2" is Alipay, and any other value is
	 * WeChat Pay. These extras must be present, because payS is compared with equals() without a
	 * null check.
	 */
	private String payS, orderno, price;
	/**
	 * Null until getUserInfo succeeds. It holds the server's Balance string as text.
	 */
	private String balance;
	private TextView iv_paystyletext;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_servicepay);
		Intent intent = getIntent();
		payS = intent.getStringExtra("payS");
		orderno = intent.getStringExtra("orderno");
		price = intent.getStringExtra("price");

		TextView tv_showordernum = (TextView) findViewById(R.id.tv_showordernum);
		TextView tv_orderpayprice = (TextView) findViewById(R.id.tv_orderpayprice);
		ImageView iv_paystyleicon = (ImageView) findViewById(R.id.iv_paystyleicon);
		iv_paystyletext = (TextView) findViewById(R.id.iv_paystyletext);

		SpannableStringBuilder style = new SpannableStringBuilder("订单已经生成，正在处理中 \n 订单号："
				+ orderno);
		// The span starts at the prefix length and ends at the full length, so only the order
		// number is coloured. SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the same
		// colour.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.color_maintextselect)), "订单已经生成，正在处理中 \n 订单号：".length(),
				("订单已经生成，正在处理中 \n 订单号：" + orderno).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_showordernum.setText(style);

		SpannableStringBuilder style2 = new SpannableStringBuilder("支付金额：￥ "
				+ price);
		// As with the order number, only the price after "支付金额：￥ " is coloured red.
		style2.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.color_appstyle_red)), "支付金额：￥ ".length(),
				("支付金额：￥ " + price).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_orderpayprice.setText(style2);

		if (payS.equals("1")) {
			iv_paystyleicon.setImageResource(R.drawable.wallet__ic_user_balance);
			iv_paystyletext.setText("账户支付");
		} else if (payS.equals("2")) {
			iv_paystyleicon.setImageResource(R.drawable.zhifubao);
			iv_paystyletext.setText("支付宝");
		} else {
			iv_paystyleicon.setImageResource(R.drawable.weixin);
			iv_paystyletext.setText("微信支付");
		}

		findViewById(R.id.ll_balancepay).setOnClickListener(this);
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {
		if (payS.equals("1")) {
			getUserInfo();
		}
	}

	/**
	 * Expects JSON with res == 1 and a data array whose first object has a Balance field. On
	 * success it appends the balance to the payment label. A res other than 1 shows a toast, and a
	 * JSON parse error is only printed. Both the success and error paths dismiss the loading
	 * dialog.
	 */
	private void getUserInfo() {
		ShowDialog("获取账户余额信息..");
		MyHttpUtils.request("http://203.0.113.10:100/api//getuserinfo", API.getUseridMap(),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						dismissDialog();
						System.out.println("用户个人信息：：" + response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							int res = jsonObject.getInt("res");
							if (res == 1) {
								JSONObject infoObject = jsonObject.getJSONArray(
										"data").getJSONObject(0);
								balance = infoObject.getString("Balance");
								iv_paystyletext.setText("账户支付（余额："
										+ balance + "）");
							} else {
								MyUtils.showToast(mActivity, "获取账户信息失败。");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						MyUtils.showToast(mActivity, "获取账户信息失败，请检查网络。");
					}
				});
	}

	@Override
	public void onClick(View v) {
		if (payS.equals("1")) {// 账户支付
			// Runs only once a balance has loaded. Both strings must parse as floats. For example,
			// a balance of "5.00" and a price of "12.50" give 5.0 < 12.5, so the toast appears and
			// the method returns.
			if (!TextUtils.isEmpty(balance)
					&& Float.parseFloat(balance) < Float.parseFloat(price)) {
				MyUtils.showToast(mActivity, "账户余额不足");
				return;
			}

			MyUtils.showToast(mActivity, "暂无支付功能");
		} else if (payS.equals("2")) {// 支付宝支付
			MyUtils.showToast(mActivity, "暂不支持");
		} else {// 微信支付
			MyUtils.showToast(mActivity, "暂不支持");
		}
	}
}
