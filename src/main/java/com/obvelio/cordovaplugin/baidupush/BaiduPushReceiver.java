/*
 * Receives the push SDK's broadcasts and passes each one to a static BaiduPush handler chosen by
 * the intent's action. A message passes its "message" extra unchanged. Bind, notification-arrived
 * and notification-clicked events pass all of the intent's extras, flattened into one JSON object
 * string. Any other action is ignored.
 */
package com.obvelio.cordovaplugin.baidupush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the push SDK's events to BaiduPush: a message as it came, the other events as JSON
 * with their fields.
 */
public class BaiduPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (PushManager.ACTION_MESSAGE.equals(action)) {
			BaiduPush.baiduPushOnMessage(intent.getStringExtra("message"));
		} else if (PushManager.ACTION_BIND.equals(action)) {
			BaiduPush.baiduPushOnBind(fields(intent));
		} else if (PushManager.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
			BaiduPush.baiduPushOnNotificationArrived(fields(intent));
		} else if (PushManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			BaiduPush.baiduPushOnNotificationClicked(fields(intent));
		}
	}

	/**
	 * Copies every extra into a JSON object under its own key. An extra that put rejects is
	 * skipped, and an intent with no extras gives "{}".
	 */
	private static String fields(Intent intent) {
		JSONObject json = new JSONObject();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				try {
					json.put(key, extras.get(key));
				} catch (JSONException e) {
				}
			}
		}
		return json.toString();
	}
}
