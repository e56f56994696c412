/*
 * Word-list fragment over EnglishChineseEntry that supplies a lazily built ChengyuQuery on the
 * data DB and shows rows through a YHListAdapter. Choosing a row opens ContentActivity on
 * DisplayFragment and saves the word as a HistoryRecord.
 */
package com.pririnex.client.zidian.yinghan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.service.DataService;
import com.pririnex.client.zidian.fragments.DataListFragmentBase;
import com.pririnex.zidian.ChengyuQuery;
import com.pririnex.zidian.HistoryRecord;

import java.util.List;

import pririnex.english.EnglishChineseEntry;
import pririnex.zidian.ZDQuery;

public class YHDictListFragment extends DataListFragmentBase<EnglishChineseEntry> {

	ChengyuQuery query;
	ObjectListAdapter<EnglishChineseEntry> adapter;
	public YHDictListFragment() {
		super();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public ZDQuery<EnglishChineseEntry> getQuery() {
		// Built on the first call and reused afterwards.
		if( query==null )
			query = new ChengyuQuery( DataService.getDataDB() );
		return query;
	}
	@Override
	public void onDisplayFragment(EnglishChineseEntry sc, int pos) {
		Intent intent = new Intent(getActivity(),ContentActivity.class);
		intent.putExtra("fragment", DisplayFragment.class.getName());
		try {
			// Passes get词() as returned, without the pwd3 decrypt that YHListAdapter applies for
			// display; if it throws, the activity still starts with no word extra.
			intent.putExtra("word", sc.get词());
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(intent);
		// Saved after the activity is started; these HistoryRecord entries are what the 历史记录 menu
		// lists.
		DictService.save(new HistoryRecord(sc));
	}
	public String pwd = "PLACEHOLDER_KEY1";
	
	public String pwd2 = "PLACEHOLDER_KEY2";
	
	public String pwd3 = "PLACEHOLDER_KEY3";
	@Override
	public void reset() {
		
	}
	@Override
	public ListAdapter createListAdapter(List data) {
		// Builds from getData() rather than the data argument, and keeps the adapter in the field.
		adapter = new YHListAdapter(getData());
		
		return adapter ;
	}
}
