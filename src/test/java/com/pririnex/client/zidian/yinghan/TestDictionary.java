/*
 * install prepares each test's storage. It nulls the static database fields, points DataService at
 * the Robolectric application, then runs SetupManager.setupFolder. It then polls until onInitOver
 * sets a flag, idling the main looper between sleeps so posted callbacks run.
 */
package com.pririnex.client.zidian.yinghan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pririnex.client.service.DataService;
import com.pririnex.client.services.ProductManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Unpacks the shipped dictionary as the app does (SetupManager) into this test's fresh storage,
 * after dropping the databases a previous test left open.
 */
public class TestDictionary {

	public static void install() throws Exception {
		resetServices();
		Context context = RuntimeEnvironment.getApplication();
		DataService.context = context;
		// A one-element array lets the anonymous callback set a flag that the enclosing method
		// reads.
		final boolean[] over = new boolean[1];
		new SetupManager(context) {
			public void onCopyOver() {}
			public void onInitOver() { over[0] = true; }
			public void onInitFiles() {}
			public void setupTemplate() {}
			public void onInitError(Exception ex) {}
		}.setupFolder();
		// Waits up to 200 rounds of 50 ms, about 10 s. onInitError is empty, so an unpack error
		// shows up only as the exception below.
		for (int i = 0; i < 200 && !over[0]; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!over[0])
			throw new IllegalStateException("template not unpacked");
	}

	/** Drops the databases that a previous test left open. */
	static void resetServices() throws Exception {
		reset(DataService.class, "dataDB");
		reset(DataService.class, "configDB");
		reset(ProductManager.class, "service");
	}

	/**
	 * Clears a private static field by reflection, without closing what it held.
	 */
	static void reset(Class<?> cls, String name) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
