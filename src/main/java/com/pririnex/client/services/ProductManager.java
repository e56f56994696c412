/*
 * Keeps one ProductManager per process, holding the application context rather than an activity.
 * getProductDB opens product.db in the app's files directory on first use and, if it holds no 封面道具
 * objects, installs tools.json: each row's class is instantiated reflectively, must be a 封面道具 with
 * a no-argument constructor, gets its name and is stored, with a single commit at the end.
 */
package com.pririnex.client.services;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.db4o.Db4o;
import com.db4o.ObjectContainer;
import com.pririnex.tools.封面道具;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The product database: the app's tools. On first use it is filled from assets/tools.json, in
 * its order: each row names a tool class and its name.
 */
public class ProductManager {
	static ProductManager service;
	Context context;
	ObjectContainer productDB;

	ProductManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ProductManager getService(Context context) {
		if (service == null)
			service = new ProductManager(context);
		return service;
	}

	public static ProductManager getService(Context context, FragmentManager fragmentManager) {
		return getService(context);
	}

	public ObjectContainer getProductDB() {
		if (productDB == null) {
			productDB = Db4o.openFile(context.getFilesDir() + "/product.db");
			if (productDB.query(封面道具.class).isEmpty())
				install();
		}
		return productDB;
	}

	void install() {
		try {
			InputStream in = context.getAssets().open("tools.json");
			JSONArray tools = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			for (int i = 0; i < tools.length(); i++) {
				JSONObject row = tools.getJSONObject(i);
				封面道具 tool = (封面道具) Class.forName(row.getString("class")).newInstance();
				tool.set名称(row.getString("name"));
				productDB.store(tool);
			}
			productDB.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeAll() {
		if (productDB != null)
			productDB.close();
		// Cleared so the next getProductDB reopens the file and repeats the empty check.
		productDB = null;
	}
}
