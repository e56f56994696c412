/*
 * When run, opens the web screen at play_service + "/" + url + "&tokenId=" + stored token; for url
 * "info?x=1" the page is play_service/info?x=1&tokenId=<token>.
 */
package com.pririnex.client.lib.updater;

import android.content.Context;

class OpenServiceRunnable implements Runnable {
	private final String url;
	private final Context context;

	OpenServiceRunnable(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void run() {
		ServerAPIUtils.openWebActivity(context, context.getString(R.string.play_service) + "/" + url + "&tokenId=" + ServerAPIUtils.getTokenId(context));
	}
}
