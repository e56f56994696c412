/*
 * A test used as a runner: it starts the main screen, optionally runs a search, and prints what
 * the screen shows instead of asserting anything.
 */
package com.pririnex.client.zidian.yinghan;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pririnex.client.zidian.yinghan.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app for the README: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dquery=app] starts it from its launcher, runs the search if one is given, and prints the label
 * and the rows the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		MainActivity main = TestLaunch.start(null);
		String query = System.getProperty("query");
		// Without the query property, the screen's initial list is printed.
		if (query != null)
			main.query.query(query);
		System.out.println(TestLaunch.label(main));
		GridView list = TestLaunch.list(main);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh row is built for each position, since no view is passed for reuse. Its word,
			// pinyin and description are printed two spaces apart.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) row.findViewById(R.id.text)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.pinyin)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.desc)).getText());
		}
	}
}
