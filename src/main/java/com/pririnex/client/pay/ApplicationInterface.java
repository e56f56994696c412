/*
 * Declares the calls a loaded page can make into the app through WebView's JavaScript bridge.
 * WebActivity implements this interface and registers itself as "tomato", so page script can call
 * every method here by that name. Arguments arrive as JavaScript strings and numbers, and WebView
 * invokes the implementations off the UI thread.
 */
package com.pririnex.client.pay;

import android.webkit.JavascriptInterface;

public interface ApplicationInterface {
	@JavascriptInterface
	public void openAppStore(String packageName);

	@JavascriptInterface
	public void goAppStore();

	@JavascriptInterface
	public void addQQGroup(String qq);

	@JavascriptInterface
	public void goApplicationUpdate();

	@JavascriptInterface
	public void goBuyActivity();

	@JavascriptInterface
	public void goPayActivity(String url);

	@JavascriptInterface
	public void resetTonkenId(String tokenId);

	@JavascriptInterface
	public void resetUserId(String userId);

	@JavascriptInterface
	public void openURL(String url);

	@JavascriptInterface
	public void applyPayResult(String cls, String sign, long timestamp, int position);

	@JavascriptInterface
	public void goURL(String url);

	@JavascriptInterface
	public void message(String text);

	@JavascriptInterface
	public void goHome();

	@JavascriptInterface
	public void goApplicationInfo();

	@JavascriptInterface
	public void goUserInfo();

	@JavascriptInterface
	public void close();
}
