// Stand-in for WeChat Pay's order: in the real service the merchant first places a unified order (body, out_trade_no,
// total_fee in fen, notify_url) with WeChat Pay's server and then sends the returned prepay id in a PayReq; here both
// are this one request, sent with IWXAPI.sendReq.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String body;
	public String outTradeNo;
	public String totalFee;
	public String notifyUrl;
}
