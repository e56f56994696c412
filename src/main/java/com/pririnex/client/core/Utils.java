/*
 * Reads the clock in milliseconds and formats such times to the minute in the default time zone.
 */
package com.pririnex.client.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	public static long time() {
		return System.currentTimeMillis();
	}

	public static String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
