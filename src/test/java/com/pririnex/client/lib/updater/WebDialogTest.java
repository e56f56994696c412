/*
 * Drives the store dialog through its script bridge. Opening the store shows a dialog whose web
 * view loads the store page. The bridge methods a page would call then open the service screen and
 * the pay screen, and close the dialog. No token is saved, so every address ends with
 * tokenId=null.
 */
package com.pririnex.client.lib.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.pririnex.client.pay.AppConfigActivity;
import com.pririnex.client.pay.PayActivity;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
	static final String PLAY = "http://localhost:18080/play";

	@Test
	public void storeDialogBridgeOpensServiceAndPayPagesAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ServerAPIUtils.openStoreActivity(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		WebView webView = (WebView) shadowOf(dialog).getView();
		assertEquals(PLAY + "/store/info/html?tokenId=null", shadowOf(webView).getLastLoadedUrl());
		// The bridge is looked up under the name pages use to call it, as registered on the web
		// view.
		WebDialogBridge api = (WebDialogBridge) shadowOf(webView).getJavascriptInterface("api");

		api.openService("user/login?from=store");
		// Idling the main looper lets any work the call queued there finish before the check.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppConfigActivity.class.getName(), i.getComponent().getClassName());
		// The given path is joined to PLAY, and the token is appended.
		assertEquals(PLAY + "/user/login?from=store&tokenId=null", i.getStringExtra("url"));

		api.openPayService("user/app/pay/index?id=1");
		shadowOf(Looper.getMainLooper()).idle();
		i = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(PLAY + "/user/app/pay/index?id=1&tokenId=null", i.getStringExtra("url"));

		api.close();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
