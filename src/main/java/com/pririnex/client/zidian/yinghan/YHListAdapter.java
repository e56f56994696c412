/*
 * Binds EnglishChineseEntry rows for the word list. createView builds a Holder and applies the
 * display settings only when no recycled view is given. updateView then fills the title, phonetic,
 * optional image, page marker and a description that joins the Chinese meanings, the English
 * meaning and the first example sentence. inflateView chooses the row layout from the column
 * count.
 */
package com.pririnex.client.zidian.yinghan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;

import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.service.EncryptService;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.DisplayConfig;
import com.pririnex.zidian.ConfigItem;

import java.util.List;

import pririnex.english.EnglishSentence;
import pririnex.english.EnglishChineseEntry;

public class YHListAdapter extends ObjectListAdapter<EnglishChineseEntry> {

	class Holder {
		public TextView title, desc, num, duyin;
		public TextView tag1, tag2, tag3;
		public ImageView image;
		public FloatImageText text;
	}

	public YHListAdapter(List<EnglishChineseEntry> data) {
		super(data);
	}

	String si = "① ② ③ ④ ⑤ ⑥ ⑦ ⑧ ⑨ ⑩";
	public String pwd = "PLACEHOLDER_KEY1";
	
	public String pwd2 = "PLACEHOLDER_KEY2";
	
	public String pwd3 = "PLACEHOLDER_KEY3";
	
	@Override
	public View createView(int pos, View convertView, ViewGroup viewGroup) {
		View itemView = convertView;
		Holder holder;
		// DisplayConfig styling is applied only when a row is first created, so a recycled row
		// keeps the settings read at its creation.
		if (itemView == null) {
			itemView = super.createView( pos, itemView, viewGroup);
			holder = new Holder();

			holder.title = (TextView) itemView.findViewById(R.id.text);
			holder.desc = (TextView) itemView.findViewById(R.id.desc);
			holder.num = (TextView) itemView.findViewById(R.id.numTextView);
			holder.duyin = (TextView) itemView.findViewById(R.id.pinyin);
			holder.image = (ImageView) itemView.findViewById(R.id.image);
			holder.text = (FloatImageText) itemView.findViewById(R.id.desc2);
			
			ConfigItem bg = DisplayConfig.getConfig().get内容背景颜色();
			ConfigItem te = DisplayConfig.getConfig().get内容字体颜色();
			ConfigItem yy = DisplayConfig.getConfig().get文字投影();
			ConfigItem ts = DisplayConfig.getConfig().get内容正文字体大小();
			ConfigItem tts = DisplayConfig.getConfig().get内容标题字体大小();

			DisplayConfig.应用字体颜色(holder.tag1,te,0xbc000000);
			DisplayConfig.应用字体颜色(holder.tag2,te,0xbc000000);
			DisplayConfig.应用字体颜色(holder.tag3,te,0xbc000000);
			DisplayConfig.应用字体颜色(holder.num,te);
			DisplayConfig.应用字体颜色(holder.title,te);
			DisplayConfig.应用字体颜色(holder.duyin,te,0xbc000000);
			DisplayConfig.应用字体颜色(holder.desc,te,0xbc000000);

			DisplayConfig.应用字体阴影(holder.title,yy);
			DisplayConfig.应用字体阴影(holder.desc,yy);
			
			DisplayConfig.应用字体大小(holder.duyin,tts,-6);
			DisplayConfig.应用字体大小(holder.desc,ts,-4);
			DisplayConfig.应用字体大小(holder.title,tts);

			DisplayConfig.应用字体(holder.title);
			DisplayConfig.应用字体(holder.desc);
			DisplayConfig.应用字体(holder.duyin);


			DisplayConfig.应用背景(itemView, bg);
			
			itemView.setTag(holder);
		}
		return itemView;
	}

	@Override
	public void updateView(EnglishChineseEntry wz, View view, int pos) {
		// Relies on the Holder tag set in createView.
		Holder holder = (Holder) view.getTag();
		view.setId(pos);
		boolean hasImage = false;
		if (wz.is有图() ) {
			if( ImageCache.IMAGE_CACHE!=null &&ImageCache.IMAGE_CACHE.checkIsNetworkTypeAllowed()){
				hasImage = true;
				// Cleared first so a recycled row does not show the previous entry's picture while
				// the new one loads; the image id is decrypted with pwd3 to build the request
				// path.
				holder.image.setImageBitmap(null);
				try {
					String id = EncryptService.decrypt(pwd3, wz.getId());
					ImageCache.IMAGE_CACHE.get("http://res.dict-host.example/dict/"+id+".jpg.200.dict",
							holder.image);
					holder.image.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if( !hasImage ){
			holder.image.setVisibility(View.GONE);
		}
		// Hidden first to reset recycled rows; a page label appears every 35 rows, e.g. pos 35
		// shows 第1页 and pos 70 shows 第2页, while pos 0 never does.
		holder.num.setVisibility(View.GONE);
		if (pos > 0) {
			if ( pos % 35 == 0) {
				holder.num.setVisibility(View.VISIBLE);
				holder.num.setText("第" + (pos / 35) + "页");
			}
		}
		ConfigItem col = DisplayConfig.getConfig().get分栏数目();
		// The phonetic shows only with no column setting or fewer than 3 columns.
		boolean showPhonetic = col==null||col.getValue()<3;
		if( wz.get读音()!=null && showPhonetic){
			holder.duyin.setText(wz.get读音().get美音标());
			holder.duyin.setVisibility(View.VISIBLE);
		}else{
			holder.duyin.setVisibility(View.GONE);
		}
		try {
			holder.title.setText(EncryptService.decrypt(pwd3, wz.get词()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Cleared before appending because recycled rows still hold earlier text; each Chinese
		// meaning gets a trailing ';', and without them 释义 is used with newlines turned into
		// spaces.
		holder.desc.setText("");
		
		if(wz.get中释义()!=null ){
			for(String s:wz.get中释义()){
				holder.desc.append(s);
				holder.desc.append(";");
			}
		}else{
			holder.desc.append(wz.get释义().replace("\n", " "));
		}
		holder.desc.append("【英】");
		
		if(wz.get英释义()!=null )
			holder.desc.append(wz.get英释义());
		if( wz.get例句()!=null ){
			int i = 0;
			holder.desc.append("【例】");
			// Only the first example sentence is appended; i keeps counting, but later sentences
			// are skipped.
			for(EnglishSentence jz:wz.get例句() ){
				if( i==0 ){
					holder.desc.append(jz.get英文());
					holder.desc.append(" ");
					holder.desc.append(jz.get中文());
				}
				i++;
			}
		}
	}

	@Override
	public int inflateView(int pos, View convertView) {
		ConfigItem col = DisplayConfig.getConfig().get分栏数目();
		// No setting gives paper_item_1, 1 gives paper_item_0, 2 gives paper_item_1, and any other
		// value such as 0 or 3 gives paper_item_2.
		if( col==null )
			return R.layout.paper_item_1;
		if( col!=null && col.getValue()==1 )
			return R.layout.paper_item_0;
		if( col!=null && col.getValue()==2 )
			return R.layout.paper_item_1;
		return R.layout.paper_item_2;
	}
}
