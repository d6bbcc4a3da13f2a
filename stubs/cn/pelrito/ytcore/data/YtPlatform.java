/*
 * Stand-in for the share SDK's platforms, named after the platform strings of
 * cn.pelrito.youtui.R. The platforms and their apps can't be had here: each gets the share by
 * an Android share intent.
 */
package cn.pelrito.ytcore.data;

public enum YtPlatform {
	SINAWEIBO("Sina Weibo"), TENCENTWEIBO("Tencent Weibo"), QZONE("QZone"), QQ("QQ"),
	WECHAT("WeChat"), WECHATMOMENTS("WeChat Moments"), WECHATFAVORITE("WeChat Favorites"),
	RENREN("Renren"), KAIXIN("Kaixin"), YIXIN("Yixin"), YIXINFRIENDS("Yixin Friends"),
	SHORTMESSAGE("Short message"), EMAIL("Email");

	private final String name;

	YtPlatform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** A WeChat platform answers through WXEntryActivity. */
	public boolean isWechat() {
		return name().startsWith("WECHAT");
	}
}
