// Stand-in for the Weibo SDK's WeiboShareSDK and the Weibo service behind it. No Weibo app is installed, so shares go
// the web way: a share is taken and kept in lastRequest; without a token the user is first signed in, and the new
// token (access_token, uid, expires_in) reaches the listener's onComplete on the main thread.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class WeiboShareSDK {
	public static volatile SendMultiMessageToWeiboRequest lastRequest;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return false;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				lastRequest = request;
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
					String token, final WeiboAuthListener listener) {
				lastRequest = request;
				if (TextUtils.isEmpty(token)) {
					final Bundle values = new Bundle();
					values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
					values.putString("uid", String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L)));
					values.putString("expires_in", "157679999");
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete(values);
						}
					});
				}
				return true;
			}
		};
	}
}
