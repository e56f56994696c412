/*
 * Object exposed to the dialog's page as "api". WebView calls these methods on a background
 * thread, so each one posts a runnable to the WebView. The WebView runs it on the UI thread, where
 * dialogs are dismissed and activities are started.
 */
package com.pririnex.client.lib.updater;

import android.app.Dialog;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

class WebDialogBridge {
	private final Dialog dialog;
	private final WebView webview;
	private final Context context;

	WebDialogBridge(WebView webview, Dialog dialog, Context context) {
		this.webview = webview;
		this.dialog = dialog;
		this.context = context;
	}

	@JavascriptInterface
	public void close() {
		webview.post(new CloseDialogRunnable(dialog));
	}

	@JavascriptInterface
	public void openPayService(String url) {
		webview.post(new OpenPayServiceRunnable(context, url));
	}

	@JavascriptInterface
	public void openService(String url) {
		webview.post(new OpenServiceRunnable(context, url));
	}
}
