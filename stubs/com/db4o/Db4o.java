// Stand-in for db4o's Db4o factory (db4o is not served by any registry): opens a
// file-backed object container that keeps its objects as a JSON array written with Gson.
package com.db4o;

public class Db4o {
	private Db4o() {
	}

	/** Opens the database file, creating it on the first commit when missing, and loads the objects stored in it. */
	public static ObjectContainer openFile(String path) {
		// This stub sets no file lock, unlike db4o, which refuses a second open of a locked
		// database file.
		return new FileContainer(path);
	}
}
