package com.pririnex.client.zidian.yinghan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pririnex.client.service.DataService;
import com.pririnex.client.zidian.yinghan.lib.R;

/**
 * Shows the fragment that the extra "fragment" names (DisplayFragment: one entry in full).
 */
public class ContentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataService.context = getApplicationContext();
		setContentView(R.layout.content_frame);
		try {
			Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
