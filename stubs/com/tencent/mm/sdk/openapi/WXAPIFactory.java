// Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind it. A share request is taken and kept in
// lastReq (a test reads the shared page, title and description there). A PayReq is billing: it is refused (sendReq
// false, as a failed prepay) without order number, notify URL or a positive fee in fen; otherwise it answers
// ERR_COMM (unpaid), or, when a test has set standin.Billing.paid, first POSTs the notify URL (out_trade_no,
// total_fee, result_code=SUCCESS) and answers ERR_OK. Answers reach the handleIntent handler on the main thread.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Billing;

public class WXAPIFactory {
	public static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			private IWXAPIEventHandler handler;

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				this.handler = handler;
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				if (req instanceof PayReq) {
					return pay((PayReq) req);
				}
				return true;
			}

			private boolean pay(final PayReq req) {
				if (TextUtils.isEmpty(req.outTradeNo) || TextUtils.isEmpty(req.notifyUrl) || !isFen(req.totalFee)) {
					return false;
				}
				final IWXAPIEventHandler receiver = handler;
				new Thread(new Runnable() {
					@Override
					public void run() {
						final BaseResp resp = new BaseResp();
						resp.errCode = BaseResp.ErrCode.ERR_COMM;
						if (Billing.paid) {
							Map<String, String> form = new LinkedHashMap<String, String>();
							form.put("out_trade_no", req.outTradeNo);
							form.put("total_fee", req.totalFee);
							form.put("result_code", "SUCCESS");
							Billing.notify(req.notifyUrl, form);
							resp.errCode = BaseResp.ErrCode.ERR_OK;
						}
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (receiver != null) {
									receiver.onResp(resp);
								}
							}
						});
					}
				}).start();
				return true;
			}
		};
	}

	private static boolean isFen(String fee) {
		try {
			return Integer.parseInt(fee) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
