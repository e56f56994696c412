/*
 * Rebuilds every row on each change of max, adapter or click listener: rows come from
 * adapter.getView without recycling, take their position as view id and share one click listener,
 * which tells them apart by that id. An ObjectListAdapter can supply layout params for each row.
 * When the count exceeds max, a trailing row resets max to Integer.MAX_VALUE, which renders all
 * rows.
 */
package com.pririnex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pririnex.client.adapters.ObjectListAdapter;

/**
 * A short list of menu rows, all laid out (it sits in a scrolling menu). A row's view id is its
 * position. Past max rows a 更多 row shows the rest.
 */
public class MenuList extends LinearLayout {
	int max = Integer.MAX_VALUE;
	ListAdapter adapter;
	View.OnClickListener click;

	public MenuList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setMax(int max) {
		this.max = max;
		render();
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		render();
	}

	public void setOnItemClick(View.OnClickListener click) {
		this.click = click;
		render();
	}

	void render() {
		removeAllViews();
		if (adapter == null)
			return;
		int count = adapter.getCount();
		for (int i = 0; i < count && i < max; i++) {
			View row = adapter.getView(i, null, this);
			row.setId(i);
			row.setOnClickListener(click);
			ViewGroup.LayoutParams params = adapter instanceof ObjectListAdapter
					? ((ObjectListAdapter<?>) adapter).getItemLayoutParams() : null;
			if (params != null)
				addView(row, params);
			else
				addView(row);
		}
		// With 8 items and max 5, rows 0 to 4 are shown, followed by the 更多 row.
		if (count > max) {
			TextView more = new TextView(getContext());
			more.setText("更多");
			more.setPadding(24, 16, 24, 16);
			more.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setMax(Integer.MAX_VALUE);
				}
			});
			addView(more);
		}
	}
}
