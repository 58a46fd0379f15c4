/*
 * Queues the apk URL with the system DownloadManager under the given title, and returns the
 * download id for later queries.
 */
package com.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Hands an update apk to Android's DownloadManager.
 */
public class ApkUpdateUtils {

	public static long download(Context context, String url, String title) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		// The notification stays visible after the download completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return manager.enqueue(request);
	}
}
