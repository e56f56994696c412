// Stand-in for db4o's ObjectContainer (db4o is not served by any registry): the
// handful of members the app uses, backed by an in-memory list saved to a JSON file.
package com.db4o;

import com.db4o.query.Query;

public interface ObjectContainer {
	/** A new SODA query over all stored objects. */
	Query query();

	/** All stored instances of cls or its subclasses, in storage order. */
	<T> ObjectSet<T> query(Class<T> cls);

	/** Stores a new object; storing an already stored instance (identity) updates it. */
	void store(Object o);

	/** Writes all objects to the file. */
	void commit();

	/** Commits and releases the container; false when it was already closed. */
	boolean close();
}
