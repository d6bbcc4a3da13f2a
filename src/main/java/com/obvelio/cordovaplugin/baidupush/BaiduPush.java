/*
 * Starts Baidu push when the page calls the "registerPush" action and relays push events into that
 * page as guarded JavaScript calls. The web view seen at registration is kept in a static field
 * that the static event methods share, and onDestroy clears it. Bind, message and arrival events
 * sent while no view is stored are dropped. Notification clicks are instead retried by a timer
 * until a view exists.
 */
package com.obvelio.cordovaplugin.baidupush;

import com.baidu.android.pushservice.PushManager;

import java.util.Timer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaiduPush extends CordovaPlugin {

	/**
	 * Set only in registerPush and cleared in onDestroy; null means no page can receive events.
	 */
	private static CordovaWebView gWebView;

	public BaiduPush() {
	}

	public static CordovaWebView getView() {
		return gWebView;
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean result = false;

		// Any other action leaves result false, which Cordova reports as an unknown action.
		if (action.equals("registerPush")) {
			// Throws JSONException when args is empty.
			String apikey = args.getString(0);
			this.registerPush(apikey, callbackContext);
			result = true;
		}

		return result;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		gWebView = null;
	}

	private void registerPush(String apiKey, CallbackContext callbackContext) {
		if (apiKey != null && apiKey.length() > 0) {
			// Stored before startWork so the static event methods can reach this page.
			gWebView = this.webView;
			PushManager.startWork(cordova.getActivity()
					.getApplicationContext(),
					0, apiKey);
			callbackContext.success("ok");
		} else {
			callbackContext.error("Expected one non-empty string argument.");
		}
	}

	public static void sendJavascript(String js) {
		if (gWebView != null) {
			gWebView.sendJavascript("javascript:" + js);
		}
	}

	public static void baiduPushOnBind(String json) {
		if (gWebView != null) {
			gWebView
			.sendJavascript("javascript:if(window.obvelioBaiduPushOnBind){obvelioBaiduPushOnBind("
					+ toJsonLiteral(json) + ")}");
		}
	}

	public static void baiduPushOnMessage(String json) {
		if (gWebView != null) {
			gWebView
			.sendJavascript("javascript:if(window.obvelioBaiduPushOnMessage){obvelioBaiduPushOnMessage("
					+ toJsonLiteral(json) + ")}");
		}
	}

	public static void baiduPushOnNotificationClicked(String json) {

		try {
			// Retry every second until a web view is available to receive the click
			Timer t = new Timer();
			Task task = new Task(json);

			// The first attempt waits a second even if a view already exists, and each click gets
			// its own Timer thread.
			t.scheduleAtFixedRate(task, 1000, 1000);

		} catch (Exception e) {

		}

	}

	public static void baiduPushOnNotificationArrived(String json) {
		if (gWebView != null) {
			gWebView
			.sendJavascript("javascript:if(window.obvelioBaiduPushOnNotificationArrived){obvelioBaiduPushOnNotificationArrived("
					+ toJsonLiteral(json) + ")}");
		}
	}

	public static void pushClick(String json) {
		gWebView
		.sendJavascript("javascript:if(window.obvelioBaiduPushOnNotificationClicked){obvelioBaiduPushOnNotificationClicked("
				+ toJsonLiteral(json) + ")}");
	}

	/**
	 * "{\"a\":1}" is embedded as-is, while hello or 42 parse as scalars and are quoted as "hello"
	 * or "42".
	 */
	private static String toJsonLiteral(String json) {
		if (json == null) {
			return "null";
		}
		try {
			Object value = new JSONTokener(json).nextValue();
			if (value instanceof JSONObject || value instanceof JSONArray) {
				return value.toString();
			}
		} catch (JSONException e) {
		}
		return JSONObject.quote(json);
	}
}
