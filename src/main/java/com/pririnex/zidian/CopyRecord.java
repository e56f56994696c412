/*
 * Adds nothing to RecordInfo; the 已复制 searches select it by class.
 */
package com.pririnex.zidian;

import pririnex.english.EnglishChineseEntry;

public class CopyRecord extends RecordInfo {
    public CopyRecord() {
    }

    public CopyRecord(EnglishChineseEntry cy) {
        super(cy);
    }

}
