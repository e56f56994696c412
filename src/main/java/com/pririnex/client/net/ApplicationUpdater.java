/*
 * After delayMs, on the main thread, starts a UserService login request; any exception thrown
 * while starting it is logged with the task number instead of propagating.
 */
package com.pririnex.client.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pririnex.client.lib.updater.UserService;

/**
 * The update check: signs in to the update service, which answers with the token and any new version.
 */
public class ApplicationUpdater {

	public static final int EVERY_DAY_TASK = 1;

	public static void startUpdater(final Context context, long delayMs, final int task) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					new UserService(context).requestLogin();
				} catch (Exception e) {
					Log.w("updater", "task " + task, e);
				}
			}
		}, delayMs);
	}
}
