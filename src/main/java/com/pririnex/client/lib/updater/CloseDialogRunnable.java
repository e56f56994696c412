/*
 * Dismisses a dialog when run, so dismissal can be posted to the UI thread.
 */
package com.pririnex.client.lib.updater;

import android.app.Dialog;

class CloseDialogRunnable implements Runnable {
	private final Dialog dialog;

	CloseDialogRunnable(Dialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.dismiss();
	}
}
