package com.pririnex.client.zidian.yinghan.modules;

import com.pririnex.client.fragments.人机对话面板;
import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;
import com.pririnex.zidian.ChengyuQuery;

import pririnex.english.EnglishChineseEntry;
import pririnex.index.IndexQuery;

public class 对话面板模版 extends 人机对话面板 {

	@Override
	public String des(String text) {
		try {
			// Stored text is decrypted with the key the words are stored under. On failure the input is returned
			// unchanged.
			text = EncryptService.decrypt("PLACEHOLDER_KEY3", text);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	@Override
	public IndexQuery<EnglishChineseEntry> createQuery() {
		return new ChengyuQuery(DataService.getDataDB());
	}
	
	@Override
	public String 欢迎语() {
		// A welcome extra on the launching intent overrides the default greeting.
		return getActivity().getIntent().hasExtra("welcome") ? getActivity()
				.getIntent().getStringExtra("welcome") : super.欢迎语();
	}
	
}
