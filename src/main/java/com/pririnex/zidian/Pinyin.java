package com.pririnex.zidian;

/**
 * A syllable of the pinyin index.
 */
public class Pinyin {
}
