/*
 * Pays for an order passed in the intent under "PayGoods": it shows the payment method and amount,
 * and the button starts Alipay or WeChat payment. initViews reads the order and links AliPay back
 * to this listener. Results return through the listener methods or through the static handler,
 * which reaches the screen via the static activity field.
 */
package cn.melvirio.convenient2trip.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.alipay.AliPay;
import cn.melvirio.convenient2trip.bean.PayGoods;
import cn.melvirio.convenient2trip.utils.AtyUtils;
import cn.melvirio.convenient2trip.wxapi.WXPay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayGoodsActivity extends an.melvirio.appoaframework.activity.BaseActivity implements
		AliPay.OnAliPayResultListener {
	private static Activity activity;
	private AliPay aliPay;// 阿里支付的支付操作类

	private ImageView iv_payimg;
	private TextView tv_payname;
	private Button btn_ok;

	private int PayWay;
	private double price;
	private int id;

	@Override
	public void onCreateThisActivity() {
		setContentView(R.layout.activity_pay_goods);
	}

	@Override
	public void initViews() {

		iv_payimg = (ImageView) findViewById(R.id.iv_payimg);
		tv_payname = (TextView) findViewById(R.id.tv_payname);
		btn_ok = (Button) findViewById(R.id.btn_ok);

		activity = this;
		aliPay = new AliPay(activity);
		aliPay.setOnAliPayResultListener(this);
		
		// The extra must be present, or reading PayWay on the next line throws.
		PayGoods.DataBean data = (PayGoods.DataBean) getIntent().getSerializableExtra("PayGoods");
		PayWay=data.PayWay;
		id=data.ID;
		// Amount after the points deduction, for example 50 minus 5 gives 45.
		price=data.PayAmount-data.ScoreMoney;
	}

	@Override
	public void initData() {
		// Only pay ways 2 (Alipay) and 3 (WeChat) set the icon and text; other ways keep the
		// layout defaults, and the button then does nothing.
		switch (PayWay) {
		case 2:
			iv_payimg.setImageResource(R.drawable.sell_alipay_icon);
			tv_payname.setText("支付宝支付：" + price + "元");
			break;
		case 3:
			iv_payimg.setImageResource(R.drawable.sell_wx_icon);
			tv_payname.setText("微信支付：" + price + "元");
			break;
		}

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "B", 14 digits of local time, then the order id, built again on each tap.
				String orderNo = "B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
				Log.i("购物支付订单号", orderNo);
				switch (PayWay) {
				case 2:
					// Locale.US keeps a dot as the separator, so 45 becomes "45.00".
					aliPay.pay("支付商品", "支付商品", String.format(Locale.US, "%.2f", price), orderNo,
							"http://203.0.113.1:100/pay/alipaynotify");
					break;
				case 3:
					// 3 here against 2 in the order detail screen; the handler resets it to -1.
					WXPay.WX_CODE = 3;
					// The amount is sent in hundredths, rounded, so 45 gives "4500".
					WXPay.getInstance((an.melvirio.appoaframework.activity.BaseActivity) activity,""+Math.round(price*100),"http://203.0.113.1:100/pay/wxpaynotify", "支付商品", orderNo)
							.doPay();
					break;
				}
			}
		});
	}

	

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
	 * Same result codes as the order detail screen: 0 success closes the screen, -1 failure, -2
	 * cancelled, 800 prepay order not created.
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
