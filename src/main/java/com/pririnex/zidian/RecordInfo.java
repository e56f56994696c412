/*
 * Pairs an entry with a record time. The one-argument constructor leaves time at 0 until setTime
 * is called.
 */
package com.pririnex.zidian;

import pririnex.english.EnglishChineseEntry;

/**
 * A record of the user's (history, favourite, copied, shared, daily word): the entry and the time
 * it was recorded, which the lists order by, newest first.
 */
public class RecordInfo {
	long time;
	EnglishChineseEntry data;

	public RecordInfo() {
	}

	public RecordInfo(EnglishChineseEntry data) {
		this.data = data;
	}

	public EnglishChineseEntry getData() {
		return data;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
