/*
 * Forwards a word from a search or a share to the app's launch activity in the QUERY extra, then
 * closes itself. The search query wins over shared text. With neither, the extra holds null, which
 * MainActivity treats as no search.
 */
package com.pririnex.client.zidian.lib;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * The look-up another program or the system's search starts with a word (SearchManager.QUERY or
 * EXTRA_TEXT): the app opens as from its launcher and its main screen searches for the word.
 */
public class QueryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String word = getIntent().getStringExtra(SearchManager.QUERY);
		if (word == null)
			word = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.putExtra(MainActivity.QUERY, word);
		startActivity(intent);
		finish();
	}
}
