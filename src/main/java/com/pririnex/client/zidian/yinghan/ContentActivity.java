/*
 * Sets the application context on DataService before the base onCreate, because the hosted
 * fragment, such as DisplayFragment, queries the data database while it is being created.
 */
package com.pririnex.client.zidian.yinghan;

import android.os.Bundle;

import com.pririnex.client.service.DataService;
import com.pririnex.client.zidian.lib.ActivityTemplate;

/**
 * Shows the fragment that the extra "fragment" names (DisplayFragment: one entry in full).
 */
public class ContentActivity extends ActivityTemplate {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DataService.context = getApplicationContext();
		super.onCreate(savedInstanceState);
	}
}
