// Stand-in for the Weibo SDK's WeiboMultiMessage (a post made of text and a web page).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public WebpageObject mediaObject;
	public TextObject textObject;
}
