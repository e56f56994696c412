/*
 * Base for the side menus. onCreateView inflates the layout that inflateView returns and keeps its
 * root. Each onResume calls renderUI, which looks in that root for a queryAllButton and wires it
 * to onQueryAll. Subclasses override renderUI and the empty action hooks, and can read JSON arrays
 * from the app's assets with loadJson.
 */
package com.pririnex.client.zidian.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pririnex.client.zidian.yinghan.lib.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A side menu: the layout inflateView names; renderUI fills it after the subclass's onCreateView
 * has looked its views up. The layout's queryAllButton calls onQueryAll.
 */
public abstract class MenusFragmentBase extends Fragment {
	View contentView;

	public int inflateView() {
		return R.layout.menus_fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(inflateView(), container, false);
		return contentView;
	}

	/**
	 * Run on every return to the screen, so the menu shows what changed meanwhile (a tool's last use).
	 */
	@Override
	public void onResume() {
		super.onResume();
		renderUI();
	}

	public void renderUI() {
		// contentView is only set in onCreateView, so renderUI must not run before it; a layout
		// without the button is left alone.
		View queryAll = contentView.findViewById(R.id.queryAllButton);
		if (queryAll != null) {
			queryAll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onQueryAll();
				}
			});
		}
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * The rows of a JSON array in the assets.
	 */
	public List<JSONObject> loadJson(String name) throws JSONException, IOException {
		InputStream in = getActivity().getAssets().open(name);
		// The \A delimiter makes Scanner return the whole stream as one token, which is parsed as
		// a single JSON array; a file holding anything else throws JSONException.
		JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++)
			list.add(array.getJSONObject(i));
		return list;
	}

	public void onQueryAll() {
	}

	public void onMoreAction() {
	}

	public void clear() {
	}

	public void 每日一词() {
	}

	public void 收藏夹() {
	}

	public void 已复制() {
	}

	public void 已分享() {
	}

	public void 历史记录() {
	}
}
