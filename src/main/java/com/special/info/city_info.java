/*
 * Keeps a city's name and code as strings. Only getName reads anything back; the code is set-only.
 */
package com.special.info;

/**
 * A city: its name and its weather code.
 */
public class city_info {

	private String name;

	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
