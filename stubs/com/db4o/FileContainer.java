// Stand-in for db4o's file-backed ObjectContainer (db4o is not served by any registry):
// objects live in a list and commit writes them all as [{"class":..,"object":..}] JSON via Gson.
package com.db4o;

import com.db4o.query.Query;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

final class FileContainer implements ObjectContainer {
	private final File file;
	private final Gson gson = new GsonBuilder().serializeNulls().serializeSpecialFloatingPointValues().create();
	private final List<Object> objects = new ArrayList<>();
	private final Set<Object> stored = Collections.newSetFromMap(new IdentityHashMap<>());
	/** Entries whose class could not be loaded; written back unchanged so they are not lost. */
	private final List<JsonElement> unloadable = new ArrayList<>();
	private boolean closed;

	FileContainer(String path) {
		file = new File(path);
		load();
	}

	@Override
	public Query query() {
		checkOpen();
		return new SodaQuery(objects);
	}

	@Override
	public <T> ObjectSet<T> query(Class<T> cls) {
		checkOpen();
		Result<T> result = new Result<>();
		for (Object o : objects) {
			if (cls.isInstance(o)) {
				result.add(cls.cast(o));
			}
		}
		return result;
	}

	@Override
	public void store(Object o) {
		checkOpen();
		// Storing an object that is already held adds nothing here, while db4o updates it. commit
		// writes every held object, so its changes still reach the file.
		if (o != null && stored.add(o)) {
			objects.add(o);
		}
	}

	@Override
	public void commit() {
		checkOpen();
		JsonArray array = new JsonArray();
		for (Object o : objects) {
			JsonObject entry = new JsonObject();
			entry.addProperty("class", o.getClass().getName());
			entry.add("object", gson.toJsonTree(o, o.getClass()));
			array.add(entry);
		}
		for (JsonElement e : unloadable) {
			array.add(e);
		}
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
			throw new IllegalStateException("cannot create directory " + dir);
		}
		File tmp = new File(file.getPath() + ".tmp");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
			gson.toJson(array, w);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + tmp, e);
		}
		if (!tmp.renameTo(file) && !(file.delete() && tmp.renameTo(file))) {
			throw new IllegalStateException("cannot replace " + file);
		}
	}

	@Override
	public boolean close() {
		if (closed) {
			return false;
		}
		commit();
		closed = true;
		return true;
	}

	private void checkOpen() {
		if (closed) {
			// Use after close throws IllegalStateException here, whereas db4o throws its
			// DatabaseClosedException.
			throw new IllegalStateException("database closed: " + file);
		}
	}

	private void load() {
		if (!file.isFile() || file.length() == 0) {
			return;
		}
		JsonElement root;
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			root = JsonParser.parseReader(r);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
		if (!root.isJsonArray()) {
			throw new IllegalStateException("not a database file: " + file);
		}
		for (JsonElement e : root.getAsJsonArray()) {
			JsonObject entry = e.getAsJsonObject();
			Class<?> cls = loadClass(entry.get("class").getAsString());
			if (cls == null) {
				unloadable.add(e);
			} else {
				store(gson.fromJson(entry.get("object"), cls));
			}
		}
	}

	private static Class<?> loadClass(String name) {
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		if (context != null) {
			try {
				return Class.forName(name, true, context);
			} catch (ClassNotFoundException e) {
				// fall back to the stub's own loader
			}
		}
		try {
			return Class.forName(name, true, FileContainer.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** The ObjectSet handed out by queries: a plain list. */
	static final class Result<T> extends ArrayList<T> implements ObjectSet<T> {
		private static final long serialVersionUID = 1L;

		Result() {
		}

		Result(Collection<? extends T> c) {
			super(c);
		}
	}
}
