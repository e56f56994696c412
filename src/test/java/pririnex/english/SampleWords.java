package pririnex.english;

import com.db4o.ObjectContainer;
import com.pririnex.client.service.DataService;
import com.pririnex.client.service.EncryptService;

import java.util.Arrays;

/**
 * A few dictionary entries stored as the dictionary keeps them (words encrypted, letters in m0..m6).
 */
public class SampleWords {

	public static void store() throws Exception {
		ObjectContainer db = DataService.getDataDB();
		db.store(entry("happy", "快乐的", "feeling pleasure", "I am happy.", "我很快乐。", "glad", "sad"));
		db.store(entry("apple", "苹果", "a round fruit", "An apple a day.", "一天一个苹果。", null, null));
		db.store(entry("egg", "蛋", "what a hen lays", "A fresh egg.", "一个新鲜的蛋。", null, null));
		db.commit();
	}

	static EnglishChineseEntry entry(String word, String zh, String en, String sentence, String sentenceZh,
			String synonym, String antonym) throws Exception {
		EnglishChineseEntry e = new EnglishChineseEntry();
		e.词 = EncryptService.encrypt("PLACEHOLDER_KEY3", word);
		String[] m = new String[7];
		for (int i = 0; i < word.length() && i < 7; i++)
			m[i] = word.charAt(i) + "";
		e.m0 = m[0]; e.m1 = m[1]; e.m2 = m[2]; e.m3 = m[3]; e.m4 = m[4]; e.m5 = m[5]; e.m6 = m[6];
		e.中释义 = Arrays.asList(zh);
		e.英释义 = en;
		EnglishSentence s = new EnglishSentence();
		s.英文 = sentence;
		s.中文 = sentenceZh;
		e.例句 = Arrays.asList(s);
		if (synonym != null)
			e.同义 = Arrays.asList(EncryptService.encrypt("PLACEHOLDER_KEY3", synonym));
		if (antonym != null)
			e.反义 = Arrays.asList(EncryptService.encrypt("PLACEHOLDER_KEY3", antonym));
		return e;
	}
}
