// Stand-in for db4o's SODA Query (db4o is not served by any registry): constraints
// on fields by equality, and/or groups, and descending ordering, evaluated in memory.
package com.db4o.query;

import com.db4o.ObjectSet;

public interface Query {
	/** A Class restricts candidates to its instances; any other value requires this node's field to equal it. */
	Constraint constrain(Object o);

	/** The query node for the named field of the candidates (looked up through the class hierarchy). */
	Query descend(String fieldName);

	/** Sorts the result by this node's field, largest first. */
	Query orderDescending();

	/** Runs the query; results are in storage order unless an ordering was asked. */
	<Extent> ObjectSet<Extent> execute();
}
