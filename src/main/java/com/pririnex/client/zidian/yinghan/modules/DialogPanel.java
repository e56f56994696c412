/*
 * Looks up a typed word and answers with up to two list items: the headword with its definitions
 * and related words, and one example sentence picked at random. Each word found adds to 正确. A miss
 * is answered at once and adds to 错误. Then, 1.5 s later, up to five short words from queryStart
 * may be offered.
 */
package com.pririnex.client.zidian.yinghan.modules;

import android.os.Handler;

import com.pririnex.zidian.正文列表;

import java.util.ArrayList;
import java.util.List;

import pririnex.english.EnglishSentence;
import pririnex.english.EnglishChineseEntry;

public class DialogPanel extends 对话面板模版 {
	
	@Override
	public String 欢迎语() {
		return "请输入单词查询";
	}
	
	@Override
	public void 答应(final String text) {
		// Only the first match is used.
		final List<EnglishChineseEntry> ls = getQuery().query(text);

		if (ls.size() > 0) {

			EnglishChineseEntry phrase = ls.get(0);
			List<正文列表> answers = new ArrayList<正文列表>();

			正文列表 content = new 正文列表();

			content.set标题(des(phrase.get词()));

			StringBuffer sb = new StringBuffer();

			if (phrase.get中释义() != null) {
				sb.append("\n【基本解释】\n");
				for (String s : phrase.get中释义()) {
					sb.append(s).append("\n");
				}
			}

			if (phrase.get英释义() != null) {
				sb.append("\n【英文解释】\n");
				// The English definition is a single string, indented with two tabs rather than
				// split into lines.
				sb.append("\t\t").append(phrase.get英释义());
			}
			// speakA is called here with the definitions only, and again below after the synonyms
			// and antonyms are added.
			speakA(sb.toString());

			if (phrase.get同义() != null && phrase.get同义().size() > 0) {
			    sb.append("\n【同义词】");
			    for (String s : phrase.get同义()) {
				// Words and related words pass through des. Chinese definitions are used as
				// stored.
				sb.append(des(s)).append("\t\t");
				
			    }
			}

			if (phrase.get反义() != null && phrase.get反义().size() > 0) {
				sb.append("\n【反义词】");
				for (String s : phrase.get反义()) {
					sb.append(des(s)).append("\t\t");
				}
			}

			content.set简介(sb.toString());
			
			speakA(sb.toString());

			answers.add(content);

			// The example becomes a second item only when the entry has sentences; without them
			// the answer holds one item.
			if (phrase.get例句() != null
					&& phrase.get例句().size() > 0) {
				
				// Random index in [0, size): with 3 sentences it is 0, 1 or 2.
				EnglishSentence sentence = phrase.get例句().get((int)(Math.random() * phrase.get例句().size()));
				
				正文列表 example = new 正文列表();
				example.set标题(des(sentence.get英文()));
				example.set简介(sentence.get中文());

				answers.add(example);

			}

			answerList(answers);
			正确++;

		} else {

			answerText("未找到【" + text + "】");

			Handler ha = new Handler();

			// Delayed 1.5 s so the suggestion arrives after the not-found answer. Candidates share
			// the input's first character.
			ha.postDelayed(new Runnable() {
				@Override
				public void run() {

					List<EnglishChineseEntry> ls = getQuery().queryStart(text.charAt(0));

					if (ls.size() > 0) {
						StringBuilder b = new StringBuilder();
						b.append("您是不是在找 ");

						int i = 0;
						for (EnglishChineseEntry entry : ls) {
							// At most 5 suggestions. Entries longer than the input are skipped.
							if (i == 5) {
								break;
							}

							// Only candidates whose toString is no longer than the input are kept:
							// for the input "appel" (5), a candidate "apple" passes and "applause"
							// (8) is skipped.
							if (entry.toString().length() > text.length()) {
								continue;
							}

							b.append("【").append(entry.toString()).append("】");
							i++;
						}

						// If every candidate is too long, the reply is only the "您是不是在找 " prefix.
						answerText(b.toString());
					}
				}
			}, 1500);

			错误++;
		}

		
		

	}
}
