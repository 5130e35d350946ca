/*
 * Immutable holder for the three values of a shared web page, set once in the constructor and
 * exposed only through getters.
 */
package cn.melvirio.convenient2trip.share;

/**
 * 微信分享的网页：链接、标题、描述
 */
public class ShareWX {
	private String shareUrl;
	private String title;
	private String description;

	public ShareWX(String shareUrl, String title, String description) {
		this.shareUrl = shareUrl;
		this.title = title;
		this.description = description;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
