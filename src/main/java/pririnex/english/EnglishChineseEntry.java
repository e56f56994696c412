/*
 * Plain data held in package-private fields and read through getters, with no setters or
 * constructors. toString is the only method that turns the stored word back into readable text.
 */
package pririnex.english;

import com.pririnex.client.service.EncryptService;

import java.util.List;

/**
 * One dictionary entry. 词 and id are stored encrypted with PLACEHOLDER_KEY3, as are the words in
 * 同义 and 反义; m0..m6 hold the word's first letters and z0..z3 the first Chinese characters of its
 * meaning, which the queries match field by field.
 */
public class EnglishChineseEntry {
	String id;
	String 词;
	int 等级;
	String m0, m1, m2, m3, m4, m5, m6;
	String z0, z1, z2, z3;
	List<String> tags;
	Phonetic 读音;
	List<String> 中释义;
	String 英释义;
	String 释义;
	List<EnglishSentence> 例句;
	List<String> 同义;
	List<String> 反义;
	boolean 有图;

	public String getId() {
		return id;
	}

	public String get词() {
		return 词;
	}

	public Phonetic get读音() {
		return 读音;
	}

	public List<String> get中释义() {
		return 中释义;
	}

	public String get英释义() {
		return 英释义;
	}

	public String get释义() {
		return 释义;
	}

	public List<EnglishSentence> get例句() {
		return 例句;
	}

	public List<String> get同义() {
		return 同义;
	}

	public List<String> get反义() {
		return 反义;
	}

	public boolean is有图() {
		return 有图;
	}

	/**
	 * The word as a reader sees it.
	 */
	@Override
	public String toString() {
		try {
			// If decryption throws, the stored text is returned unchanged, so toString itself does
			// not fail on a value that cannot be decrypted.
			return EncryptService.decrypt("PLACEHOLDER_KEY3", 词);
		} catch (Exception e) {
			return 词;
		}
	}
}
