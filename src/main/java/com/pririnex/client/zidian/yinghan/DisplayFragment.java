/*
 * Builds the full page of one English entry. onCreateView looks the entry up in the data database
 * by the "word" extra. It writes the definitions, English definition, examples, synonyms and
 * antonyms into one text, and shows that text with the headword and the US phonetic. The same text
 * is kept for the copy and share buttons, and each of the three buttons stores a record through
 * DictService.
 */
package com.pririnex.client.zidian.yinghan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.db4o.query.Query;
import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;
import com.pririnex.client.zidian.yinghan.lib.R;
import com.pririnex.zidian.CopyRecord;
import com.pririnex.zidian.FavoriteRecord;
import com.pririnex.zidian.ShareRecord;

import java.util.List;

import pririnex.english.EnglishChineseEntry;
import pririnex.english.EnglishSentence;

/**
 * One entry in full, found by the "word" extra (the word as stored, encrypted); favourite, copy
 * and share store their records.
 */
public class DisplayFragment extends Fragment {
	/**
	 * The key passed to EncryptService.decrypt for synonyms and antonyms.
	 */
	public String pwd3 = "PLACEHOLDER_KEY3";
	EnglishChineseEntry entry;
	String text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.display_fragment, container, false);
		Query query = DataService.getDataDB().query();
		query.constrain(EnglishChineseEntry.class);
		// The stored 词 field is matched against the extra exactly as given; only the first match
		// is shown.
		query.descend("词").constrain(getActivity().getIntent().getStringExtra("word"));
		List<EnglishChineseEntry> os = query.execute();
		if (os.size() == 0)
			return view;
		entry = os.get(0);
		StringBuffer sb = new StringBuffer();
		// The Chinese definition list wins; the single 释义 is used only when that list is null, so
		// an entry never shows both.
		if (entry.get中释义() != null) {
			for (String s : entry.get中释义())
				sb.append(s).append("\n");
		} else {
			sb.append(entry.get释义()).append("\n");
		}
		if (entry.get英释义() != null)
			sb.append("\n【英】").append(entry.get英释义()).append("\n");
		if (entry.get例句() != null) {
			sb.append("\n【例】\n");
			for (EnglishSentence jz : entry.get例句())
				sb.append(jz.get英文()).append("\n").append(jz.get中文()).append("\n");
		}
		words(sb, "【同义】", entry.get同义());
		words(sb, "【反义】", entry.get反义());
		// text is the headword line followed by the body, which is what copy and share send; the
		// screen shows the two in separate views.
		text = entry + "\n" + sb;
		((TextView) view.findViewById(R.id.text)).setText(entry.toString());
		if (entry.get读音() != null)
			((TextView) view.findViewById(R.id.pinyin)).setText(entry.get读音().get美音标());
		((TextView) view.findViewById(R.id.desc)).setText(sb);
		view.findViewById(R.id.favAction).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DictService.save(new FavoriteRecord(entry));
				Toast.makeText(getActivity(), "已收藏", Toast.LENGTH_SHORT).show();
			}
		});
		view.findViewById(R.id.copyAction).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText(entry.toString(), text));
				DictService.save(new CopyRecord(entry));
				Toast.makeText(getActivity(), "已复制", Toast.LENGTH_SHORT).show();
			}
		});
		view.findViewById(R.id.shareAction).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, text);
				startActivity(Intent.createChooser(intent, "分享"));
				// The record is saved right after the chooser is started, whether or not the user
				// picks a target.
				DictService.save(new ShareRecord(entry));
			}
		});
		return view;
	}

	/**
	 * The synonyms or antonyms, stored encrypted like the words.
	 */
	void words(StringBuffer sb, String label, List<String> list) {
		if (list == null || list.size() == 0)
			return;
		sb.append("\n").append(label);
		for (String w : list) {
			try {
				// A word that fails to decrypt is left out with its stack trace printed; the other
				// words still show.
				sb.append(EncryptService.decrypt(pwd3, w)).append(" ");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sb.append("\n");
	}
}
