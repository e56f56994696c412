/*
 * Sets a split action bar on an activity's window only when the device manufacturer matches,
 * compared without regard to case; other devices keep their window options.
 */
package com.pririnex.ui.theme;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

/**
 * Flyme (Meizu) puts the action bar's items on its smart bar at the bottom; other systems are left alone.
 */
public class FlymeHelper {

	public static void applyActivity(Activity activity) {
		if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
			activity.getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		}
	}
}
