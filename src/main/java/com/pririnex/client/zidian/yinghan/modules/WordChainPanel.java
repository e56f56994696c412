/*
 * Plays a word-chain game. The player's word must exist, must start with the last letter of the
 * panel's previous word and must not be a word the panel already played. The panel then answers
 * with a random word that starts with the player's last letter. Misses share the lost counter:
 * after three warnings, the fourth miss resets the game. history keeps the panel's played words
 * across games.
 */
package com.pririnex.client.zidian.yinghan.modules;

import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pririnex.english.EnglishChineseEntry;

public class WordChainPanel extends 对话面板模版 {
    /**
     * The panel's last played word. Null means a new game, so the next valid word is accepted
     * without the chain check.
     */
    String last;
    
    /**
     * Misses in the current game, from 0 to 3; reset to 0 only on a loss, never after a good word.
     */
    int lost = 0;
    /**
     * Holds only words the panel played. Player words are never added.
     */
    Map<String,Integer> history = new HashMap<String, Integer>();
    
    @Override
	public String 欢迎语() {
		return "我们一起玩接龙游戏，请输入单词吧";
	}
	
	@Override
	public void 显示欢迎语(){
	  super.显示欢迎语();
	  
	  // With a "text" extra, the panel replies to that word directly, with no lookup and no chain
	  // check.
	  if (getActivity().getIntent().hasExtra("text")){
        Handler ha = new Handler();
	    
        // Runs 500 ms after the greeting, playing from the intent's text extra.
        ha.postDelayed(new Runnable() {

          @Override
          public void run() {
            回复(getActivity().getIntent().getStringExtra("text"));
          }
      	  }
          , 500
          );
	  }
	}
	
	@Override
	public void 答应(final String text) {
		final List<EnglishChineseEntry> ls = getQuery().query(text);

		if (ls.size() > 0) {
			if (last != null){
				// history keys are lower-cased, so the repeat check ignores the case of the
				// player's word.
				boolean exist = history.containsKey(text.toLowerCase());
				
				// The word must not be in history and must start with the previous word's final
				// character, in either case.
				if (!exist && Character.toLowerCase(last.charAt(last.trim().toLowerCase().length() - 1)) == Character.toLowerCase(text.charAt(0))){
					回复(text);
				} else {
					// With lost at 0, 1 and 2 the messages say 3, 2 and 1 chances. The next miss
					// resets the game.
					int time = 3 - lost;
					
					if (time > 0){
					  answerText("回答错了，还有" + time + "次输入机会哦");
					  lost++;
					} else {
					  answerText("哈哈，你输了,我们重新开始，请输入");
					  last = null;
					  lost = 0;
					}
					
				}
			} else {
				回复(text);
			}
		} else if (3 - lost > 0) {
			answerText("单词不正确，还有" + (3 - lost) + "次机会");
			lost++;
		} else {
			answerText("哈哈，你输了,我们重新开始，请输入");
			last = null;
			lost = 0;
		}
	}
	
	public void 回复(String text) {
		Log.i("hf", text.charAt(text.length() - 1) + "");
		
		List<EnglishChineseEntry> ls = getQuery().queryStart(text.charAt(text.length() - 1));
		EnglishChineseEntry phrase;
		
		if (ls.size() > 0){
			phrase = ls.get((int)(Math.random() * ls.size()));
			String tx = des(phrase.get词());
			
			// Up to two re-draws avoid repeating a played word. The last draw may still repeat.
			if (history.containsKey(tx.toLowerCase())){
				//挑第二个
				tx = des(ls.get((int)(Math.random() * ls.size())).get词());
			}
			
			if (history.containsKey(tx.toLowerCase())){
				//挑第三个
				tx = des(ls.get((int)(Math.random() * ls.size())).get词());
			}
			
			// last and history both hold the des form of the chosen word, which the next chain
			// check compares against.
			last = tx;
			
			history.put(tx.toLowerCase(), 1);
			
			answerText(tx);
			正确++;
		} else {
			// With no candidate, last is left as it was, so the player's next word must still
			// follow the panel's earlier word.
			answerText("找不到接龙单词，我输了");
			错误++;
		}
	}
}
