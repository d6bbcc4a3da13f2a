/*
 * Stand-in for the share SDK's HttpUtils: only deleteImage is called.
 */
package cn.pelrito.ytcore.util;

import java.io.File;

public class HttpUtils {
	/** Deletes the local image file at path; null names no file. */
	public static void deleteImage(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}
}
