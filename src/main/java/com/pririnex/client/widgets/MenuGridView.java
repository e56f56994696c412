/*
 * Shows a title and page label over a GridView whose adapter is a window onto the full adapter:
 * position p on page n maps to n*pageSize+p for items, view types and views. setListAdapter must
 * come before anything reads pages, because pages divides by pageSize. Tapping the page label
 * advances one page and wraps to the first after the last; grid clicks reach the listener with the
 * page offset added.
 */
package com.pririnex.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pririnex.client.zidian.yinghan.lib.R;

/**
 * A titled grid that shows its items a page at a time; the page label turns the page. Clicks report
 * the item's position in the whole adapter.
 */
public class MenuGridView extends LinearLayout {
	TextView titleView, pageLabel;
	GridView grid;
	ListAdapter adapter;
	int pageSize, page;
	AdapterView.OnItemClickListener listener;

	public MenuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout head = new LinearLayout(context);
		titleView = new TextView(context);
		pageLabel = new TextView(context);
		pageLabel.setPadding(24, 0, 0, 0);
		head.addView(titleView);
		head.addView(pageLabel);
		addView(head);
		// Measured at full height, since the grid sits in a scrolling panel.
		grid = new GridView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// A size this large with AT_MOST lets the grid take the height of all its rows
				// instead of scrolling itself.
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		grid.setId(R.id.gridView);
		addView(grid);
		pageLabel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPage(page + 1 < pages() ? page + 1 : 0);
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (listener != null)
					listener.onItemClick(parent, view, page * pageSize + pos, id);
			}
		});
	}

	public void setListAdapter(ListAdapter adapter, int columns, int pageSize, String title) {
		this.adapter = adapter;
		this.pageSize = pageSize;
		grid.setNumColumns(columns);
		titleView.setText(title);
		showPage(0);
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	int pages() {
		// Ceiling division with at least one page: 9 items at 4 a page give (9+3)/4 = 3 pages, and
		// an empty adapter still gives 1.
		return Math.max(1, (adapter.getCount() + pageSize - 1) / pageSize);
	}

	void showPage(final int page) {
		this.page = page;
		pageLabel.setText(pages() > 1 ? (page + 1) + "/" + pages() : "");
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				// The last page may be short: with 9 items, page index 2 and a page size of 4, 9 -
				// 8 = 1 cell.
				return Math.min(pageSize, adapter.getCount() - page * pageSize);
			}

			public Object getItem(int pos) {
				return adapter.getItem(page * pageSize + pos);
			}

			public long getItemId(int pos) {
				return page * pageSize + pos;
			}

			public int getItemViewType(int pos) {
				return adapter.getItemViewType(page * pageSize + pos);
			}

			public int getViewTypeCount() {
				return adapter.getViewTypeCount();
			}

			public View getView(int pos, View convertView, ViewGroup parent) {
				return adapter.getView(page * pageSize + pos, convertView, parent);
			}
		});
	}
}
