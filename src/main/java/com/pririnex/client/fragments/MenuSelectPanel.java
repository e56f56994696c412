/*
 * Builds a selection panel in code: an optional close row, then a MenuGridView fed by an
 * ObjectListAdapter over a copy of getDataList padded with nulls to whole pages. Null cells use
 * the blank layout and view type 1, real items the item layout and type 0, so a recycled view
 * never lands in the other kind of cell. Grid clicks on blank cells are ignored, and real ones go
 * to onItemSelected, which by default only marks the view selected.
 */
package com.pririnex.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.widgets.MenuGridView;
import com.pririnex.client.zidian.yinghan.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel to pick one of a list (a unit, ...): getKey heads it, the items fill a grid of
 * getNumCol columns, getPageSize to a page, blank cells filling the last page.
 */
public abstract class MenuSelectPanel<T> extends Fragment {

	public abstract String getLabel(Object data);

	public abstract String getKey();

	public abstract boolean isCloseable();

	public abstract List<T> getDataList();

	public abstract int getNumCol();

	public abstract void onCloseAction();

	public abstract int getPageSize();

	public abstract int inflateView(int pos);

	public abstract int inflateBlankView(int pos);

	public void onItemSelected(View view, T item, int index) {
		if (view != null)
			view.setSelected(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		if (isCloseable()) {
			TextView close = new TextView(getActivity());
			close.setId(R.id.closeAction);
			close.setText("关闭");
			close.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onCloseAction();
				}
			});
			view.addView(close);
		}
		// The copy leaves the subclass's list unpadded. With 7 items and a page size of 4, one
		// null is added, giving 8 cells on 2 full pages; a page size of 0 makes the modulo throw.
		final List<T> items = new ArrayList<T>(getDataList());
		while (items.size() % getPageSize() != 0)
			items.add(null);
		MenuGridView grid = new MenuGridView(getActivity(), null);
		grid.setListAdapter(new ObjectListAdapter<T>(items) {
			@Override
			public void updateView(T data, View view, int pos) {
				// Blank cells keep their layout as inflated.
				if (data != null)
					((TextView) view.findViewById(R.id.text)).setText(getLabel(data));
			}

			@Override
			public int inflateView(int pos, View convertView) {
				return items.get(pos) != null ? MenuSelectPanel.this.inflateView(pos) : inflateBlankView(pos);
			}

			@Override
			public int getItemViewType(int pos) {
				return items.get(pos) != null ? 0 : 1;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}
		}, getNumCol(), getPageSize(), getKey());
		grid.setItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// pos already indexes the whole padded list, since MenuGridView adds the page
				// offset.
				if (items.get(pos) != null)
					onItemSelected(v, items.get(pos), pos);
			}
		});
		view.addView(grid);
		return view;
	}
}
