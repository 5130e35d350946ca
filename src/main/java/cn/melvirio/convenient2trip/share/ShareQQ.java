/*
 * Holds the title, summary, link, image URL and app name for a QQ share. ShareUtils.shareToQQ
 * copies each value into the request Bundle under its own key. Setters store values without
 * checks, and the no-argument constructor leaves all five null.
 */
package cn.melvirio.convenient2trip.share;

public class ShareQQ {
	
	public String getTitleQQ() {
		return titleQQ;
	}

	public void setTitleQQ(String titleQQ) {
		this.titleQQ = titleQQ;
	}

	public String getSummaryQQ() {
		return summaryQQ;
	}

	public void setSummaryQQ(String summaryQQ) {
		this.summaryQQ = summaryQQ;
	}

	public String getTargetUrlQQ() {
		return targetUrlQQ;
	}

	public void setTargetUrlQQ(String targetUrlQQ) {
		this.targetUrlQQ = targetUrlQQ;
	}

	public String getImageUrlQQ() {
		return imageUrlQQ;
	}

	public void setImageUrlQQ(String imageUrlQQ) {
		this.imageUrlQQ = imageUrlQQ;
	}

	public String getAppNameQQ() {
		return appNameQQ;
	}

	public void setAppNameQQ(String appNameQQ) {
		this.appNameQQ = appNameQQ;
	}

	private String titleQQ;//标题
	private String summaryQQ;//描述
	private String targetUrlQQ;//链接
	private String imageUrlQQ;//图片
	private String appNameQQ;//应用名称
	
	public ShareQQ() {
	}

	public ShareQQ(String titleQQ, String summaryQQ, String targetUrlQQ,
			String imageUrlQQ, String appNameQQ) {
		this.titleQQ = titleQQ;
		this.summaryQQ = summaryQQ;
		this.targetUrlQQ = targetUrlQQ;
		this.imageUrlQQ = imageUrlQQ;
		this.appNameQQ = appNameQQ;
	}
	
	
	
	
}
