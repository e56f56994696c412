/*
 * Fetches a URL on a new thread for each doRequest call, parses the whole body as one JSON object
 * and hands it to onUpdateData on that same thread.
 */
package com.pririnex.client.core;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A GET request whose JSON answer reaches onUpdateData on the request's own thread; a panel posts
 * what it shows to its Handler. A failed request is only printed.
 */
public abstract class API {
	String url;

	public API(String url) {
		this.url = url;
	}

	public void doRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// The \A delimiter makes next() return the entire stream as a single token.
					String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
					in.close();
					onUpdateData(new JSONObject(text));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public abstract void onUpdateData(JSONObject data) throws JSONException;
}
