/*
 * Adds nothing to RecordInfo; the 已分享 keywords select it by class.
 */
package com.pririnex.zidian;

import pririnex.english.EnglishChineseEntry;

public class ShareRecord extends RecordInfo {
    public ShareRecord() {
    }

    public ShareRecord(EnglishChineseEntry cy) {
        super(cy);
    }

}
