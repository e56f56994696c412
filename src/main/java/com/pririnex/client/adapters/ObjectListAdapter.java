/*
 * Adapts a list to row views: getView asks createView for a row, which inflates the layout id from
 * inflateView only when no recycled view is passed, then updateView fills it with the item at that
 * position. A null list counts as empty, and item ids are positions.
 */
package com.pririnex.client.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of objects: a row is the layout that inflateView names, filled by
 * updateView.
 */
public abstract class ObjectListAdapter<T> extends BaseAdapter {
	List<T> data;

	public ObjectListAdapter(List<T> data) {
		this.data = data;
	}

	public abstract void updateView(T data, View view, int pos);

	public abstract int inflateView(int pos, View convertView);

	/**
	 * The layout params a MenuList gives each row; null keeps the row's own.
	 */
	public ViewGroup.LayoutParams getItemLayoutParams() {
		return null;
	}

	/**
	 * A recycled convertView is returned unchanged, so a subclass with several layouts must report
	 * view types that keep recycled rows matching, as MenuSelectPanel does.
	 */
	public View createView(int pos, View convertView, ViewGroup viewGroup) {
		if (convertView == null)
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(inflateView(pos, convertView), viewGroup, false);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = createView(position, convertView, parent);
		updateView(getItem(position), view, position);
		return view;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
