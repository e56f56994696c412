/*
 * Queues an app package download with the system DownloadManager: the URI is the update_service
 * string plus a download path with packageName appended, and the request carries the title,
 * description and APK MIME type. checkWifi lets a caller require a connected Wi-Fi network first,
 * and the request tag is app_update.
 */
package com.pririnex.client.lib.updater;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * The app's update: the new package is downloaded through the system's DownloadManager.
 */
public class ApplicationService extends BaseService {

	public ApplicationService(Context context) {
		super(context);
	}

	public static boolean checkWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public void onGoToDownloader(String packageName, String title, String desc) {
		Uri uri = Uri.parse(context.getString(R.string.update_service) + "/download/app.apk?packageName=" + packageName);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		request.setDescription(desc);
		request.setMimeType("application/vnd.android.package-archive");
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		dm.enqueue(request);
	}

	@Override
	public String getRequestTag() {
		return "app_update";
	}
}
