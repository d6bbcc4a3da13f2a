/*
 * Stand-in for the share SDK's share data: holds what is shared, and the local file of the
 * image once the template has saved it.
 */
package cn.pelrito.ytcore.data;

public class ShareData {
	private boolean appShare;
	private String description;
	private String title;
	private String text;
	private int imageType;
	private String imageUrl;
	private String imagePath;
	private String publishTime;
	private String targetId;
	private String targetUrl;

	public void setAppShare(boolean appShare) {
		this.appShare = appShare;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** imageUrl is an http or file URL; imageType 1 names a network image. */
	public void setImage(int imageType, String imageUrl) {
		this.imageType = imageType;
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/** The local file of the image used for the share, or null before it was saved. */
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
