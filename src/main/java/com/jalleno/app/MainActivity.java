/*
 * Cordova host activity that loads the configured launch URL, then passes itself to
 * YtTemplate.init on create and to YtTemplate.release on destroy.
 */
package com.jalleno.app;

import android.os.Bundle;

import cn.pelrito.youtui_template.YtTemplate;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadUrl(launchUrl);
		YtTemplate.init(this);

	}
	 @Override
		public void onDestroy() {
			super.onDestroy();
			// Release runs after the superclass teardown.
			YtTemplate.release(this);
		}
}
