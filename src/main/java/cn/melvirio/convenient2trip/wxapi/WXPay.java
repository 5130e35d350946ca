/*
 * Each getInstance call builds a new object that registers the app's WeChat id and fills a PayReq
 * with amount, order number, body and notify address. doPay hands the activity's intent to the SDK
 * with this object as handler, then sends the request. A refused send and every onResp end in
 * sendResult, which posts the code as an empty message.
 */
package cn.melvirio.convenient2trip.wxapi;

import an.melvirio.appoaframework.activity.BaseActivity;

import android.os.Handler;

import cn.melvirio.convenient2trip.activity.OrderDetailsActivity;
import cn.melvirio.convenient2trip.activity.PayGoodsActivity;
import cn.melvirio.convenient2trip.fragment.JourneyPayFragment;
import cn.melvirio.convenient2trip.share.ShareUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：由参数生成支付请求交给微信，结果按WX_CODE交给发起支付的界面的handler
 * （what为0成功、-1失败、-2取消、800生成预支付订单失败）
 */
public class WXPay implements IWXAPIEventHandler {
	/** 发起支付的界面：1行程支付，2订单详情，3商品支付，-1无 */
	public static int WX_CODE = -1;

	private BaseActivity activity;
	private IWXAPI api;
	private PayReq req;

	private WXPay(BaseActivity activity, String totalFee, String notifyUrl, String body, String orderNo) {
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, ShareUtils.APPID_WX);
		api.registerApp(ShareUtils.APPID_WX);
		req = new PayReq();
		req.appId = ShareUtils.APPID_WX;
		req.body = body;
		req.outTradeNo = orderNo;
		req.totalFee = totalFee;
		req.notifyUrl = notifyUrl;
	}

	/**
	 * @param totalFee 金额，单位分
	 */
	public static WXPay getInstance(BaseActivity activity, String totalFee, String notifyUrl, String body, String orderNo) {
		return new WXPay(activity, totalFee, notifyUrl, body, orderNo);
	}

	public void doPay() {
		api.handleIntent(activity.getIntent(), this);
		// A false return from sendReq is reported as 800.
		if (!api.sendReq(req)) {
			sendResult(800);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		sendResult(resp.errCode);
	}

	private static void sendResult(int what) {
		Handler handler = null;
		// The target is chosen from the static WX_CODE when the result arrives, so it must be set
		// before doPay; any value other than 1, 2 or 3, or a null handler, drops the result.
		switch (WX_CODE) {
		case 1:
			handler = JourneyPayFragment.handler;
			break;
		case 2:
			handler = OrderDetailsActivity.handler;
			break;
		case 3:
			handler = PayGoodsActivity.handler;
			break;
		}
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
}
