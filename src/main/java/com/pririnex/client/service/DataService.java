/*
 * Opens each db4o file lazily on first request and keeps it in a static field for the life of the
 * process. The static context must be set before getConfigDB is first called, because the config
 * path comes from its files directory.
 */
package com.pririnex.client.service;

import android.content.Context;

import com.db4o.Db4o;
import com.db4o.ObjectContainer;
import com.pririnex.client.core.FileUtils;

/**
 * The app's two databases: the dictionary, unpacked from assets/template.zip by SetupManager, and
 * the user's records (history, favourites, copied, shared, daily words) in the app's own files.
 */
public class DataService {
	public static Context context;
	static ObjectContainer dataDB;
	static ObjectContainer configDB;

	public static ObjectContainer getDataDB() {
		if (dataDB == null)
			dataDB = Db4o.openFile(FileUtils.getSDPATH() + "/DemoStudio/英汉词典/yinghan.db");
		return dataDB;
	}

	public static ObjectContainer getConfigDB() {
		if (configDB == null)
			configDB = Db4o.openFile(context.getFilesDir() + "/config.db");
		return configDB;
	}
}
