/*
 * A read-only pair of English and Chinese text, with no setters.
 */
package pririnex.english;

/**
 * An example sentence of an entry: the English text and its Chinese translation.
 */
public class EnglishSentence {
	String 英文;
	String 中文;

	public String get英文() {
		return 英文;
	}

	public String get中文() {
		return 中文;
	}
}
