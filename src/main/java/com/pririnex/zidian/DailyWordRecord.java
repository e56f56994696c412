/*
 * Adds nothing to RecordInfo; the daily keywords select it by its class.
 */
package com.pririnex.zidian;

import pririnex.english.EnglishChineseEntry;

public class DailyWordRecord extends RecordInfo {

    public DailyWordRecord() {
    }

    public DailyWordRecord(EnglishChineseEntry cy) {
        super(cy);
    }

}
