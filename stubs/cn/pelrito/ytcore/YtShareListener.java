/*
 * Stand-in for the share SDK's share listener: how a share ends is reported to it.
 */
package cn.pelrito.ytcore;

import cn.pelrito.ytcore.data.YtPlatform;

public interface YtShareListener {
	void onPreShare(YtPlatform platform);

	void onSuccess(YtPlatform platform, String extraInfo);

	void onError(YtPlatform platform, String extraInfo);

	/** platform is null when the panel was dismissed before one was chosen. */
	void onCancel(YtPlatform platform);
}
