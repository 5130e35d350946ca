/*
 * Static helpers that send a web-page share to QQ, WeChat or Weibo. WeChat and Weibo need a
 * register call first: registerChat's IWXAPI is passed to shareToChat, and registerWB's result is
 * passed to shareToWeibo. shareToWeibo does nothing when that result is null. QQ uses a Tencent
 * instance and a listener supplied by the caller. Each WeChat and Weibo request gets a transaction
 * id built from the share URL and the current time.
 */
package cn.melvirio.convenient2trip.share;

import an.melvirio.appoaframework.utils.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.melvirio.convenient2trip.R;
import cn.melvirio.convenient2trip.wxapi.Util;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class ShareUtils {
	//腾讯AppId
	public static final String APPID_QQ = "";
	//微信AppId
	public static final String APPID_WX = "YOUR_WX_APP_ID";
	
	//微博AppID
	public static final String APPID_WB = "";
	
	/**
	 * Only one of cflag or req_type is set, chosen by isQzone; all five ShareQQ values are copied
	 * as they are, including nulls.
	 */
	public static void shareToQQ(Activity activity,Tencent mTencent,ShareQQ shareQQ,IUiListener listener,boolean isQzone){
		
		Bundle params = new Bundle();
		if (isQzone) {
		    //分享到QQ空间
		    params.putInt("cflag", 1);
		}else {
			//分享类型
			params.putInt("req_type", 1);
		}
		// 分享的标题
		params.putString("title", shareQQ.getTitleQQ());
		// 分享的摘要
		params.putString("summary", shareQQ.getSummaryQQ());
		// 分享的链接
		params.putString("targetUrl",shareQQ.getTargetUrlQQ());
		// 分享的图片Url
		params.putString("imageUrl",shareQQ.getImageUrlQQ());
		// 手Q客户端顶部，替换“返回”按钮文字，如果为空，用返回代替
		params.putString("appName", shareQQ.getAppNameQQ());
		
		// The result reaches the given listener, for example a MyIUiListener.
		mTencent.shareToQQ(activity, params, listener);
	}
	
	
	/**
	 * Creates the WeChat API for APPID_WX and registers the app before returning it; call this
	 * before shareToChat.
	 */
	public static IWXAPI registerChat(Context mContext) {
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, APPID_WX);
		api.registerApp(APPID_WX);
		return api;
	}
	
	/**
	 * Builds a web-page message from ShareWX's URL, title and description, with the app icon as
	 * thumbnail, then sends it to a chat session when isSession is true or to the timeline when
	 * false.
	 */
	public static void shareToChat(IWXAPI api,ShareWX shareWX,boolean isSession){
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// 填写网页的url
		webpage.webpageUrl = shareWX.getShareUrl();
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// 填写网页标题、描述、位图
		msg.title = shareWX.getTitle();
		msg.description = shareWX.getDescription();
		// Uses the context from MyUtils rather than one passed in, so that context must be ready
		// before this runs.
		Bitmap thumb = BitmapFactory.decodeResource(MyUtils.getContext().getResources(), R.drawable.icon);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current time makes each transaction differ even when the same URL is
		// shared twice.
		req.transaction = buildTransaction(shareWX.getShareUrl() + System.currentTimeMillis());// transaction字段用于唯一标识一个请求
		req.message = msg;
		// 分享的目标场景 会话-0 	朋友圈-1
		if (isSession) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// 调用api接口发送数据到微信
		api.sendReq(req);
		
	}
	
	/**
	 * A null type gives just the timestamp; otherwise type followed by millis, so "u" at time 1000
	 * gives "u1000".
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Returns null when registerApp reports failure, and shareToWeibo treats null as nothing to
	 * do.
	 */
	public static IWeiboShareAPI registerWB(Activity activity) {
		IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, APPID_WB);
		
		 boolean isRegister = mWeiboShareAPI.registerApp();
		 if(!isRegister){
			 mWeiboShareAPI = null;
		 }
		 return mWeiboShareAPI;
	} 
	
	/**
	 * Sends title, description, thumbnail and link as a web-page object plus a text object. It
	 * uses the installed Weibo app when there is one; otherwise it sends through authorization
	 * with a stored token.
	 */
	public static void shareToWeibo(final Activity activity,IWeiboShareAPI mWeiboShareAPI,String title,String description,int imageId,String shareUrl){
		if (mWeiboShareAPI != null) {
			// 1. 初始化微博的分享消息
	        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	        // 网页类型的媒体对象
	        WebpageObject mediaObject = new WebpageObject();
	        mediaObject.identify = Utility.generateGUID();
	        //标题
	        mediaObject.title = title;
	        //描述
	        mediaObject.description = description;
	        //设置缩略图
	        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),imageId);  
	        mediaObject.setThumbImage(bitmap);
	        //则为该网页的连接地址
	        mediaObject.actionUrl = shareUrl;
	        weiboMessage.mediaObject = mediaObject;
	        
	        // 2. 初始化从第三方到微博的消息请求
	        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	        // 用transaction唯一标识一个请求
	        TextObject textObject = new TextObject();
	        // The text body is the title and description on separate lines.
	        textObject.text = title + "\n" + description;
	        weiboMessage.textObject = textObject;
	        // The transaction is the share URL followed by the current time in millis.
	        request.transaction = String.valueOf(shareUrl + System.currentTimeMillis());
	        request.multiMessage = weiboMessage;
	        
	        // With the app installed the request goes straight to it; otherwise the branch below
	        // authorizes first.
	        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
	        if(isInstalledWeibo){
	        	//client方式分享
	        	mWeiboShareAPI.sendRequest(activity, request);
	        }else{
	        	//SSO授权, 所有授权方式
	        	AuthInfo authInfo = new AuthInfo(activity, APPID_WB, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write");
	        	// When no stored token is read, an empty token string is passed, which leaves the
	        	// SDK to run authorization itself.
	        	Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
	        	String token = "";
	        	if (accessToken != null) {
	        		token = accessToken.getToken();
				}
	        	mWeiboShareAPI.sendRequest(activity, request, authInfo, token, new WeiboAuthListener() {
					
					@Override
					public void onWeiboException(WeiboException e) {
						
					}
					
					@Override
					public void onComplete(Bundle bundle) {
						// Saves the token returned by authorization so the next share without the
						// app can reuse it.
						Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
						AccessTokenKeeper.writeAccessToken(activity, newToken);
					}
					
					@Override
					public void onCancel() {
						
					}
				});
	        }
		}
		
	}
}
