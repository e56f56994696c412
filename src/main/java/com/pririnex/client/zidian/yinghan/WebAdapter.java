/*
 * Adapter over EnglishChineseEntry rows whose getView and createView both return the recycled view
 * or, when there is none, a new empty WebView, while inflateView picks the row layout from the
 * column-count setting.
 */
package com.pririnex.client.zidian.yinghan;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.trinea.android.common.service.impl.ImageCache;

import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.DisplayConfig;
import com.pririnex.zidian.ConfigItem;

import java.util.List;

import pririnex.english.EnglishChineseEntry;

public class WebAdapter extends ObjectListAdapter<EnglishChineseEntry> {

	public WebAdapter(List<EnglishChineseEntry> data) {
		super(data);
	}
	class Holder {
		public WebView web;
	}
	String si = "① ② ③ ④ ⑤ ⑥ ⑦ ⑧ ⑨ ⑩";

	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View contentView = view;
		if (contentView == null) {
			contentView = new WebView(parent.getContext());
		}
		Log.i("adapter", "wwwff");
		return contentView;
	}
	@Override
	public View createView(int pos, View convertView, ViewGroup viewGroup) {
		View contentView = convertView;
		if (contentView == null) {
			contentView = new WebView(viewGroup.getContext());
		}
		Log.i("adapter", "wwweee");
		return contentView;
	}

	@Override
	public void updateView(EnglishChineseEntry wz, View view, int pos) {
		if( wz.is有图()){
			ImageCache.IMAGE_CACHE.checkIsNetworkTypeAllowed();
		}
	}

	@Override
	public int inflateView(int pos, View convertView) {
		// A setting of 2 or less gives paper_item_1; a missing setting or a value of 3 and above
		// gives paper_item.
		ConfigItem col = DisplayConfig.getConfig().get分栏数目();
		if( col!=null && col.getValue()<=2 )
			return R.layout.paper_item_1;
		
		return R.layout.paper_item;
	}
}
