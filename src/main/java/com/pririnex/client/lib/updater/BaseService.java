/*
 * Passes a URL to an API request and re-posts the parsed JSON through a Handler on the main
 * looper, so onJsonBack, a no-op here for subclasses to override, runs on the UI thread. A request
 * that fails is caught inside API and never reaches onJsonBack.
 */
package com.pririnex.client.lib.updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pririnex.client.core.API;

import org.json.JSONObject;

/**
 * A request to the service: an HTTP GET on a background thread (API) whose JSON answer reaches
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
		new API(url) {
			@Override
			public void onUpdateData(final JSONObject json) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onJsonBack(json);
					}
				});
			}
		}.doRequest();
	}

	public void onJsonBack(JSONObject json) {
	}

	public String getRequestTag() {
		return "service";
	}
}
