/*
 * A read-only link row: only 词 has a getter, and 课本ID stays package-private.
 */
package pririnex.english;

/**
 * One word of a textbook, in the book's order; 词 is encrypted with PLACEHOLDER_KEY2.
 */
public class WordIndex {
	int 课本ID;
	String 词;

	public String get词() {
		return 词;
	}
}
