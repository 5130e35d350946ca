/*
 * Builds a quoted key=value order string from the five arguments and runs the blocking Alipay
 * PayTask on a new thread. It then posts the returned text to a main-looper Handler, so onResult
 * runs on the main thread. onResult reads the code inside resultStatus={...} and picks one of the
 * three listener callbacks.
 */
package cn.melvirio.convenient2trip.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：由参数拼出订单信息交给支付宝，结果在主线程回调监听
 */
public class AliPay {
	private Activity activity;
	private OnAliPayResultListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	public void setOnAliPayResultListener(OnAliPayResultListener listener) {
		this.listener = listener;
	}

	public void pay(String subject, String body, String price, String orderNo, String notifyUrl) {
		final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + price + "\"&notify_url=\"" + notifyUrl + "\"";
		// 支付宝的支付调用不能在主线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onResult(result);
					}
				});
			}
		}).start();
	}

	/**
	 * The listener is read when the result arrives, so one set after pay() still gets it; with no
	 * listener the result is dropped. Example: resultStatus={6001} gives status 6001 and calls
	 * payError. A result without that marker leaves status empty and also calls payError.
	 */
	private void onResult(String result) {
		if (listener == null) {
			return;
		}
		String status = "";
		int start = result.indexOf("resultStatus={");
		if (start >= 0) {
			start += "resultStatus={".length();
			status = result.substring(start, result.indexOf("}", start));
		}
		if ("9000".equals(status)) {
			listener.paySuccess();
		} else if ("8000".equals(status)) {
			// 支付结果确认中
			listener.payWaiting();
		} else {
			listener.payError();
		}
	}

	public interface OnAliPayResultListener {
		void paySuccess();

		void payWaiting();

		void payError();
	}
}
