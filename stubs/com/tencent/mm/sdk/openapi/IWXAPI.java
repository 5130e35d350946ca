// Stand-in for the WeChat SDK's IWXAPI (share and pay through the WeChat app). In the real SDK WeChat answers by
// starting the app's wxapi entry activity, which passes its intent and a handler to handleIntent; there is no WeChat
// app here, so the handler last given to handleIntent receives the answers to requests sent through this api.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
