/*
 * Plays cordova.js's part against a started Cordova activity by sending the bridge the same prompt
 * strings the page would, and answering what the bridge returns. It sits in
 * org.apache.cordova.engine so it can read SystemWebViewEngine's protected bridge field.
 */
package org.apache.cordova.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.apache.cordova.CordovaBridge;

/** Drives a started Cordova activity's bridge as cordova.js does from the page. */
public class PageBridge {
	private static final String ORIGIN = "https://localhost/index.html";
	private final CordovaBridge bridge;
	private final String secret;

	public PageBridge(Activity activity) {
		SystemWebView view = activity.findViewById(100);
		bridge = ((SystemWebViewEngine) view.getCordovaWebView().getEngine()).bridge;
		// gap_init answers the bridge secret, which every later gap and gap_poll prompt must
		// carry.
		secret = bridge.promptOnJsPrompt(ORIGIN, "", "gap_init:0");
	}

	/** Calls service.action with the arguments' JSON; answers the plugin's encoded result. */
	public String exec(String service, String action, String args) {
		// The callback id is the service name plus "1", so failures read like "F07 BaiduPush1".
		return bridge.promptOnJsPrompt(ORIGIN, args,
				"gap:[" + secret + ",\"" + service + "\",\"" + action + "\",\"" + service + "1\"]");
	}

	/** The messages native code queued for the page since the last poll. */
	public String poll() {
		return bridge.promptOnJsPrompt(ORIGIN, "", "gap_poll:" + secret);
	}

	/** Runs the UI thread's queue until done holds, for at most five seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of 50 ms make the five seconds. When time runs out it returns without
		// failing, so callers must check their condition themselves.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
