/*
 * Binds RecordInfo records to list rows that show the English-Chinese entry each record holds.
 * inflateView picks the row layout resource from the configured column count. createView builds a
 * Holder for each new row view and applies the display settings to it: colours, shadow, sizes,
 * font and background. updateView fills that holder from the record's entry, so it needs the tag
 * that createView set on the view.
 */
package com.pririnex.client.zidian.yinghan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;

import com.pririnex.client.adapters.ObjectListAdapter;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.DisplayConfig;
import com.pririnex.zidian.RecordInfo;
import com.pririnex.zidian.ConfigItem;

import java.util.List;

import pririnex.english.EnglishSentence;
import pririnex.english.EnglishChineseEntry;

/**
 * 用于ListView数据展示
 * 
 */
public class 数据Adapter extends ObjectListAdapter<RecordInfo> {

	/**
	 * Rows are bound to RecordInfo records, and each row displays the EnglishChineseEntry entry returned by getData().
	 */
	public 数据Adapter(List<RecordInfo> data) {
		super(data);
	}



	@Override
	public View createView(int pos, View convertView, ViewGroup viewGroup) {

		// Only new views are looked up and styled; recycled views keep the holder and styling they
		// were given when first created.
		if (convertView == null) {
			convertView = super.createView(pos, convertView, viewGroup);

			Holder holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.num = (TextView) convertView.findViewById(R.id.numTextView);
			holder.duyin = (TextView) convertView.findViewById(R.id.pinyin);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (FloatImageText) convertView.findViewById(R.id.desc2);

			ConfigItem bg = DisplayConfig.getConfig().get内容背景颜色();
			ConfigItem te = DisplayConfig.getConfig().get内容字体颜色();
			ConfigItem yy = DisplayConfig.getConfig().get文字投影();

			ConfigItem ts = DisplayConfig.getConfig().get内容正文字体大小();
			ConfigItem tts = DisplayConfig.getConfig().get内容标题字体大小();

			// 内容字体颜色
			DisplayConfig.应用字体颜色(holder.tag1, te, 0xBC000000);
			DisplayConfig.应用字体颜色(holder.tag2, te, 0xBC000000);
			DisplayConfig.应用字体颜色(holder.tag3, te, 0xBC000000);
			DisplayConfig.应用字体颜色(holder.num, te);
			DisplayConfig.应用字体颜色(holder.title, te);
			DisplayConfig.应用字体颜色(holder.duyin, te, 0xBC000000);
			DisplayConfig.应用字体颜色(holder.desc, te, 0xBC000000);

			// 字体阴影
			DisplayConfig.应用字体阴影(holder.title, yy);
			DisplayConfig.应用字体阴影(holder.desc, yy);

			// 字体大小
			DisplayConfig.应用字体大小(holder.desc, ts, -4);
			DisplayConfig.应用字体大小(holder.title, tts);

			DisplayConfig.应用字体(holder.title);
			DisplayConfig.应用字体(holder.desc);

			DisplayConfig.应用背景(convertView, bg);

			// updateView casts this tag back to Holder, so every view it receives must have passed
			// through this branch.
			convertView.setTag(holder);
		}

		return convertView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void updateView(RecordInfo record, View view, int pos) {
		EnglishChineseEntry data = record.getData();

		Holder holder = (Holder) view.getTag();
		holder.image.setVisibility(View.GONE);

		if (data.is有图()) {

			if (ImageCache.IMAGE_CACHE != null) {
				// 如果有图片使用图片代替
				holder.image.setImageBitmap(null);
				ImageCache.IMAGE_CACHE.get("http://res.dictionary.example/dict/"
						+ data.getId() + ".jpg.200.dict", holder.image);
			}
		}

		// The marker is hidden first because a recycled view may still be showing one from an
		// earlier position.
		holder.num.setVisibility(View.GONE);

		// A page marker appears on every 35th row after the first, so pos 70 shows 第2页, while pos
		// 0 and pos 34 show none.
		if (pos > 0 && pos % 35 == 0) {
			holder.num.setVisibility(View.VISIBLE);
			holder.num.setText("第" + (pos / 35) + "页");
		}

		ConfigItem col = DisplayConfig.getConfig().get分栏数目();

		boolean showPhonetic = false;

		// With no column setting, or 1 or 2 columns, the phonetic line is shown; at 3 or more
		// columns it is hidden.
		if (col == null || col.getValue() < 3) {
			showPhonetic = true;
		}

		if (data.get读音() != null && showPhonetic) {
			holder.duyin.setText(data.get读音().get美音标());
			holder.duyin.setVisibility(View.VISIBLE);

		} else {
			holder.duyin.setVisibility(View.GONE);
		}

		holder.title.setText(data.toString());
		// The text is cleared before appending because the view may hold a previous row's
		// definition.
		holder.desc.setText("");

		// Each Chinese definition is followed by ";"; without them, the plain definition is used
		// with its line breaks turned into spaces.
		if (data.get中释义() != null) {
			for (String desc : data.get中释义()) {
				holder.desc.append(desc);
				holder.desc.append(";");
			}
		} else {
			holder.desc.append(data.get释义().replace("\n", " "));
		}

		// The 【英】 marker is added even when there is no English definition.
		holder.desc.append("【英】");

		if (data.get英释义() != null) {
			holder.desc.append(data.get英释义());
		}

		if (data.get例句() != null) {
			holder.desc.append("【例】");
			int i = 0;
			// Only the first example is appended, as English, a space, then Chinese; later
			// examples only advance the counter.
			for (EnglishSentence jz : data.get例句()) {
				if (i == 0) {
					holder.desc.append(jz.get英文());
					holder.desc.append(" ");
					holder.desc.append(jz.get中文());				}

				i++;
			}
		}
	}

	class Holder {
		public TextView title, desc, num, duyin, tag1, tag2, tag3;
		public FloatImageText text;
		public ImageView image;
	}

	@Override
	public int inflateView(int pos, View convertView) {
		ConfigItem col = DisplayConfig.getConfig().get分栏数目();

		// With no setting the layout matches 2 columns (paper_item_1), 1 gives paper_item_0, and
		// any other value gives paper_item_2.
		if (col == null)
			return R.layout.paper_item_1;
		else if (col != null && col.getValue() == 1)
			return R.layout.paper_item_0;
		else if (col != null && col.getValue() == 2)
			return R.layout.paper_item_1;
		else
			return R.layout.paper_item_2;
	}

}
