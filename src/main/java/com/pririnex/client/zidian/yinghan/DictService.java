/*
 * Stamps a record with the current time and stores it in the config database. It commits at once,
 * so each favourite, copy or share is written as soon as it is made.
 */
package com.pririnex.client.zidian.yinghan;

import com.db4o.ObjectContainer;
import com.pririnex.client.core.Utils;
import com.pririnex.client.service.DataService;
import com.pririnex.zidian.RecordInfo;

/**
 * Stores the user's records (history, favourites, copied, shared) in the config database.
 */
public class DictService {

	public static void save(RecordInfo record) {
		record.setTime(Utils.time());
		ObjectContainer db = DataService.getConfigDB();
		db.store(record);
		db.commit();
	}
}
