/*
 * A host activity that takes its title and the fragment's class name from its intent and puts that
 * fragment into R.id.fragment.
 */
package com.pririnex.client.zidian.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pririnex.client.zidian.yinghan.lib.R;

/**
 * Hosts the fragment whose class the "fragment" extra names, under the "title" extra. The
 * fragment reads its other extras from this activity's intent.
 */
public class ActivityTemplate extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pririnex_fragment_layout);
		setTitle(getIntent().getStringExtra("title"));
		// After a recreation the fragment manager restores the fragment itself, so a new one is
		// added only on the first creation.
		if (savedInstanceState == null) {
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
		}
	}
}
