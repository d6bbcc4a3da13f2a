package com.jalleno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evvefen.cordova.test.Info;
import com.obvelio.cordovaplugin.baidupush.BaiduPush;

import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts each app as Android does and shows what it loaded. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void jalleno() {
		start(MainActivity.class);
	}

	@Test
	public void tallelia() {
		start(com.tallelia.app.MainActivity.class);
	}

	private static void start(Class<? extends Activity> main) {
		// setup runs create, start and resume, so the web view and its plugins exist before they
		// are read.
		ActivityController<? extends Activity> app = Robolectric.buildActivity(main).setup();
		SystemWebView view = app.get().findViewById(100);
		PluginManager plugins = view.getCordovaWebView().getPluginManager();
		String url = shadowOf(view).getLastLoadedUrl();
		System.out.println(main.getName() + " loaded " + url);
		for (PluginEntry entry : plugins.getPluginEntries()) {
			System.out.println("  plugin " + entry.service + " -> " + entry.pluginClass);
		}
		assertEquals("https://localhost/index.html", url);
		assertTrue(plugins.getPlugin("BaiduPush") instanceof BaiduPush);
		assertTrue(plugins.getPlugin("Info") instanceof Info);
		app.destroy();
	}
}
