/*
 * Holds a single string, 美音标, with a getter and no setter.
 */
package pririnex.english;

/**
 * The pronunciation of an entry.
 */
public class Phonetic {
	String 美音标;

	public String get美音标() {
		return 美音标;
	}
}
