/*
 * Tests the web activities and holds the helpers that PayTest shares: open builds an activity from
 * an intent, loaded reads the web view's last address, next takes the next started activity, and
 * idle runs the main looper. The tests check that app parameters are added to every page and that
 * menus and back move between pages. They also check that a missing network or a failed load shows
 * the local fail page, and that each method of the page bridge reaches its handler.
 */
package com.pririnex.client.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.pririnex.client.lib.pay.R;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
	static final String SERVICE = "http://localhost:18080";
	/**
	 * The parameters the activities append to a page address; tokenId is null because no token is
	 * saved in these tests.
	 */
	static final String PARAMS = "&tokenId=null&packageName=com.pririnex.client.zidian.yinghan&versionCode=1&versionName=1.0&channel=local";

	static <T extends WebActivity> T open(Class<T> cls, Intent intent) {
		// Points the intent at the activity class and runs it through setup, so the first page is
		// already loaded when open returns.
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	static String loaded(WebActivity a) {
		return shadowOf(a.webView).getLastLoadedUrl();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void appConfigLoadsUrlWithAppParamsAndMenusAndBack() {
		String url = SERVICE + "/user/app/index?info=true";
		AppConfigActivity a = open(AppConfigActivity.class, new Intent().putExtra("url", url));
		assertEquals(url + PARAMS, loaded(a));

		a.goURL(SERVICE + "/user/index?");
		idle();
		assertEquals(SERVICE + "/user/index?" + PARAMS, loaded(a));
		a.webView.loadUrl("about:blank");
		shadowOf(a).clickMenuItem(R.id.menu_reload);
		// Reload loads the last page the activity went to, not the blank page loaded directly on
		// the web view.
		assertEquals(SERVICE + "/user/index?" + PARAMS, loaded(a));

		shadowOf(a.webView).setCanGoBack(true);
		a.onBackPressed();
		// With history present, back steps the web view back once and keeps the activity open.
		assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
		assertFalse(a.isFinishing());

		shadowOf(a).clickMenuItem(R.id.menu_home);
		// Home reloads the starting address with its parameters; pressing back from there closes
		// the activity.
		assertEquals(url + PARAMS, loaded(a));
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineOrFailingPageShowsFailHtml() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the first load is replaced by the fail page.
		shadowOf(cm).setActiveNetworkInfo(null);
		WebActivity a = open(WebActivity.class, new Intent().putExtra("url", SERVICE + "/user/index?"));
		assertEquals("file:///android_asset/fail.html", loaded(a));

		a.webView.loadUrl("about:blank");
		// A load error reported later also switches to the fail page.
		shadowOf(a.webView).getWebViewClient().onReceivedError(a.webView, -2, "offline", SERVICE);
		assertEquals("file:///android_asset/fail.html", loaded(a));
	}

	@Test
	public void tomatoBridgeReachesEachHandler() throws Exception {
		WebActivity a = open(WebActivity.class, new Intent());
		// With no url extra, the default index page is loaded with its flags.
		assertTrue(loaded(a).startsWith(SERVICE + "/user/app/index?serviceable=true&payable=true&todayable=true&&tokenId=null"));
		ApplicationInterface tomato = (ApplicationInterface) shadowOf(a.webView).getJavascriptInterface("tomato");
		// A page reaches only the methods that the bridge's class marks @JavascriptInterface.
		for (Method m : ApplicationInterface.class.getMethods())
			assertTrue(m.getName(), a.getClass().getMethod(m.getName(), m.getParameterTypes()).isAnnotationPresent(JavascriptInterface.class));
		// Clears one entry from the started-activity queue so that each next() below reads the
		// start made by its own bridge call.
		next();

		tomato.goAppStore();
		idle();
		Intent i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.pririnex.client.zidian.yinghan", i.getDataString());

		tomato.addQQGroup("10001");
		idle();
		i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		// The group number ends the encoded address, with the = written as %3D.
		assertTrue(i.getDataString(), i.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && i.getDataString().endsWith("k%3D10001"));

		tomato.goPayActivity("7");
		idle();
		i = next();
		assertEquals(PayActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(SERVICE + "/user/app/pay/index?" + PARAMS + "&id=7", i.getStringExtra("url"));

		tomato.goUserInfo();
		idle();
		assertEquals(SERVICE + "/user/index?" + PARAMS, loaded(a));

		tomato.resetTonkenId("tk-9");
		tomato.resetUserId("u-9");
		idle();
		// The two reset calls write the token and the user id into the public_config preferences.
		assertEquals("tk-9", a.getSharedPreferences("public_config", Context.MODE_PRIVATE).getString("tokenId", null));
		assertEquals("u-9", a.getSharedPreferences("public_config", Context.MODE_PRIVATE).getString("uuid", null));

		tomato.message("你好");
		idle();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());

		tomato.close();
		idle();
		assertTrue(a.isFinishing());
	}
}
