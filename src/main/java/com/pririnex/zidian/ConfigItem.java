/*
 * A named integer setting. The no-argument constructor leaves the name null and the value 0.
 */
package com.pririnex.zidian;

/**
 * One display setting: its name as the settings panel shows it and its value (a colour, a size,
 * a count or hours).
 */
public class ConfigItem {
	String name;
	int value;

	public ConfigItem() {
	}

	public ConfigItem(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
