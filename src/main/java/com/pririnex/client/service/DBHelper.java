/*
 * Only a subclass that fixes T to a concrete class works: find reads that class from
 * getGenericSuperclass and asks the database for every stored object of it.
 */
package com.pririnex.client.service;

import com.db4o.ObjectContainer;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Lists the objects of one class from a database; the class is the type argument of an
 * anonymous subclass: new DBHelper<Tool>(db) {}.find().
 */
public abstract class DBHelper<T> {
	ObjectContainer db;

	public DBHelper(ObjectContainer db) {
		this.db = db;
	}

	@SuppressWarnings("unchecked")
	public List<T> find() {
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
		return db.query((Class<T>) type.getActualTypeArguments()[0]);
	}
}
