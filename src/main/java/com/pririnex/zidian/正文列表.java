/*
 * A plain holder of a title and its text, both null until set.
 */
package com.pririnex.zidian;

/**
 * One block of an answer in the chat panels: a title and its text.
 */
public class 正文列表 {
	String 标题;
	String 简介;

	public String get标题() {
		return 标题;
	}

	public void set标题(String 标题) {
		this.标题 = 标题;
	}

	public String get简介() {
		return 简介;
	}

	public void set简介(String 简介) {
		this.简介 = 简介;
	}
}
