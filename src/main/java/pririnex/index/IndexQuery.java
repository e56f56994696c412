/*
 * Extends the dictionary search with a database handle and abstract lookups by text, by letter and
 * by field, which each subclass implements.
 */
package pririnex.index;

import com.db4o.ObjectContainer;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import pririnex.zidian.ZDQuery;

/**
 * A search over the entries of one database, by the index fields of the entity class that the
 * subclass names as its type argument.
 */
public abstract class IndexQuery<T> extends ZDQuery<T> {
	ObjectContainer db;

	public IndexQuery(ObjectContainer db) {
		this.db = db;
	}

	public ObjectContainer getDb() {
		return db;
	}

	public Class<?> getEntityClass() {
		Class<?> c = getClass();
		// Walks up from the runtime class to the first superclass declared with type arguments and
		// returns its first argument. Example: for a subclass of IndexQuery<EnglishChineseEntry>,
		// it returns EnglishChineseEntry.class.
		while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
			c = c.getSuperclass();
		}
		return (Class<?>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public abstract List<T> queryString(String s);

	public abstract List<T> queryZi(String s);

	public abstract List<T> queryZM(String s);

	public abstract List<T> queryStart(char c);

	public abstract List<T> queryEnd(char c);

	public abstract List<T> queryBy(String field, Object value);

	@Override
	public List<T> queryBy(String key, String value) {
		return queryBy(key, (Object) value);
	}
}
