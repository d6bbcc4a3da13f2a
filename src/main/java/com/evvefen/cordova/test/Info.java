/*
 * A Cordova plugin that handles the "getAppInfo" action. It copies six string values from the
 * first argument object into instance fields. It then queues work on the UI thread that builds
 * share data from those fields, wraps it in a new template with a listener, and shows that
 * template. The callback gets its reply at once, without waiting for that work. Each execute call
 * also stores the current web view in a static field.
 */
package com.evvefen.cordova.test;

import cn.pelrito.youtui_template.YtTemplate;
import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;
import cn.pelrito.ytcore.util.HttpUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that shows the YouTui share template with data passed from JavaScript.
 */
public class Info extends CordovaPlugin {
	private String IMAGEURL = "http://cdnup.b0.upaiyun.com/media/image/default.png";
	private String Description = "Description";
	private String Title = "Title";
	private String Text = "Text";
	private String PublishTime = "2015-09-29";
	private String TargetUrl = "http://youtui.mobi/";
	/**
	 * Static, so every instance shares it; it holds the web view from the most recent execute
	 * call.
	 */
	private static CordovaWebView gWebView;
	private YtTemplate template;
	private ShareData shareData;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		setgWebView(this.webView);
		// Runs on every call, before the action is checked.
		YtTemplate.init(this.cordova.getActivity());
		if (action.equals("getAppInfo")) {
			// jo.get throws JSONException when a key is missing, and that exception leaves
			// execute, so all six keys are required; toString also turns non-string values into
			// text, e.g. 5 becomes "5".
			JSONObject jo = (JSONObject) args.get(0);
			this.IMAGEURL = jo.get("IMAGEURL").toString();
			this.Description = jo.get("Description").toString();
			this.Title = jo.get("Title").toString();
			this.Text = jo.get("Text").toString();
			this.PublishTime = jo.get("PublishTime").toString();
			this.TargetUrl = jo.get("TargetUrl").toString();
			this.getAppInfo(callbackContext);
			return true;
		}
		// Returning false tells Cordova the action was not handled.
		return false;
	}

	private void getAppInfo(CallbackContext callbackContext) {
		// execute runs off the UI thread, and the template's panel must be built on it.
		this.cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// shareData must be built first, because initTemplate hands the current field to
				// the new template.
				initShareData();
				initTemplate();
				showTemplate(1);
			}
		});
		// This runs before the queued runnable may have executed, so success only means the share
		// panel was requested.
		JSONObject result = new JSONObject();
		try {
			result.put("Test", this.IMAGEURL);
		} catch (JSONException e) {
			callbackContext.error(e.getMessage());
		}
		callbackContext.success(result);
	}

	private void showTemplate(int style) {
		template.setTemplateType(style);
		template.setHasAct(false);
		template.show();
	}

	/*
	 * 初始化模版
	 */
	private void initTemplate() {
		// A new template is created on each call and replaces the previous one in the field.
		template = new YtTemplate(this.cordova.getActivity(),
				1, false);
		template.setShareData(shareData);
		template.addListeners(listener);
	}

	/*
	 * 初始化分享数据
	 */
	private void initShareData() {
		// The listener reads this field when a callback fires, so it always sees the newest
		// ShareData.
		shareData = new ShareData();
		// 是否分享应用
		shareData.setAppShare(false);
		// 分享描述
		shareData.setDescription(Description);
		// 分享标题
		shareData.setTitle(Title);
		// 分享内容
		shareData.setText(Text);
		// 设置网络图片地址
		shareData.setImage(1, IMAGEURL);
		// 发贴时间
		shareData.setPublishTime(PublishTime);
		// 实际内容的唯一id
		shareData.setTargetId(String.valueOf(100));
		// 分享内容url
		shareData.setTargetUrl(TargetUrl);
	}

	// 分享回调
	YtShareListener listener = new YtShareListener() {

		// 分享成功调用此方法
		@Override
		public void onSuccess(YtPlatform platform, String extraInfo) {
			// 删除分享时使用的图片
			HttpUtils.deleteImage(shareData.getImagePath());
		}

		// Pre-share and error do nothing; the image is deleted only on success or cancel.
		@Override
		public void onPreShare(YtPlatform platform) {
		}

		@Override
		public void onError(YtPlatform platform, String extraInfo) {
		}

		@Override
		public void onCancel(YtPlatform platform) {
			// 取消分享之后，删除分享时使用的图片
			HttpUtils.deleteImage(shareData.getImagePath());
		}
	};

	/**
	 * @return the gWebView
	 */
	public static CordovaWebView getgWebView() {
		return gWebView;
	}

	/**
	 * @param gWebView
	 *            the gWebView to set
	 */
	public static void setgWebView(CordovaWebView gWebView) {
		Info.gWebView = gWebView;
	}
}
