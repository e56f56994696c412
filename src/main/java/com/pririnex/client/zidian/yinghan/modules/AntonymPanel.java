/*
 * A dialogue panel that looks up the typed word and replies with the first antonym of the first
 * match, passed through des, adding to 正确 or 错误 as the running score.
 */
package com.pririnex.client.zidian.yinghan.modules;

import java.util.List;

import pririnex.english.EnglishChineseEntry;

public class AntonymPanel extends 对话面板模版 {
	
	@Override
	public void 答应(final String text) {
		final List<EnglishChineseEntry> ls = getQuery().query(text);

		if (ls.size() > 0) {

			EnglishChineseEntry phrase = ls.get(0);

			if (phrase.get反义() != null && phrase.get反义().size() > 0) {
				// Only the first antonym is given. Both kinds of miss count as errors.
				answerText(des(phrase.get反义().get(0)));
				正确++;
			} else {
				answerText("未找到该词的反义词");
				错误++;
			}
		} else {
			answerText("未找到该词的反义词");
			错误++;
		}
	}
}
