/*
 * Stores title, content and time as given through setters; each stays null until set.
 */
package com.special.info;

/**
 * One history entry: title, content and time.
 */
public class History_Info {

	private String title;

	private String content;

	private String time;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
