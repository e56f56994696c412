// Stand-in for db4o's SODA query engine (db4o is not served by any registry): evaluates
// field-equality constraints, and/or groups and descending orderings over stored objects.
package com.db4o;

import com.db4o.query.Constraint;
import com.db4o.query.Query;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class SodaQuery implements Query {
	/** Marks a field the object does not have (or a path through a null). */
	private static final Object MISSING = new Object();

	private final Shared shared;
	private final List<String> path;

	SodaQuery(List<Object> candidates) {
		this(new Shared(candidates), new ArrayList<>());
	}

	private SodaQuery(Shared shared, List<String> path) {
		this.shared = shared;
		this.path = path;
	}

	@Override
	public Constraint constrain(Object o) {
		Cond c = new Leaf(shared, path, o);
		shared.top.add(c);
		return c;
	}

	@Override
	public Query descend(String fieldName) {
		List<String> p = new ArrayList<>(path);
		p.add(fieldName);
		return new SodaQuery(shared, p);
	}

	@Override
	public Query orderDescending() {
		shared.orders.add(path);
		return this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <Extent> ObjectSet<Extent> execute() {
		List<Object> result = new ArrayList<>();
		for (Object o : new ArrayList<>(shared.candidates)) {
			boolean ok = true;
			for (Cond c : shared.top) {
				if (!c.matches(o)) {
					ok = false;
					break;
				}
			}
			if (ok) {
				result.add(o);
			}
		}
		if (!shared.orders.isEmpty()) {
			result.sort((a, b) -> {
				for (List<String> p : shared.orders) {
					int r = compareDescending(resolve(a, p), resolve(b, p));
					if (r != 0) {
						return r;
					}
				}
				return 0;
			});
		}
		return (ObjectSet<Extent>) new FileContainer.Result<>(result);
	}

	/** State shared by a query and all nodes descended from it. */
	private static final class Shared {
		final List<Object> candidates;
		/** Constraints that are ANDed together; and/or groups replace their parts here. */
		final List<Cond> top = new ArrayList<>();
		final List<List<String>> orders = new ArrayList<>();

		Shared(List<Object> candidates) {
			this.candidates = candidates;
		}
	}

	private abstract static class Cond implements Constraint {
		final Shared shared;

		Cond(Shared shared) {
			this.shared = shared;
		}

		abstract boolean matches(Object candidate);

		@Override
		public Constraint and(Constraint with) {
			return join(with, true);
		}

		@Override
		public Constraint or(Constraint with) {
			return join(with, false);
		}

		private Constraint join(Constraint with, boolean and) {
			if (!(with instanceof Cond) || ((Cond) with).shared != shared) {
				throw new IllegalArgumentException("constraint from another query: " + with);
			}
			Cond other = (Cond) with;
			removeFromTop(this);
			removeFromTop(other);
			Cond group = new Group(shared, this, other, and);
			shared.top.add(group);
			return group;
		}

		private void removeFromTop(Cond c) {
			for (int i = 0; i < shared.top.size(); i++) {
				if (shared.top.get(i) == c) {
					shared.top.remove(i);
					return;
				}
			}
		}
	}

	private static final class Group extends Cond {
		private final Cond a;
		private final Cond b;
		private final boolean and;

		Group(Shared shared, Cond a, Cond b, boolean and) {
			super(shared);
			this.a = a;
			this.b = b;
			this.and = and;
		}

		@Override
		boolean matches(Object candidate) {
			return and ? a.matches(candidate) && b.matches(candidate) : a.matches(candidate) || b.matches(candidate);
		}
	}

	private static final class Leaf extends Cond {
		private final List<String> path;
		private final Object value;

		Leaf(Shared shared, List<String> path, Object value) {
			super(shared);
			this.path = path;
			this.value = value;
		}

		@Override
		boolean matches(Object candidate) {
			Object v = resolve(candidate, path);
			if (v == MISSING) {
				return false;
			}
			if (value instanceof Class) {
				return ((Class<?>) value).isInstance(v);
			}
			if (v instanceof Collection) {
				for (Object e : (Collection<?>) v) {
					if (same(e, value)) {
						return true;
					}
				}
				return false;
			}
			if (v != null && v.getClass().isArray()) {
				for (int i = 0, n = Array.getLength(v); i < n; i++) {
					if (same(Array.get(v, i), value)) {
						return true;
					}
				}
				return false;
			}
			return same(v, value);
		}
	}

	/** The value at the end of the field path, or MISSING when a field is absent or a link is null. */
	private static Object resolve(Object o, List<String> path) {
		Object v = o;
		for (String name : path) {
			if (v == null) {
				return MISSING;
			}
			Field f = findField(v.getClass(), name);
			if (f == null) {
				return MISSING;
			}
			try {
				f.setAccessible(true);
				v = f.get(v);
			} catch (IllegalAccessException | RuntimeException e) {
				return MISSING;
			}
		}
		return v;
	}

	private static Field findField(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	private static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (a instanceof Number && b instanceof Number) {
			return compareNumbers((Number) a, (Number) b) == 0;
		}
		return a.equals(b);
	}

	private static boolean integral(Number n) {
		return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
	}

	private static int compareNumbers(Number a, Number b) {
		if (integral(a) && integral(b)) {
			return Long.compare(a.longValue(), b.longValue());
		}
		try {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		} catch (NumberFormatException e) {
			return Double.compare(a.doubleValue(), b.doubleValue());
		}
	}

	/** Larger values first; null, missing and incomparable values after the rest. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static int compareDescending(Object a, Object b) {
		boolean na = a == null || a == MISSING;
		boolean nb = b == null || b == MISSING;
		if (na || nb) {
			return na == nb ? 0 : (na ? 1 : -1);
		}
		if (a instanceof Number && b instanceof Number) {
			return compareNumbers((Number) b, (Number) a);
		}
		if (a instanceof Comparable && a.getClass().isInstance(b)) {
			return ((Comparable) b).compareTo(a);
		}
		if (b instanceof Comparable && b.getClass().isInstance(a)) {
			return -((Comparable) a).compareTo(b);
		}
		return 0;
	}
}
