/*
 * Robolectric tests for the BaiduPush plugin. Each test starts MainActivity, calls registerPush
 * through PageBridge, and stands in for the push server by broadcasting PushManager actions to the
 * app's own package. It then polls what native code queued for the page. The tests check the OK
 * answer and the bind payload, and that a message before registration yields nothing for the page.
 * They also check that a click before registration is delivered exactly once afterwards, and that
 * BaiduPush.getView() is null once the activity is destroyed.
 */
package com.obvelio.cordovaplugin.baidupush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.jalleno.app.MainActivity;

import org.apache.cordova.engine.PageBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The push plugin, driven from the started app as the page and the push server do. */
@RunWith(RobolectricTestRunner.class)
public class BaiduPushTest {
	private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
	private final PageBridge page = new PageBridge(app.get());

	@After
	public void destroy() {
		// pushEventsReachOnlyARegisteredPage destroys the activity itself, so the activity is
		// destroyed here only if that has not already happened.
		if (!app.get().isDestroyed()) {
			app.destroy();
		}
	}

	/** Sends a push event in the server's place, as README.md shows. */
	private void push(String action, String key, String value) {
		Activity activity = app.get();
		// setPackage confines the broadcast to this app. Idling the main looper lets the
		// receiver's onReceive run before the test polls.
		activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName()).putExtra(key, value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registerPushAnswersOkAndTheBindResultReachesThePage() {
		// The encoded answer ends in "s" followed by the plugin's string message, here "ok".
		assertTrue(page.exec("BaiduPush", "registerPush", "[\"api-key\"]").endsWith(" sok"));
		// The bind broadcast that startWork sends is handled only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		String sent = page.poll();
		assertTrue(sent, sent.contains("obvelioBaiduPushOnBind({") && sent.contains("\"errorCode\":0"));
		assertTrue(sent, sent.contains("\"userId\":\"") && sent.contains("\"channelId\":\""));

		// An empty API key answers in the same string form, carrying the argument error as the
		// message.
		assertTrue(page.exec("BaiduPush", "registerPush", "[\"\"]").endsWith(" sExpected one non-empty string argument."));
		// Status 7: INVALID_ACTION, Cordova's answer when execute returns false.
		assertTrue(page.exec("BaiduPush", "unregisterPush", "[]").contains("F07 BaiduPush1"));
	}

	@Test
	public void pushEventsReachOnlyARegisteredPage() {
		push(PushManager.ACTION_MESSAGE, "message", "{\"a\":1}");
		assertEquals("", page.poll());

		page.exec("BaiduPush", "registerPush", "[\"api-key\"]");
		shadowOf(Looper.getMainLooper()).idle();
		page.poll();
		push(PushManager.ACTION_MESSAGE, "message", "{\"a\":1}");
		push(PushManager.ACTION_MESSAGE, "message", "hello");
		push(PushManager.ACTION_NOTIFICATION_ARRIVED, "title", "news");
		String sent = page.poll();
		assertTrue(sent, sent.contains("obvelioBaiduPushOnMessage({\"a\":1})"));
		assertTrue(sent, sent.contains("obvelioBaiduPushOnMessage(\"hello\")"));
		assertTrue(sent, sent.contains("obvelioBaiduPushOnNotificationArrived({\"title\":\"news\"})"));

		app.destroy();
		push(PushManager.ACTION_MESSAGE, "message", "late");
		assertEquals(null, BaiduPush.getView());
	}

	@Test
	public void aClickBeforeRegistrationIsDeliveredOnceAfterIt() throws InterruptedException {
		push(PushManager.ACTION_NOTIFICATION_CLICKED, "title", "news");
		page.exec("BaiduPush", "registerPush", "[\"api-key\"]");
		StringBuilder sent = new StringBuilder();
		// Each poll drains the queue, so every poll's output is kept until the click shows up.
		PageBridge.await(() -> sent.append(page.poll()).indexOf("OnNotificationClicked({") >= 0);
		// Waits a further 1.5 seconds and polls once more, so that a later duplicate delivery
		// would be caught.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		sent.append(page.poll());
		String clicked = "obvelioBaiduPushOnNotificationClicked({\"title\":\"news\"})";
		// Equal first and last indices mean the click occurs at most once; the next assertion
		// requires it to occur at least once.
		assertEquals(sent.toString(), sent.indexOf(clicked), sent.lastIndexOf(clicked));
		assertTrue(sent.toString(), sent.indexOf(clicked) >= 0);
	}
}
