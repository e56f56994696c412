/*
 * Describes a menu tool with a name and a last-use time that is saved to the product database.
 * Subclasses supply the icon and may override 执行 to do the work.
 */
package com.pririnex.tools;

import android.content.Context;

import com.db4o.ObjectContainer;
import com.pririnex.client.core.Utils;
import com.pririnex.client.services.ProductManager;

/**
 * A tool of the left menu, kept in the product database with its name and the time it was last
 * used (0: never).
 */
public abstract class 封面道具 {
	String 名称;
	long 最近使用时间;

	public String get名称() {
		return 名称;
	}

	public void set名称(String 名称) {
		this.名称 = 名称;
	}

	public abstract int get图标();

	public long get最近使用时间() {
		return 最近使用时间;
	}

	/**
	 * What the menu calls: records the time of use, then runs the tool.
	 */
	public boolean 开始执行(Context context, Object message) {
		// The time is stored and committed before 执行 runs, so the use is kept even if the tool
		// then throws or returns false.
		最近使用时间 = Utils.time();
		ObjectContainer db = ProductManager.getService(context).getProductDB();
		db.store(this);
		db.commit();
		return 执行(context, message);
	}

	public boolean 执行(Context context, Object message) {
		return true;
	}
}
