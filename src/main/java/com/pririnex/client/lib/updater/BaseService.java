package com.pririnex.client.lib.updater;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * A request to the service: an HTTP GET on a background thread whose JSON answer reaches
 * {@link #onJsonBack(JSONObject)} on the main thread.
 */
public class BaseService {

	protected Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BaseService(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void sendRequest(final String url) {
		new Thread(getRequestTag()) {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					final JSONObject json = new JSONObject(out.toString("UTF-8"));
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							onJsonBack(json);
						}
					});
				} catch (Exception e) {
					Log.w(getRequestTag(), url, e);
				}
			}
		}.start();
	}

	public void onJsonBack(JSONObject json) {
	}

	public String getRequestTag() {
		return "service";
	}
}
