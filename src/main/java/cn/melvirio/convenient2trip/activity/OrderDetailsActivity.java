/*
 * Shows one order passed in the intent under "Order" and lets the user act on it by its state:
 * cancel or pay a pending order, or confirm a paid one as completed. initViews stores the activity
 * in a static field, links AliPay back to this listener, reads the order and finds the views.
 * initData relies on that order and those views to fill in the fields and label the two buttons,
 * and onClick then acts on the saved state. Cancel and complete go to the server through
 * MyHttpUtils, while payment goes to AliPay or WXPay, whose results return through the listener
 * methods or the static handler.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.adapter.MyOrderAdapter;
import cn.melvirio.convenient2trip.alipay.AliPay;
import cn.melvirio.convenient2trip.bean.Orderlist;
import cn.melvirio.convenient2trip.utils.API;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.utils.MyHttpUtils;
import cn.melvirio.convenient2trip.weight.NoScrollListView;
import cn.melvirio.convenient2trip.weight.OrangeTextView;
import cn.melvirio.convenient2trip.wxapi.WXPay;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends an.melvirio.appoaframework.activity.BaseActivity implements
		View.OnClickListener, AliPay.OnAliPayResultListener {

	/**
	 * Static so the static handler below can reach the screen; it holds whichever instance last
	 * ran initViews.
	 */
	private static Activity activity;
	private AliPay aliPay;// 阿里支付的支付操作类

	/**
	 * Goods lines of the order, shown by myOrderAdapter in lv_order_list.
	 */
	private List<Orderlist.DataBean.GoodslistBean> listOrder;
	private MyOrderAdapter myOrderAdapter;
	/**
	 * Order read from the intent; when null, initData leaves every view at its layout default and
	 * state stays 0, so neither button acts.
	 */
	private Orderlist.DataBean data;

	private TextView tv_order_details_price;
	private TextView tv_order_details_setprice;
	private TextView tv_order_details_tranprice;
	private TextView tv_order_details_jifenprice;
	private TextView tv_order_details_payprice;
	private TextView tv_order_details_paytype;
	private TextView tv_order_details_no;
	private TextView tv_order_details_time;
	private TextView tv_order_details_paytype2;
	private TextView tv_order_details_username;
	private TextView tv_order_details_usertel;
	private TextView tv_order_details_shopname;
	private OrangeTextView tv_order_details_shoptel;
	private TextView tv_order_details_white;
	private TextView tv_order_details_blue;
	/**
	 * Order state copied from data: -1 cancelled, 1 awaiting payment, 2 paid, 3 completed; onClick
	 * acts on it.
	 */
	private int state = 0;
	/**
	 * Server id of the order; it stays -1 when no order was loaded, and the cancel and complete
	 * calls are skipped then.
	 */
	private int id = -1;
	private TextView tv_order_no;
	private TextView tv_order_state;
	private NoScrollListView lv_order_list;
	/**
	 * Amount left to pay after the points deduction, used by the pay button.
	 */
	private double price;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_order_details);
	}

	@Override
	public void initViews() {

		activity = this;
		aliPay = new AliPay(activity);
		aliPay.setOnAliPayResultListener(this);

		// A missing extra gives null here, which initData checks before touching any field.
		data = (Orderlist.DataBean) getIntent().getSerializableExtra("Order");

		AtyUtils.initTitleBar(mActivity, true, "订单详情", "", false, null);

		View view_order_details = findViewById(R.id.view_order_details);
		tv_order_no = (TextView) view_order_details
				.findViewById(R.id.tv_order_no);
		tv_order_state = (TextView) view_order_details
				.findViewById(R.id.tv_order_state);
		lv_order_list = (NoScrollListView) view_order_details
				.findViewById(R.id.lv_order_list);

		tv_order_details_price = (TextView) findViewById(R.id.tv_order_details_price);
		tv_order_details_setprice = (TextView) findViewById(R.id.tv_order_details_setprice);
		tv_order_details_tranprice = (TextView) findViewById(R.id.tv_order_details_tranprice);
		tv_order_details_jifenprice = (TextView) findViewById(R.id.tv_order_details_jifenprice);
		tv_order_details_payprice = (TextView) findViewById(R.id.tv_order_details_payprice);
		tv_order_details_paytype = (TextView) findViewById(R.id.tv_order_details_paytype);
		tv_order_details_no = (TextView) findViewById(R.id.tv_order_details_no);
		tv_order_details_time = (TextView) findViewById(R.id.tv_order_details_time);
		tv_order_details_paytype2 = (TextView) findViewById(R.id.tv_order_details_paytype2);
		tv_order_details_username = (TextView) findViewById(R.id.tv_order_details_username);
		tv_order_details_usertel = (TextView) findViewById(R.id.tv_order_details_usertel);
		tv_order_details_shopname = (TextView) findViewById(R.id.tv_order_details_shopname);
		tv_order_details_shoptel = (OrangeTextView) findViewById(R.id.tv_order_details_shoptel);
		tv_order_details_white = (TextView) findViewById(R.id.tv_order_details_white);
		tv_order_details_blue = (TextView) findViewById(R.id.tv_order_details_blue);
	}

	@Override
	public void initData() {
		tv_order_details_white.setOnClickListener(this);
		tv_order_details_blue.setOnClickListener(this);
		
		if (data != null) {
			id = data.getID();
			tv_order_no.setText("订单号：" + data.getOrderNumber());
			state = data.getOrderState();
			// Maps the state to a label and to the two button texts; the white button holds the
			// secondary action and the blue one the primary, and either may be hidden. Any other
			// state keeps the layout's texts.
			switch (state) {
			case -1:
				tv_order_state.setText("已取消");
				tv_order_details_white.setText("已取消");
				tv_order_details_blue.setVisibility(View.GONE);
				break;
			case 1:
				tv_order_state.setText("待付款");
				tv_order_details_white.setText("取消订单");
				tv_order_details_blue.setText("去支付");
				break;
			case 2:
				tv_order_state.setText("已付款");
				tv_order_details_white.setVisibility(View.GONE);
				tv_order_details_blue.setText("确认完成");
				break;
			case 3:
				tv_order_state.setText("已完成");
				tv_order_details_white.setText("已完成");
				tv_order_details_blue.setVisibility(View.GONE);
				break;
			}

			listOrder = data.getGoodslist();
			myOrderAdapter = new MyOrderAdapter(mActivity, listOrder);
			lv_order_list.setAdapter(myOrderAdapter);

			// For example PayAmount 100 and ScoreMoney 10 show 100, minus 10, and 90 to pay.
			tv_order_details_price.setText("¥ " + data.getPayAmount());
			tv_order_details_jifenprice.setText("-¥ " + data.getScoreMoney());
			tv_order_details_payprice.setText("¥ "
					+ (data.getPayAmount() - data.getScoreMoney()));
			// The same difference is kept as a field so onClick can pay without reading the view
			// text.
			price = data.getPayAmount() - data.getScoreMoney();

			// Pay ways 1, 2 and 3 are balance, Alipay and WeChat; other values leave both labels
			// unset.
			switch (data.getPayWay()) {
			case 1:
				tv_order_details_paytype.setText("余额");
				tv_order_details_paytype2.setText("支付方式：余额");
				break;
			case 2:
				tv_order_details_paytype.setText("支付宝");
				tv_order_details_paytype2.setText("支付方式：支付宝");
				break;
			case 3:
				tv_order_details_paytype.setText("微信");
				tv_order_details_paytype2.setText("支付方式：微信");
				break;
			}

			tv_order_details_no.setText("订单号码：" + data.getOrderNumber());
			tv_order_details_time.setText("订单时间：" + data.getAddTime());
			tv_order_details_username.setText("收货姓名：" + data.getContactPeople());
			tv_order_details_usertel.setText("收货电话：" + data.getContactPhone());
			tv_order_details_shopname.setText("收货门店：" + data.getShopName());
			tv_order_details_shoptel.setText("客服电话：" + data.getTel());
		}

	}

	/**
	 * Routes taps on the two action buttons by the saved state; only cancel in state 1, pay in
	 * state 1 and complete in state 2 reach the network or a payment SDK.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_order_details_white:
			switch (state) {
			case -1:
				AtyUtils.showShort(mActivity, "该订单已取消", false);
				break;
			case 1:
				// id is -1 only when no order was loaded, so no request goes out without an order
				// id.
				if (id != -1) {
					cancelOrder(id + "");
				}
				break;
			case 2:
				break;
			case 3:
				AtyUtils.showShort(mActivity, "该订单已完成", false);
				break;
			}
			break;
		case R.id.tv_order_details_blue:
			switch (state) {
			case 1:
				// A new payment order number is built on each tap: "B", 14 digits of local time,
				// then the order id, so id 17 gives a 17-character string and two taps in the same
				// second give the same number.
				String orderNo = "B"+new SimpleDateFormat("yyyyMMddHHmmss")
						.format(new Date()) + id;
				Log.i("购物支付订单号",orderNo);
				// data is non-null here because state 1 is set only from a loaded order; pay way 1
				// (balance) starts nothing in this screen.
				switch (data.getPayWay()) {
				case 2:
					// Locale.US keeps a dot as the decimal separator, so 90 becomes "90.00"
					// whatever the device locale.
					aliPay.pay("支付商品", "支付商品", String.format(Locale.US, "%.2f", price), orderNo,
							"http://203.0.113.1:100/pay/alipaynotify");
					break;
				case 3:
					// Set before starting WeChat payment; the handler resets it to -1 when a
					// result arrives.
					WXPay.WX_CODE=2;
					// The amount goes as a whole number of hundredths; rounding instead of
					// truncating turns 19.99*100, which is 1998.9999..., into 1999.
					WXPay.getInstance((an.melvirio.appoaframework.activity.BaseActivity) activity, Math.round(price*100)+"","http://203.0.113.1:100/pay/wxpaynotify", "支付商品", orderNo).doPay();
					break;
				}
				break;
			case 2:
				if (id != -1) {
					completeOrder(id+"");
				}
				break;
			}
			break;
		
		}
	}

	/**
	 * Asks the server to cancel the order behind a progress dialog and closes the screen on
	 * success.
	 */
	private void cancelOrder(String id) {
		// Without a connection no request is made and AtyUtils.setNetworkMethod is called instead.
		if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在取消订单，请稍后...");
			MyHttpUtils.request("http://203.0.113.1:100/api/ordercancel", API.rideinfo(id),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dismissDialog();
							AtyUtils.i("订单取消-->", response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								// Success is res equal to 1; any other value only shows a failure
								// toast and the screen stays open. A reply that is not JSON or
								// lacks res is only logged.
								if (jsonObject.getInt("res") == 1) {
									AtyUtils.showShort(mActivity, "取消订单成功",
											false);
									finish();
								} else {
									AtyUtils.showShort(mActivity, "取消订单失败",
											false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network error only the dialog is dismissed; no message is
							// shown.
							dismissDialog();
						}
					});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}
	
	/**
	 * Same flow as cancelOrder, sent to the completion endpoint.
	 */
	private void completeOrder(String id) {
		if (AtyUtils.isConn(mActivity)) {
			ShowDialog("正在完成订单，请稍后...");
			MyHttpUtils.request("http://203.0.113.1:100/api/ordercomplete", API.rideinfo(id),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							dismissDialog();
							AtyUtils.i("订单完成-->", response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								if (jsonObject.getInt("res") == 1) {
									AtyUtils.showShort(mActivity, "完成订单成功",
											false);
									finish();
								} else {
									AtyUtils.showShort(mActivity, "完成订单失败",
											false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dismissDialog();
						}
					});
		} else {
			AtyUtils.setNetworkMethod(mActivity);
		}
	}

	/**
	 * Alipay result callbacks: payWaiting ignores the pending result, success closes the screen,
	 * and error leaves it open for another try.
	 */
	@Override
	public void payWaiting() {
	}

	@Override
	public void paySuccess() {
		AtyUtils.showShort(activity, "支付成功!", false);
		activity.finish();
	}

	@Override
	public void payError() {
		AtyUtils.showShort(activity, "支付失败!", false);
	}
	
	/**
	 * Turns WeChat payment outcomes, given as message codes, into toasts: 0 success, -1 failure,
	 * -2 cancelled, 800 prepay order not created. It acts through the static activity field, so it
	 * affects the instance that last ran initViews.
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
			// Returning false lets Handler.handleMessage run as well after this callback.
			return false;
		}
	});
}
