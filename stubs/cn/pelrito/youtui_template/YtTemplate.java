/*
 * Stand-in for the share SDK's template: the social platforms and their apps can't be had here.
 * show() puts up a plain panel listing the platforms. The chosen one gets the title, text,
 * target URL and a local copy of the image by an Android share intent; a WeChat platform
 * answers later through WXEntryActivity, any other counts as a success once handed on.
 */
package cn.pelrito.youtui_template;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.core.content.FileProvider;

import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;
import cn.pelrito.ytcore.wxapi.WXEntryActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class YtTemplate {
	/** The activity the SDK is set up for, from init until release. */
	private static Activity host;

	private final Activity activity;
	private final List<YtShareListener> listeners = new ArrayList<>();
	private ShareData shareData;

	public YtTemplate(Activity activity, int templateType, boolean hasAct) {
		this.activity = activity;
	}

	public static void init(Activity activity) {
		host = activity;
	}

	public static void release(Activity activity) {
		if (host == activity) {
			host = null;
		}
	}

	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	public void addListeners(YtShareListener listener) {
		listeners.add(listener);
	}

	/** One plain panel stands for every template type. */
	public void setTemplateType(int templateType) {
	}

	/** The stand-in has no promotions to show. */
	public void setHasAct(boolean hasAct) {
	}

	/** Like any view, the panel is built and shown on the UI thread only. */
	public void show() {
		if (host != activity) {
			throw new IllegalStateException("YtTemplate.init was not called for this activity");
		}
		final YtPlatform[] platforms = YtPlatform.values();
		final String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(activity)
				.setItems(names, (dialog, which) -> share(platforms[which]))
				.setOnCancelListener(dialog -> {
					for (YtShareListener listener : listeners) {
						listener.onCancel(null);
					}
				}).show();
	}

	/** Saves the image off the UI thread, then hands the share on from the UI thread. */
	private void share(final YtPlatform platform) {
		for (YtShareListener listener : listeners) {
			listener.onPreShare(platform);
		}
		final File dir = new File(activity.getCacheDir(), "youtui");
		new Thread(() -> {
			try (InputStream in = new URL(shareData.getImageUrl()).openStream()) {
				dir.mkdirs();
				File image = File.createTempFile("share", ".img", dir);
				Files.copy(in, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
				shareData.setImagePath(image.getPath());
				activity.runOnUiThread(() -> handOn(platform, image));
			} catch (IOException e) {
				activity.runOnUiThread(() -> {
					for (YtShareListener listener : listeners) {
						listener.onError(platform, e.toString());
					}
				});
			}
		}).start();
	}

	private void handOn(YtPlatform platform, File image) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle())
				.putExtra(Intent.EXTRA_TEXT, shareData.getText() + " " + shareData.getTargetUrl())
				.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
						activity.getPackageName() + ".youtui", image))
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (platform.isWechat()) {
			WXEntryActivity.platform = platform;
			WXEntryActivity.listeners = listeners;
			try {
				activity.startActivity(send.setPackage("com.tencent.mm"));
			} catch (ActivityNotFoundException e) {
				WXEntryActivity.listeners = null;
				for (YtShareListener listener : listeners) {
					listener.onError(platform, "WeChat is not installed");
				}
			}
			return;
		}
		activity.startActivity(Intent.createChooser(send, platform.getName()));
		for (YtShareListener listener : listeners) {
			listener.onSuccess(platform, null);
		}
	}
}
