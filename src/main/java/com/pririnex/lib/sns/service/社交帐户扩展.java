/*
 * Stand-in for the social sign-in service's tool (com.pririnex.lib.sns, not served by any registry):
 * signing in leads to the service's login page through the app's own ServerAPIUtils.openLoginActivity.
 */
package com.pririnex.lib.sns.service;

import android.content.Context;

import com.pririnex.client.lib.updater.ServerAPIUtils;
import com.pririnex.tools.封面道具;

public abstract class 社交帐户扩展 extends 封面道具 {

	@Override
	public boolean 执行(Context context, Object message) {
		// The login activity is opened first; the inherited 执行 then runs with the same arguments,
		// and its result is returned.
		ServerAPIUtils.openLoginActivity(context);
		return super.执行(context, message);
	}
}
