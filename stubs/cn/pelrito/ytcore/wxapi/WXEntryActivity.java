/*
 * Stand-in for the share SDK's WeChat callback activity: WeChat can't be had here. It is
 * started with WeChat's answer in the extras "errCode" (0 sent, -2 cancelled, any other failed)
 * and "errStr", reports it to the listeners of the share handed to WeChat, and finishes.
 */
package cn.pelrito.ytcore.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.YtPlatform;

import java.util.List;

public class WXEntryActivity extends Activity {
	/** The platform and listeners of the share handed to WeChat, until WeChat answers. */
	public static YtPlatform platform;
	public static List<YtShareListener> listeners;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int errCode = getIntent().getIntExtra("errCode", -1);
		String errStr = getIntent().getStringExtra("errStr");
		if (listeners != null) {
			for (YtShareListener listener : listeners) {
				if (errCode == 0) {
					listener.onSuccess(platform, errStr);
				} else if (errCode == -2) {
					listener.onCancel(platform);
				} else {
					listener.onError(platform, errStr);
				}
			}
			listeners = null;
		}
		finish();
	}
}
