/*
 * Robolectric tests that start MainActivity, drive the Info plugin through PageBridge, and check
 * that a share's local image copy is deleted once the share is handed on or cancelled in WeChat.
 * The share helper walks the whole path: it writes a temporary image, passes its file URL to
 * getAppInfo, picks a platform in the panel, and waits for the started intent. It then reads the
 * plugin's private shareData to learn where the copy was saved. After each test, the activity is
 * destroyed and FileProvider's static root cache is cleared.
 */
package com.evvefen.cordova.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;

import com.jalleno.app.MainActivity;
import com.jalleno.app.wxapi.WXEntryActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.apache.cordova.engine.PageBridge;
import org.apache.cordova.engine.SystemWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The share plugin, called from the started app as the page does. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
	/**
	 * JUnit builds a new instance for each test, so every test gets a freshly set-up activity.
	 * PageBridge needs that setup done so that the web view with id 100 exists.
	 */
	private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
	private final PageBridge page = new PageBridge(app.get());

	@After
	public void destroy() throws Exception {
		app.destroy();
		// FileProvider keeps the first test's cache folder; each test here has its own.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	/** Calls getAppInfo from a thread of its own, as the page's bridge does on a device. */
	private String getAppInfo(String imageUrl) throws InterruptedException {
		// A one-element array lets the lambda hand its result out, because a lambda can capture
		// only effectively final locals.
		String[] answer = new String[1];
		Thread bridge = new Thread(() -> answer[0] = page.exec("Info", "getAppInfo", "[{\"IMAGEURL\":\"" + imageUrl
				+ "\",\"Description\":\"d\",\"Title\":\"t\",\"Text\":\"x\",\"PublishTime\":\"2016-01-01\","
				+ "\"TargetUrl\":\"http://localhost/\"}]"));
		bridge.start();
		// join makes answer[0] visible here. Idling the main looper then runs the UI work the
		// plugin posted, such as showing the panel, before the caller looks for it.
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
		return answer[0];
	}

	/** Gets the share shown by getAppInfo to its end on platform; answers the image's local copy. */
	private File share(YtPlatform platform) throws Exception {
		File image = File.createTempFile("image", ".png");
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		getAppInfo(image.toURI().toString());
		// The panel lists YtPlatform.values() in declaration order, so a platform's ordinal is its
		// item index.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform.ordinal());
		Field field = Info.class.getDeclaredField("shareData");
		field.setAccessible(true);
		// The plugin is found through the web view with id 100 and its plugin manager.
		ShareData shareData = (ShareData) field.get(((SystemWebView) app.get().findViewById(100))
				.getCordovaWebView().getPluginManager().getPlugin("Info"));
		// The image is copied on a background thread, and the intent is started from the UI thread
		// afterwards, so this polls until an activity start has been recorded.
		PageBridge.await(() -> shadowOf(app.get()).peekNextStartedActivity() != null);
		Intent started = shadowOf(app.get()).getNextStartedActivity();
		// A WeChat platform gets the send intent directly. Every other platform gets a chooser
		// that wraps it in EXTRA_INTENT.
		Intent send = platform.isWechat() ? started : started.getParcelableExtra(Intent.EXTRA_INTENT);
		assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
		// The source temp file must survive; only the copy made for the share is expected to be
		// deleted.
		assertTrue(image.exists());
		return new File(shareData.getImagePath());
	}

	@Test
	public void getAppInfoShowsThePanelAndAnswersTheImageUrl() throws InterruptedException {
		// org.json writes each slash as \/, hence the escaped URL in the expected tail.
		assertTrue(getAppInfo("http://localhost/a.png").endsWith(" {\"Test\":\"http:\\/\\/localhost\\/a.png\"}"));
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(panel.isShowing());
		assertEquals(YtPlatform.values().length, panel.getListView().getCount());

		// Status 8: JSON_EXCEPTION, for the missing keys.
		assertTrue(page.exec("Info", "getAppInfo", "[{\"IMAGEURL\":\"x\"}]").contains("F08 Info1"));
		// Status 7 is INVALID_ACTION: execute returned false for getShareInfo.
		assertTrue(page.exec("Info", "getShareInfo", "[]").contains("F07 Info1"));
	}

	@Test
	public void aShareHandedOnDeletesTheImagesLocalCopy() throws Exception {
		File copy = share(YtPlatform.QQ);
		assertFalse(copy.exists());
	}

	@Test
	public void aShareCancelledInWechatDeletesTheImagesLocalCopy() throws Exception {
		File copy = share(YtPlatform.WECHAT);
		// The copy still exists until WeChat answers. Starting WXEntryActivity with errCode -2
		// plays WeChat's cancel answer to the share's listeners.
		assertTrue(copy.exists());
		ActivityController<WXEntryActivity> answer = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("errCode", -2)).create();
		assertFalse(copy.exists());
		assertTrue(answer.get().isFinishing());
	}
}
