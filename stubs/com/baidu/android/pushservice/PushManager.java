/*
 * Stand-in for the push SDK's PushManager: the push server can't be had here. startWork
 * registers the app with this stand-in and reports the bind result to the app as a broadcast;
 * messages and notifications reach the app as broadcasts with the actions below, sent by
 * whoever plays the push server's part (see README.md).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.NOTIFICATION_ARRIVED";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.android.pushservice.action.NOTIFICATION_CLICKED";

	private static int requests;

	/**
	 * Registers the app under apiKey and sends it the bind result: errorCode 0, or 10001 for a
	 * login type other than the API key (0), the only one this stand-in serves.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		String app = context.getPackageName();
		context.sendBroadcast(new Intent(ACTION_BIND).setPackage(app)
				.putExtra("errorCode", loginType == 0 ? 0 : 10001)
				.putExtra("appid", id(apiKey))
				.putExtra("userId", id(app + "/" + apiKey))
				.putExtra("channelId", id(app))
				.putExtra("requestId", id(apiKey + "#" + ++requests)));
	}

	private static String id(String from) {
		return Long.toString(from.hashCode() & 0xffffffffL);
	}
}
