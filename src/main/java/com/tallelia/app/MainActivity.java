/*
 * The app's main Cordova activity: it loads the configured start page, sets up the template
 * library when created and releases it when destroyed.
 */
package com.tallelia.app;

import android.os.Bundle;

import cn.pelrito.youtui_template.YtTemplate;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set by <content src="index.html" /> in config.xml
		loadUrl(launchUrl);

		// 初始化游推主体对象
		YtTemplate.init(this);
	}

	@Override
	public void onDestroy() {
		// Release pairs with the init call in onCreate.
		super.onDestroy();

		// 释放游推主体
		YtTemplate.release(this);
  }
}
