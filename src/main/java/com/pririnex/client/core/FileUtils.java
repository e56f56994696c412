/*
 * Gives the external storage root path that DataService builds the dictionary path on.
 */
package com.pririnex.client.core;

import android.os.Environment;

public class FileUtils {

	/**
	 * The root of the external storage, where the dictionary is unpacked.
	 */
	public static String getSDPATH() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
