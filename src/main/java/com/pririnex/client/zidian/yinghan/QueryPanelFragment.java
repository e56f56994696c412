/*
 * Builds the query screen that lets the user browse dictionary words in units of 20, by starting
 * letter, by star rating or by textbook, reading from the db4o data database through DataService.
 * Each path works the same way: a click on a letter, rating or book opens a numbered unit panel
 * from createUnitPanel in its own container view. A click on a unit number then collects up to 20
 * EnglishChineseEntry objects, hands them to the activity's data list fragment, sets the query
 * label and shows the content. Values needed between the first click and the later unit click are
 * kept in fields: 等级 for ratings, bookId and bookName for textbooks, and books for the textbook
 * list last loaded. EncryptService is used with pwd for textbook names, pwd2 for word index words
 * and pwd3 to encrypt a word before matching it.
 */
package com.pririnex.client.zidian.yinghan;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.db4o.ObjectSet;
import com.db4o.query.Query;
import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.fragments.MenuSelectPanel;
import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;
import com.pririnex.client.widgets.MenuGridView;
import com.pririnex.client.widgets.MenuList;
import com.pririnex.client.zidian.fragments.MenusFragmentBase;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.tools.封面道具;
import com.pririnex.zidian.ShareRecord;
import com.pririnex.zidian.CopyRecord;
import com.pririnex.zidian.Pinyin;
import com.pririnex.zidian.FavoriteRecord;
import com.pririnex.zidian.DailyWordRecord;
import com.pririnex.zidian.Stroke;
import com.pririnex.zidian.HistoryRecord;
import com.pririnex.zidian.Radical;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pririnex.english.WordIndex;
import pririnex.english.EnglishChineseEntry;
import pririnex.english.Textbook;

/**
 * Unit panels are swapped into the zm_units, xingji_units and book_units containers, one container
 * per browse path.
 */
public class QueryPanelFragment extends MenusFragmentBase {
	MenuList xingJiList, bookGroupList;
	MenuGridView xingJiGridView, zimuGridView, bookGridView, toolsGridView, bookList;
	List records;
	List<String> zimu;
	List<Pinyin> 拼音列表;
	List<Radical> 部首列表;
	List<Stroke> 笔画列表;
	List<JSONObject> xingji;
	List<封面道具> 工具列表;
	Handler handler = new Handler();
	/**
	 * Calls the base class's onQueryAll directly, so the override below, which goes to the
	 * activity instead, is not run here.
	 */
	@Override
	public void onMoreAction() {
		super.onQueryAll();
	};
	
	
	@Override
	public void onQueryAll() {
		// Casts to the MainActivity in the zidian.lib package, not the MainActivity that the unit
		// callbacks in this class use.
		com.pririnex.client.zidian.lib.MainActivity ma=(com.pririnex.client.zidian.lib.MainActivity) getActivity();
		ma.commentApplication();
		 
	}
	@Override
	public void clear(){ 
		super.clear();
	}
	@Override
	public int inflateView() {
		return R.layout.query_fragment;
	}
	/**
	 * Returns every EnglishChineseEntry whose 等级 field equals i, with no paging; callers slice the
	 * result into units themselves.
	 */
	public List queryXingJi(int i) {
		Log.i("aa", "i "+i);
		Query  query = DataService.getDataDB().query();
		query.constrain(EnglishChineseEntry.class);
		query.descend("等级").constrain(i);
		return query.execute();
	}
	List<Textbook> books;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= super.onCreateView(inflater, container, savedInstanceState);
		zimuGridView = (MenuGridView) view.findViewById(R.id.zimu);
		xingJiList = (MenuList) view.findViewById(R.id.xingJiList);
		bookGroupList = (MenuList) view.findViewById(R.id.bookGroupList);
		bookList = (MenuGridView) view.findViewById(R.id.bookList);
		
