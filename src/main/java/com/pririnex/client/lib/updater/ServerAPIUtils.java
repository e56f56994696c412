/*
 * Static helpers that launch the app's web and payment screens and an in-place web dialog, each
 * aimed at an address on the play_service server. Screens receive their address through the "url"
 * intent extra. The token appended to addresses is read from the private "public_config"
 * preferences, the same store the login flow writes. The dialog path builds a JavaScript-enabled
 * WebView, shows it in an AlertDialog and then exposes a bridge to its page as "api".
 */
package com.pririnex.client.lib.updater;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.pririnex.client.pay.AppConfigActivity;
import com.pririnex.client.pay.PayActivity;
import com.pririnex.client.pay.shop.u9a8cu8bc1u670du52a1;

public class ServerAPIUtils {

	public static void openLoginActivity(Context context) {
		openWebActivity(context, context.getString(R.string.play_service) + "/user/login?");
	}

	public static void openApplicationActivity(Context context) {
		u9a8cu8bc1u670du52a1 service = new u9a8cu8bc1u670du52a1(context);
		service.打开购买页面();
	}

	public static String getTokenId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("public_config", Context.MODE_PRIVATE);
		// Returns null when no token has been stored; a caller that concatenates it then inserts
		// the text null.
		return sp.getString("tokenId", null);
	}

	public static void openWebActivity(Context context, String url) {
		Intent intent = new Intent(context, AppConfigActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public static void openPayActivity(Context context, String url) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	public static void openWebDialog(Context context, String url) {
		final WebView webview = new WebView(context);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url);
		Dialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Panel).setView(webview).setPositiveButton("关 闭",
				new DialogInterface.OnClickListener() {
					// The empty listener still closes the dialog, because AlertDialog buttons
					// dismiss it by default.
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).show();
		// The bridge needs the Dialog object, which only exists once show() returns, so it is
		// registered last.
		webview.addJavascriptInterface(new WebDialogBridge(webview, dialog, context), "api");
	}

	@SuppressLint("NewApi")
	public static void openStoreActivity(Context context) {
		openWebDialog(context, context.getString(R.string.play_service) + "/store/info/html?tokenId=" + getTokenId(context));
	}
}
