/*
 * A bare data holder with a single name field and no methods.
 */
package com.pririnex.zidian;

/**
 * A radical of the character index, looked up by name.
 */
public class Radical {
	String name;
}
