/*
 * Side-menu fragment for the dictionary. renderUI fills two MenuLists: a my-dictionary list from
 * menus.json, whose row index picks one of five saved-record loaders, and a tools list of 封面道具
 * from the product DB, whose rows start the chosen tool. Each loader calls 加载用户数据, which reads one
 * record class from the config DB newest first and hands the entries to MainActivity's data list
 * fragment. Helpers also provide a level query, a word lookup and a unit selection panel.
 */
package com.pririnex.client.zidian.yinghan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db4o.ObjectSet;
import com.db4o.query.Query;
import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.core.Utils;
import com.pririnex.client.fragments.MenuSelectPanel;
import com.pririnex.client.service.DBHelper;
import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;
import com.pririnex.client.services.ProductManager;
import com.pririnex.client.widgets.MenuList;
import com.pririnex.client.zidian.fragments.MenusFragmentBase;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.tools.封面道具;
import com.pririnex.zidian.ShareRecord;
import com.pririnex.zidian.CopyRecord;
import com.pririnex.zidian.FavoriteRecord;
import com.pririnex.zidian.DailyWordRecord;
import com.pririnex.zidian.HistoryRecord;
import com.pririnex.zidian.RecordInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pririnex.english.EnglishChineseEntry;

public class YHMenusFragment extends MenusFragmentBase {
	@Override
	public void onMoreAction() {
		// Runs the base class's onQueryAll directly, because this class overrides onQueryAll to
		// ask MainActivity for commentApplication instead.
		super.onQueryAll();
	}
	@Override
	public void onQueryAll() {
		com.pririnex.client.zidian.lib.MainActivity ma = (com.pririnex.client.zidian.lib.MainActivity)getActivity();
		ma.commentApplication();
	}
	public YHMenusFragment() {
		super();
	}
	Handler handler = new Handler();
	List<JSONObject> other;
	List<封面道具> 工具列表;
	MenuList myDictListView;
	MenuList appsView;
	MenuList documentView;
	MenuList toolsListView;
	MenuList aboutListView;
	List records;
	public List queryXingJi(int i){
		Log.i("aa", "i "+i);
		Query query = DataService.getDataDB().query();
		query.constrain( EnglishChineseEntry.class );
		// Matches entries whose 等级 field equals i, with no ordering applied.
		query.descend("等级").constrain(i);
		
		return query.execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		myDictListView = (MenuList) view.findViewById(R.id.myDictList);
		myDictListView.setMax(5);
		toolsListView = (MenuList) view.findViewById(R.id.toolsList);
		toolsListView.setMax(6);
		
		View startQueryPanel = view.findViewById(R.id.start_query_action);
		startQueryPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casts to this package's MainActivity, unlike onQueryAll, which casts to the lib
				// MainActivity.
				MainActivity am = (MainActivity) getActivity();
				am.showQueryPanel();
			}
		});
		return view;
	}
	

	@Override
	public void 每日一词(){
		加载用户数据("每日一词", DailyWordRecord.class);
	}

	@Override
	public void 收藏夹() {
		加载用户数据("收藏夹",FavoriteRecord.class);
	}
	@Override
	public void 已复制() {
		加载用户数据("已复制内容",CopyRecord.class);
	}
	@Override
	public void 已分享(){
		加载用户数据("已分享",ShareRecord.class);
	}
	@Override
	public void 历史记录() {
		加载用户数据("历史记录",HistoryRecord.class);
	}
	@Override
	public void renderUI() {
		super.renderUI();
		try {
			// If loading fails, other keeps its earlier value (null on a first render), and the
			// menu adapter is built from that.
			this.other = loadJson("menus.json");
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		final ProductManager productManager = ProductManager.getService(getActivity());
		
		工具列表 = new DBHelper<封面道具>(productManager.getProductDB()) {
		}.find(); 

		toolsListView.setOnItemClick(new View.OnClickListener() {
			public void onClick(View v) {
				// The row's id is used as the index into 工具列表, so ids have to match list
				// positions.
				final int index = v.getId();
					Log.i("out", index+"s");
					封面道具 item = 工具列表.get(index);
					ProductManager.getService(getActivity(), 
							getFragmentManager());
					item.开始执行(getActivity(), null);
			}
		});
		//我的工具
		toolsListView.setAdapter(new ObjectListAdapter<封面道具>(工具列表) {
			@SuppressLint("NewApi")
			@Override
			public void updateView(封面道具 data, View view, int pos) {
				ImageView iconView = (ImageView) view.findViewById(R.id.icon);
				TextView textView = (TextView) view.findViewById(R.id.titleView);
				TextView memoView = (TextView) view.findViewById(R.id.memoView);
				textView.setText(data.get名称());
				// A 最近使用时间 of 0 shows 未使用 instead of a formatted date.
				if( data.get最近使用时间()==0){
					memoView.setText("未使用");
				}else{
					memoView.setText(Utils.formatDate(data.get最近使用时间()));
				}
				iconView.setImageResource(data.get图标());
			}

			@Override
			public int inflateView(int pos, View convertView) {
				return R.layout.record_list_item;
			}
			public ViewGroup.LayoutParams getItemLayoutParams() {
				return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		});
		ObjectListAdapter<JSONObject> configAdapter = new ObjectListAdapter<JSONObject>(other) {
			@SuppressLint("NewApi")
			@Override
			public void updateView(JSONObject data, View view, int pos) {
				try {
					ImageView iconView = (ImageView) view.findViewById(R.id.icon);
					TextView textView = (TextView) view.findViewById(R.id.titleView);
					textView.setText(data.getString("title"));
					iconView.setImageResource(R.drawable.ic_folder);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public int inflateView(int pos, View convertView) {
				return R.layout.record_list_item;
			}
			public ViewGroup.LayoutParams getItemLayoutParams() {
				return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		};
		//我的词典
		myDictListView.setOnItemClick(new View.OnClickListener() {
			public void onClick(View v) {
				final int index = v.getId();
				// Row indices map to loaders in a fixed order: 0 收藏夹, 1 每日一词, 2 历史记录, 3 已分享, 4
				// 已复制; any other index does nothing, so the menus.json rows have to stay in this
				// order.
				if( index==0){
					收藏夹();
				}else if( index==1 ){
					每日一词();
				}else if( index==2 ){
					历史记录();
				}else if( index==3 ){
					已分享();
				}else if( index==4 ){
					已复制();
				}
			}
		});
		
		myDictListView.setAdapter(configAdapter);
		
		getActivity().getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
	}

	public void 加载用户数据(String name, Class record) {
		try {
			Query query = DataService.getConfigDB().query();
			query.constrain( record );
			// Newest records come first, using the time field set when each record was stored.
			query.descend("time").orderDescending();
			ObjectSet<RecordInfo> os = query.execute();
			
			List<EnglishChineseEntry> wzs = new ArrayList<EnglishChineseEntry>();
			for (RecordInfo pl : os) {
				wzs.add(pl.getData());
			}
			MainActivity ma = (MainActivity) getActivity();
			ma.getDataListFragment().setData(wzs);
			ma.getDataListFragment().update();
			// E.g. name 收藏夹 with 3 records gives 【收藏夹】共 3 单词.
			ma.setQueryLabel("【" + name + "】共 "+os.size()+" 单词");
			ma.showContent();
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(getActivity(), "当前没有数据", Toast.LENGTH_SHORT).show();
		}
	}
	public MenuSelectPanel createUnitPanel(final int fragmentId,
			final String label, final int count, final int total, final OnPanelClick<Integer> click) {

		// Unit numbers run 1..count; a count of 0 gives an empty list.
		final List<Integer> list = new ArrayList<Integer>();
		for (int i = 1; i < count + 1; i++) {
			list.add(i);
		}

		// The container is shown here and hidden again by onCloseAction, so both use the same
		// fragmentId.
		getContentView().findViewById(fragmentId).setVisibility(View.VISIBLE);
		MenuSelectPanel panel = new MenuSelectPanel<Integer>() {
			@Override
			public String getLabel(Object t) {
				return t.toString();

			}

			public String getKey() {
				// E.g. label A, count 4 and total 120 give 【A】 共4单元 120词汇.
				return "【" + label + "】 共"
									+ count
									+ "单元 "
									+ total
									+ "词汇";
			}

			public boolean isCloseable() {
				return true;
			}

			@Override
			public List<Integer> getDataList() {
				return list;
			}

			@Override
			public int getNumCol() {
				return 6;
			}

			@Override
			public void onCloseAction() {
				getContentView().findViewById(fragmentId).setVisibility(View.GONE);
			}
			
			@Override
			public int getPageSize() {
				// 24 items make four full rows at the six columns set by getNumCol.
				return 24;
			}

			@Override
			public int inflateView(int pos) {
				return R.layout.unit_item;
			}

			@Override
			public int inflateBlankView(int pos) {
				return R.layout.unit_item_blank;
			}

			public void onItemSelected(View view, Integer item,
					int index) {
				// Base handling runs before the caller's callback receives the unit number and its
				// index.
				super.onItemSelected(view, item, index);
				click.onItemClick(item, index);
			}
		};
		return panel;
		
	} 
	
	public String pwd3 = "PLACEHOLDER_KEY3";
	public EnglishChineseEntry findByWord(String word) throws Exception {
		
		Query query = DataService.getDataDB().query();
		query.constrain( EnglishChineseEntry.class );
		// Encrypts the search word with pwd3 so it can equal the stored 词 value; returns the first
		// match or null, and encryption errors propagate to the caller.
		query.descend("词").constrain(EncryptService.encrypt(pwd3, word));

		List<EnglishChineseEntry> os = query.execute();
		if( os.size()>0 ){
			return os.get(0);
		}else{
			return null;
		}
	}
}
