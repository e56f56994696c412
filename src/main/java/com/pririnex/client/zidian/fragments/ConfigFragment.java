/*
 * Builds the panel that sets the number of list columns. A MenuList shows three choices through an
 * ObjectListAdapter. A tap stores the chosen count in DisplayConfig and saves it. It then
 * refreshes the main screen's list through getDataListFragment().update() and brings the list
 * frame back into view. DataListFragmentBase.update later reads the saved ConfigItem for
 * setNumColumns.
 */
package com.pririnex.client.zidian.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.widgets.MenuList;
import com.pririnex.client.zidian.lib.MainActivity;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.ConfigItem;
import com.pririnex.zidian.DisplayConfig;

import java.util.Arrays;

/**
 * The display settings: the number of columns of the list (分栏数目); a choice is saved and the list
 * shown again.
 */
public class ConfigFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.config_fragment, container, false);
		MenuList fenlan = (MenuList) view.findViewById(R.id.config_fenlan);
		fenlan.setOnItemClick(new View.OnClickListener() {
			public void onClick(View v) {
				// The count is the tapped view's id plus one: a view with id 1 yields 2 and the
				// item "2栏".
				int count = v.getId() + 1;
				DisplayConfig config = DisplayConfig.getConfig();
				config.set分栏数目(new ConfigItem(count + "栏", count));
				config.save();
				// The host activity must be a MainActivity, or this cast fails.
				MainActivity<?> ma = (MainActivity<?>) getActivity();
				ma.getDataListFragment().update();
				ma.showContent();
			}
		});
		fenlan.setAdapter(new ObjectListAdapter<String>(Arrays.asList("1栏", "2栏", "3栏")) {
			@Override
			public void updateView(String data, View view, int pos) {
				((TextView) view.findViewById(R.id.text)).setText(data);
			}

			@Override
			public int inflateView(int pos, View convertView) {
				return R.layout.config_item;
			}
		});
		return view;
	}
}
