/*
 * Read-only textbook data. id is the key that WordIndex.课本ID refers to, and the counts are stored
 * values returned as they are, not computed from the words.
 */
package pririnex.english;

/**
 * A textbook: its group, its name (encrypted with PLACEHOLDER_KEY1) and the number of its units
 * and words. Its words are the WordIndex rows whose 课本ID is its id.
 */
public class Textbook {
	int id;
	String 分组;
	String 名称;
	int 单元数;
	int 单词数;

	public int getId() {
		return id;
	}

	public String get名称() {
		return 名称;
	}

	public int get单元数() {
		return 单元数;
	}

	public int get单词数() {
		return 单词数;
	}
}