		return view;
	}
	@Override
	public void renderUI() {
		super.renderUI();
		try {
			zimu = new ArrayList<String>();
			// Counts from 'A' to 'Z' inclusive, giving the 26 single-letter strings that
			// zimuGridView shows by position.
			for (int i = 'A'; i < 'Z' + 1; i++) {
				zimu.add((char) i+"");
			}
			
			// If either load throws, the exception is only printed and the rest of renderUI still
			// runs with whatever group and xingji hold.
			group = loadJson("group.json");
			xingji = loadJson("xing.json");
			
			
		}  catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		

		zimuGridView.setItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				 
				final String item= zimu.get(pos);
				Query  query = DataService.getDataDB().query();
				query.constrain(EnglishChineseEntry.class);
				// Matches entries whose m0 field equals the lowercase letter, so a click on "B"
				// queries "b".
				query.descend("m0").constrain(item.toLowerCase());
				final ObjectSet<EnglishChineseEntry> os=query.execute();
				final int total=os.size();
				
				getContentView().findViewById(R.id.zm_units).setVisibility(View.VISIBLE);
				
				final String label="【"+item+"】";
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.zm_units, createUnitPanel(R.id.zm_units, "按"+item, (total+19)/20,   total,new OnPanelClick<Integer>(){
	
					@Override
					public void onItemClick(Integer data, int index) {
						 
						
						final MainActivity ma=(MainActivity) getActivity();
						 
						List<EnglishChineseEntry> result=new ArrayList<EnglishChineseEntry>();
						// A unit number n, counted from 1, reads positions (n-1)*20 to n*20-1;
						// positions past the end
						// throw and are only logged, so a unit can come back shorter than 20.
						for(int i=(data-1)*20;i<data*20;i++){
							try{
							result.add(os.get(i));
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
						ma.getDataListFragment().setData(result);
						ma.getDataListFragment().update();
						ma.setQueryLabel(label+" 第"+data+"单元 20单词");
						ma.showContent();
						
						}}
						 ) ).commitAllowingStateLoss();
				
			}
		});

		zimuGridView.setListAdapter(new ObjectListAdapter<String>(zimu) {
			@Override
			public void updateView(final String data, final View view, int pos) {
				TextView textView = (TextView) view.findViewById(R.id.text);
				textView.setText(data);
			}

			@Override
			public int inflateView(int pos, View convertView) {
				return R.layout.unit_item;
			}
		}, 5, 30, "按字母");
		ObjectListAdapter<JSONObject> xingJiAdapter=new ObjectListAdapter<JSONObject>(xingji){

			@SuppressLint("NewApi")
			@Override
			public void updateView(JSONObject data, View view, int pos) {
				try {
					ImageView iconView=(ImageView) view.findViewById(R.id.icon);
					TextView textView=(TextView) view.findViewById(R.id.titleView);
					TextView memoView=(TextView) view.findViewById(R.id.memoView);
					iconView.setVisibility(View.GONE);
					textView.setTextColor(0xee33b5e5);	
					textView.setText(data.getString("title"));
					memoView.setText(data.getString("text"));	

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public ViewGroup.LayoutParams getItemLayoutParams() {
				return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}


			@Override
			public int inflateView(int pos, View convertView) {

				return  R.layout.record_list_item;
			}
		};
		
		xingJiList.setOnItemClick(new View.OnClickListener(){

			@Override
			public void onClick(final View v) {
				
				try {
 					// The clicked view's id is used as the position in xingji.
 					final JSONObject item=xingji.get(v.getId());
					String text=item.getString("title");
					text=text.trim(); 
					// Kept in a field because the unit callback below reads 等级 only when a unit
					// number is tapped, not when the panel is built.
					等级=text;
					final String label=item.getString("text");
					getContentView().findViewById(R.id.xingji_units).setVisibility(View.VISIBLE);
			 
					getActivity().getSupportFragmentManager().beginTransaction()
					.replace(R.id.xingji_units, createUnitPanel(R.id.xingji_units, label, (item.getInt("count")+19)/20 , item.getInt("count"),new OnPanelClick<Integer>(){
		
						@Override
						public void onItemClick(Integer data, int index) {
							// 请求得到某个等级的所有单词
							List list=null;
							 
							MainActivity ma=(MainActivity) getActivity();
							// Each star string maps to the count of filled stars, from five down
							// to none. If 等级 matches none of the six, list stays null, every get
							// in the loop below throws and is caught, and the unit comes back
							// empty.
							if("★★★★★".equals(等级)){
								list=queryXingJi(5);
							}else if("★★★★☆".equals(等级)){
								list=queryXingJi(4);
							}
							else if("★★★☆☆".equals(等级)){
								list=queryXingJi(3);
							}else if("★★☆☆☆".equals(等级)){
								list=queryXingJi(2);
							} else if("★☆☆☆☆".equals(等级)){
								list=queryXingJi(1);
							}else if("☆☆☆☆☆".equals(等级)){
								list=queryXingJi(0);
							 
							}
							// 取指定单元的单词
							List<EnglishChineseEntry> result=new ArrayList<EnglishChineseEntry>();
							// Same slicing as the letter path: unit n reads positions (n-1)*20 to
							// n*20-1, and positions past the end throw and are only logged.
							for(int i=(data-1)*20;i<data*20;i++){
								try{
								EnglishChineseEntry obj=(EnglishChineseEntry) list.get(i);									
								result.add(obj);
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
							
							ma.getDataListFragment().setData(result);
							ma.getDataListFragment().update();
							ma.setQueryLabel("【"+label+"】第"+data+"单元 20单词");
							ma.showContent();
							}}
							 ) ).commitAllowingStateLoss();
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		});
		xingJiList.setMax(6);
		xingJiList.setAdapter(xingJiAdapter);
		
		ObjectListAdapter<JSONObject> bookGroupAdapter=new ObjectListAdapter<JSONObject>(group){

			@SuppressLint("NewApi")
			@Override
			public void updateView(JSONObject data, View view, int pos) {
				try {
					ImageView iconView=(ImageView) view.findViewById(R.id.icon);
					TextView textView=(TextView) view.findViewById(R.id.titleView);
					TextView memoView=(TextView) view.findViewById(R.id.memoView);
					textView.setTextColor(0xff999999);	
					textView.setText(data.getString("name"));
					memoView.setText(data.getString("count")+"本课本");
					iconView.setImageResource(R.drawable.ic_file_folder);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public ViewGroup.LayoutParams getItemLayoutParams() {
				return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}


			@Override
			public int inflateView(int pos, View convertView) {

				return  R.layout.record_list_item;
			}
		};
		
		  


		bookGroupList.setOnItemClick(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// As with ratings, the view id is taken as the position in group.
				JSONObject item=group.get(v.getId());
				
				Query  query = DataService.getDataDB().query();
				query.constrain(Textbook.class);
				
				try {
					// Position 0 skips the group filter, so the first group lists every textbook.
					if(v.getId()!=0){
						query.descend("分组").constrain(item.getString("name"));
					}
					// Replaces the books field that the bookList click listener reads, so later
					// book clicks are positions into this filtered list.
					books=query.execute();
					BookAdapter bookAdapter=new BookAdapter(books);
					bookList.setListAdapter(bookAdapter, 3, 9, "按课本【"+item.getString("name")+"】"+books.size()+" 本单词书");

				} catch (Exception e) { 
					e.printStackTrace();
				}
				 
				
			}
			
		});
		bookGroupList.setMax(8);
		bookGroupList.setAdapter(bookGroupAdapter);
		
		// Before any group is clicked, books holds every textbook, matching the "全部" label set at
		// the end of renderUI.
		Query  query = DataService.getDataDB().query();
		query.constrain(Textbook.class);
		books=query.execute();
		bookList.setItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				final Textbook item=books.get(pos);
				try {
					// If decryption throws, bookName keeps the value from the previous book click.
					bookName=EncryptService.decrypt(pwd,item.get名称());
				} catch (Exception e) { 
					e.printStackTrace();
				}
				getContentView().findViewById(R.id.book_units).setVisibility(View.VISIBLE);
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.book_units, createUnitPanel(R.id.book_units, bookName ,  item.get单元数(),   item.get单词数(),new OnPanelClick<Integer>(){
	
					@Override
					public void onItemClick(Integer item, int index) {
						// 读取指定课本
						List<WordIndex> list=queryBook(bookId,item);
						// 取指定单元的单词
						List<EnglishChineseEntry> result=new ArrayList<EnglishChineseEntry>();
						for(int i=(item-1)*20;i<item*20;i++){
							// Bounds are checked here, so a short last unit ends without
							// exceptions.
							if(i<list.size()){
								WordIndex sy=list.get(i);
								try {
									 
									// The index word is decrypted with pwd2 and then re-encrypted
									// with pwd3 inside findByWord; words with no matching entry
									// are skipped, so a unit can hold fewer than 20.
									EnglishChineseEntry yh=findByWord(EncryptService.decrypt(pwd2,sy.get词()));
									if(yh!=null){
										result.add(yh);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						}
						 
						MainActivity ma=(MainActivity) getActivity();
						ma.getDataListFragment().setData(result);
						ma.getDataListFragment().update();
						ma.setQueryLabel("【"+bookName+"】第"+item+"单元 20单词");
						ma.showContent();
						
						}}
						 ) ).commitAllowingStateLoss();
				// Set after the commit, yet in time, because the unit callback reads bookId only
				// when a unit is tapped.
				bookId=item.getId();
				 
			}
			
		});
		BookAdapter bookAdapter=new BookAdapter(books);
		bookList.setListAdapter(bookAdapter, 3, 9, "按课本【全部】"+books.size()+" 本单词书");


	}
	@Override
	public void 每日一词(){
		加载用户数据("每日一词", DailyWordRecord.class);
	}
	@Override
	public void 收藏夹(){
		加载用户数据("收藏夹", FavoriteRecord.class);
	}
	@Override
	public void 已复制(){
		加载用户数据("已复制内容", CopyRecord.class);
	}
	@Override
	public void 已分享(){
		加载用户数据("已分享", ShareRecord.class);
	}
	@Override
	public void 历史记录(){
		加载用户数据("历史记录", HistoryRecord.class);
	}
	/**
	 * Queries the config database for objects of cls, newest first by their time field; the Toast
	 * shows only when building or running the query throws.
	 */
	public void 加载用户数据(String label,Class cls){
		
		try {
			Query query = DataService.getConfigDB().query();
			query.constrain(cls);
			query.descend("time").orderDescending();
			query.execute();
			
		} catch (Exception ex) {
			ex.printStackTrace();
			// 显示信息
			Toast.makeText(getActivity(), "当前没有数据", Toast.LENGTH_SHORT).show();
		}
	}
	
	List<JSONObject> group;
	/**
	 * Used to decrypt Textbook names, both for bookName and in BookAdapter.
	 */
	public String pwd="PLACEHOLDER_KEY1";
	/**
	 * Used to decrypt WordIndex words in the textbook unit callback.
	 */
	public String pwd2="PLACEHOLDER_KEY2";
	/**
	 * Used by findByWord to encrypt the plain word so it can match the stored 词 field.
	 */
	public String pwd3="PLACEHOLDER_KEY3";
	String 等级,bookName;
	int bookId;
	/**
	 * Shows each textbook's decrypted name; if decryption throws, the TextView is left unchanged.
	 */
	class BookAdapter extends ObjectListAdapter<Textbook> {
		@SuppressLint("NewApi")
		@Override
		public void updateView(final Textbook data, final View view, int pos) {
			TextView textView = (TextView) view.findViewById(R.id.text);
			try {
				textView.setText(EncryptService.decrypt(pwd, data.get名称()));
			} catch (Exception e) { 
				e.printStackTrace();
			}
		}

		public ViewGroup.LayoutParams getItemLayoutParams() {
			return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		@Override
		public int inflateView(int pos, View convertView) {
			return R.layout.book_item;
		}
		public BookAdapter(List<Textbook> data) {
			super(data);
		}
	}
	/**
	 * Filters only on 课本ID; ks appears in the log line and nowhere else.
	 */
	public List queryBook(int bookId,int ks){
		Log.i("aa", "i "+ks);
		Query  query = DataService.getDataDB().query();
		query.constrain(WordIndex.class);
		query.descend("课本ID").constrain(bookId);
		return query.execute();
	}
	/**
	 * Returns the first entry whose 词 equals the word encrypted with pwd3, or null when none
	 * match; an encryption failure is thrown to the caller.
	 */
	public EnglishChineseEntry findByWord(String word) throws Exception{
		Query  query = DataService.getDataDB().query();
		query.constrain(EnglishChineseEntry.class);
		query.descend("词").constrain(EncryptService.encrypt(pwd3, word));
		List<EnglishChineseEntry> os=query.execute();
		return os.size()>0?os.get(0):null;
		
	}
	/**
	 * Builds a closeable panel listing unit numbers 1 to count, six per row and 24 per page; count
	 * 3 gives [1, 2, 3], and count 0 gives an empty list.
	 */
	public MenuSelectPanel  createUnitPanel(int fragmentId,final String label, final int count , final int total, final OnPanelClick<Integer> click){
		final List<Integer> list=new ArrayList<Integer>();
		for(int i=1;i<count+1;i++){
			list.add(i);
		}
		// Makes the container visible even if the caller has not; onCloseAction hides the same
		// container again.
		getContentView().findViewById(fragmentId).setVisibility(View.VISIBLE);

		final  MenuSelectPanel panel=new MenuSelectPanel<Integer>(){

			@Override
			public String getLabel(Object data) {
				return data.toString();
			}

			@Override
			public String getKey() {
				// Label, unit count and word total are captured when the panel is built, so the
				// header does not follow later changes to bookName or 等级.
				return "【"+label+"】 共"+count+"单元 "+total+"词汇";
			}

			@Override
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
				QueryPanelFragment.this.getContentView().findViewById(fragmentId).setVisibility(View.GONE);
			}
			@Override
			public int getPageSize() {
				 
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
			
			@Override
			public void onItemSelected(View view,Integer item,int index){
				// The base selection handling runs first, then the caller's callback receives the
				// unit number.
				super.onItemSelected(view, item, index);
				click.onItemClick(item, index);
			}
			
		};
		return panel;
	}
	 
}
