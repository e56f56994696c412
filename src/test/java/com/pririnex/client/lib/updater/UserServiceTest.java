/*
 * Checks the login-and-update flow against a local stub server. Each test fakes a connected
 * network of one type, starts a login and waits for the token it saves. It then checks whether an
 * update download was queued or an update page was opened instead. Idling the looper stands in for
 * elapsed time, so the scheduled delays pass without real waiting.
 */
package com.pririnex.client.lib.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.pririnex.client.net.ApplicationUpdater;
import com.pririnex.client.pay.AppConfigActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {
	Application app;

	@Before
	public void setUp() {
		// The stub server is started before every test so the login and update requests get an
		// answer.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks the given network type as the active, connected network; this is what decides
		// which update branch each test sees.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Waits for the login answer, then for UserService's 2 s delay before the update. */
	String awaitToken() throws InterruptedException {
		String token = null;
		// Polls at most 200 times, 25 ms apart, so for about 5 s of real time. The result is null
		// if no token was saved by then.
		for (int i = 0; i < 200 && token == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			token = app.getSharedPreferences("public_config", Context.MODE_PRIVATE).getString("tokenId", null);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return token;
	}

	@Test
	public void dailyCheckStoresTokenAndDownloadsUpdateOnWifi() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		ApplicationUpdater.startUpdater(app, 5000, ApplicationUpdater.EVERY_DAY_TASK);
		// Moves the clock past the 5000 ms start delay so the daily task runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		String token = awaitToken();
		assertNotNull(token);
		assertTrue(token.startsWith("tk-"));

		ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, dm.getRequestCount());
		DownloadManager.Request request = dm.getRequest(0);
		assertEquals("http://localhost:18080/download/app.apk?packageName=com.pririnex.client.zidian.yinghan",
				shadowOf(request).getUri().toString());
		assertEquals("发现新版本", shadowOf(request).getTitle());
	}

	@Test
	public void updateOffWifiOpensUpdatePage() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		new UserService(app).requestLogin();
		assertNotNull(awaitToken());

		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(AppConfigActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://localhost:18080/user/app/index?info=true", i.getStringExtra("url"));
		// Off Wi-Fi nothing is queued for download; the update page is opened in its place.
		assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}
}
