/*
 * Turns JavaScript on in both constructors, the one used from code and the one used when the view
 * is inflated from XML, so pages loaded into it can run scripts.
 */
package com.pririnex.client.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of layout web_fragment: the service pages run JavaScript to call the {@code tomato} bridge.
 */
public class TomtaoWebView extends WebView {

	public TomtaoWebView(Context context) {
		super(context);
		init();
	}

	public TomtaoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		getSettings().setJavaScriptEnabled(true);
	}
}
