/*
 * Adds nothing to RecordInfo; both 收藏夹 keywords select it by class.
 */
package com.pririnex.zidian;

import pririnex.english.EnglishChineseEntry;

public class FavoriteRecord extends RecordInfo {
    public FavoriteRecord() {
    }

    public FavoriteRecord(EnglishChineseEntry cy) {
        super(cy);
    }

}
