/*
 * Shows the loading layout while SetupManager prepares the dictionary folder, then hands over to
 * the main screen. Only onInitOver and onInitError act. The first loads all entries through
 * ChengyuQuery into MainActivity.data, forwards every extra the launcher got (such as QUERY from
 * QueryActivity) and closes. The second shows a toast and closes. DataService gets its context
 * before setup, and so before getDataDB is called.
 */
package com.pririnex.client.zidian.yinghan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririnex.client.service.DataService;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.ChengyuQuery;

/**
 * The launcher: unpacks the dictionary on the first start (SetupManager), loads its entries for
 * the first list and opens the main screen with the extras it was started with.
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_layout);
		DataService.context = getApplicationContext();
		new SetupManager(this) {
			@Override
			public void onCopyOver() {
			}

			@Override
			public void onInitOver() {
				MainActivity.data = new ChengyuQuery(DataService.getDataDB()).queryAll();
				Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
				if (getIntent().getExtras() != null)
					intent.putExtras(getIntent().getExtras());
				// A caller waiting for a result gets the main screen's.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
			}

			@Override
			public void onInitFiles() {
			}

			@Override
			public void onInitError(Exception ex) {
				// The next start unpacks the dictionary again.
				Toast.makeText(LoadingActivity.this, "词典解压失败，请稍后重试..", Toast.LENGTH_LONG).show();
				finish();
			}

			@Override
			public void setupTemplate() {
			}
		}.setupFolder();
	}
}
