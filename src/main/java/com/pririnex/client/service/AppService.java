/*
 * Builds view intents with FLAG_ACTIVITY_NEW_TASK, so both calls work from a non-activity context.
 * viewAppStore starts the intent on the context it is given, not the stored one, and lets a
 * missing store app throw; joinQQGroup appends the key to a fixed deep link and turns a missing
 * handler into false.
 */
package com.pririnex.client.service;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's links to other apps: its page in the store, its QQ group.
 */
public class AppService {

	Context context;

	public static AppService getService(Context context) {
		return new AppService(context);
	}

	AppService(Context context) {
		this.context = context;
	}

	public void viewAppStore(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens QQ on the group whose key is given; false when QQ is not installed. */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
