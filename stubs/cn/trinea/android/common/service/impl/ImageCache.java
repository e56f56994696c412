/*
 * Stand-in for trinea's android-common ImageCache (not served by any registry): loads a picture by URL
 * into an ImageView on a background thread, keeps the bytes in memory, and saves them to files.
 */
package cn.trinea.android.common.service.impl;

import android.app.AppGlobals;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {
	public static ImageCache IMAGE_CACHE = new ImageCache();

	final Map<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();
	final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Pictures are fetched only while a network is connected.
	 */
	public boolean checkIsNetworkTypeAllowed() {
		Context context = AppGlobals.getInitialApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void get(final String url, final ImageView imageView) {
		byte[] data = cache.get(url);
		if (data != null) {
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
					in.close();
					final byte[] bytes = out.toByteArray();
					cache.put(url, bytes);
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Writes the cached pictures to files under the app's cache folder named by tag.
	 */
	public boolean saveDataToDb(Context context, String tag) {
		File dir = new File(context.getCacheDir(), tag);
		dir.mkdirs();
		try {
			for (Map.Entry<String, byte[]> e : cache.entrySet()) {
				FileOutputStream out = new FileOutputStream(new File(dir, Integer.toHexString(e.getKey().hashCode())));
				out.write(e.getValue());
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
