/*
 * Adds nothing to RecordInfo; both 历史记录 keywords select it by class.
 */
package com.pririnex.zidian;

import pririnex.english.EnglishChineseEntry;

public class HistoryRecord extends RecordInfo {
    public HistoryRecord() {
    }

    public HistoryRecord(EnglishChineseEntry cy) {
        super(cy);
    }

}
