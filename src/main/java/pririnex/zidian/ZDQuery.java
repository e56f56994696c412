/*
 * Base class of the searches. Subclasses implement query, queryAll and queryBy, while the base
 * keeps the input, its kind and the result count as plain settable state.
 */
package pririnex.zidian;

import java.util.List;

/**
 * A dictionary search: query runs the search for what was typed and records the input, the kind of
 * search it took (inputType) and the number found, which the list screen shows as its label.
 */
public abstract class ZDQuery<T> {
	String inputString;
	String inputType;
	int size;

	public abstract List<T> query(String s);

	public abstract List<T> queryAll();

	public abstract List<T> queryBy(String key, String value);

	public boolean isEN(String s) {
		// Needs at least one ASCII letter and nothing else, so an empty string gives false.
		// isPinyin and isWord always give the same answer as this method.
		return s.matches("[a-zA-Z]+");
	}

	public boolean isNumeric(String s) {
		return s.matches("[0-9]+");
	}

	public boolean isPinyin(String s) {
		return isEN(s);
	}

	public boolean isWord(String s) {
		return isEN(s);
	}

	public String getInputString() {
		return inputString;
	}

	public void setInputString(String inputString) {
		this.inputString = inputString;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
