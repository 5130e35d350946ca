// Stand-in for the Alipay SDK's PayTask (the Alipay cashier; call it off the main thread). It takes an order string
// of key="value" pairs joined by & (out_trade_no, subject, body, total_fee in yuan, notify_url) and answers with
// Alipay's result string. Billing answers unpaid: resultStatus={4000}. When a test has set standin.Billing.paid it
// first POSTs the notify URL (out_trade_no, total_fee, trade_status=TRADE_SUCCESS) and answers resultStatus={9000}.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Billing;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> order = new LinkedHashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
			}
		}
		if (!Billing.paid || order.get("out_trade_no") == null || order.get("notify_url") == null) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("out_trade_no", order.get("out_trade_no"));
		form.put("total_fee", String.valueOf(order.get("total_fee")));
		form.put("trade_status", "TRADE_SUCCESS");
		Billing.notify(order.get("notify_url"), form);
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
