/*
 * start mirrors a cold launch. It clears the static database fields and MainActivity.data, builds
 * LoadingActivity with any extras, and polls until that activity starts its next screen. It then
 * builds MainActivity from that same intent. The other helpers idle the main looper and read the
 * main screen's label, list and row words.
 */
package com.pririnex.client.zidian.yinghan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.pririnex.client.zidian.yinghan.lib.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does (LoadingActivity, which unpacks the shipped dictionary into
 * this test's fresh storage) and returns the main screen it opens.
 */
public class TestLaunch {

	public static MainActivity start(Intent extras) throws Exception {
		TestDictionary.resetServices();
		// MainActivity.data is static, so without clearing it a test would see what an earlier
		// test loaded.
		MainActivity.data = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class);
		if (extras != null)
			intent.putExtras(extras);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		Intent next = null;
		// Polls every 50 ms, up to 200 times, for the intent LoadingActivity starts once the
		// unpack is over.
		for (int i = 0; i < 200 && (next = shadowOf(loading).getNextStartedActivity()) == null; i++) {
			Thread.sleep(50);
			idle();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Idles once more so what MainActivity posted during setup has run before the caller reads
		// its views.
		idle();
		return main;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String label(MainActivity main) {
		return ((TextView) main.findViewById(R.id.labelView)).getText().toString();
	}

	public static GridView list(MainActivity main) {
		return (GridView) main.findViewById(R.id.listView);
	}

	/** The word shown in row pos, as YHListAdapter fills it. */
	public static String word(GridView list, int pos) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(R.id.text)).getText().toString();
	}
}
