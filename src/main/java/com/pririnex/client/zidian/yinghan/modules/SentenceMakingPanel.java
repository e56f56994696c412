/*
 * Replies to a word with one example sentence from its first match: the English, passed through
 * des, as the title, and the Chinese as 简介, which is also spoken through speakA and adds to 正确. A
 * word with no match gets a not-found text and adds to 错误.
 */
package com.pririnex.client.zidian.yinghan.modules;

import com.pririnex.zidian.正文列表;

import java.util.ArrayList;
import java.util.List;

import pririnex.english.EnglishSentence;
import pririnex.english.EnglishChineseEntry;

public class SentenceMakingPanel extends 对话面板模版 {
    @Override
    public String 欢迎语() {
        return "请输入需要造句的单词";
    }

    @Override
    public void 答应(final String text) {
        final List<EnglishChineseEntry> ls = getQuery().query(text);

        if (ls.size() > 0) {

            List<正文列表> answers = new ArrayList<正文列表>();

            EnglishChineseEntry phrase = ls.get(0);

            StringBuffer sb = new StringBuffer();

            // Random example with index in [0, size). The English side is decoded with des, and
            // the Chinese side is shown and spoken as stored.
            EnglishSentence sentence = phrase.get例句().get((int)(Math.random() * phrase.get例句().size()));
                
            正文列表 example = new 正文列表();
            example.set标题(des(sentence.get英文()));
            example.set简介(sentence.get中文());

            answers.add(example);


            // answerList always gets a one-item list here.
            answerList(answers);
            speakA(sentence.get中文());
            正确++;
	    } else {
            answerText("未找到该单词");
            错误++;
	    }
    }
}
