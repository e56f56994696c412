/*
 * Shows a list of T in a GridView whose column count comes from the saved DisplayConfig, while
 * subclasses supply the query, the adapter and what a tap opens. Data reaches the grid only
 * through setData followed by update, which builds a fresh adapter each time. update does nothing
 * until onCreateView has made the grid, and onCreateView calls it itself, so data set earlier
 * still shows.
 */
package com.pririnex.client.zidian.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.ConfigItem;
import com.pririnex.zidian.DisplayConfig;

import java.util.List;

import pririnex.zidian.ZDQuery;

/**
 * The main screen's list: the data set last, in as many columns as the setting 分栏数目 asks; a tap
 * on a row calls onDisplayFragment.
 */
public abstract class DataListFragmentBase<T> extends Fragment {
	List<T> data;
	GridView listView;

	public abstract ZDQuery<T> getQuery();

	public abstract void onDisplayFragment(T t, int pos);

	public abstract void reset();

	public abstract ListAdapter createListAdapter(List data);

	public void setData(List<T> data) {
		this.data = data;
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_grid, container, false);
		listView = (GridView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// The tapped position indexes data directly, so the adapter must show the rows in
				// the same order as data.
				onDisplayFragment(data.get(pos), pos);
			}
		});
		update();
		return view;
	}

	/**
	 * Shows the data again, in a new adapter, with the column setting now in force.
	 */
	public void update() {
		// Before onCreateView there is no grid; the data stays held and is shown once the view is
		// built.
		if (listView == null)
			return;
		ConfigItem col = DisplayConfig.getConfig().get分栏数目();
		listView.setNumColumns(col == null ? 1 : col.getValue());
		listView.setAdapter(createListAdapter(data));
	}
}
