package com.pririnex.zidian;

/**
 * A stroke count of the character index.
 */
public class Stroke {
}
