/*
 * Stand-in for com.readystatesoftware.systembartint.SystemBarTintManager: the served systembartint jar
 * lacks applyActivity(Activity, int), the only member the app calls, so this class replaces it.
 */
package com.readystatesoftware.systembartint;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class SystemBarTintManager {

	/** Tints the activity's status bar with the colour given (0: transparent). */
	public static void applyActivity(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(color);
		}
	}
}
