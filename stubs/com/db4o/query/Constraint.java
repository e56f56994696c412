// Stand-in for db4o's SODA Constraint (db4o is not served by any registry): a
// condition of a query that can be joined with another one by and/or.
package com.db4o.query;

public interface Constraint {
	/** Both this and with must hold. */
	Constraint and(Constraint with);

	/** This or with must hold. */
	Constraint or(Constraint with);
}
