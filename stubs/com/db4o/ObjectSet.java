// Stand-in for db4o's ObjectSet (db4o is not served by any registry): a query
// result, a plain java.util.List of the matching objects.
package com.db4o;

import java.util.List;

public interface ObjectSet<T> extends List<T> {
}
