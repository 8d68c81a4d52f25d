/*
 * Stores one focus picture's strings as they are set. Only contentid and thumb have getters, so
 * the title, the description and the status fields cannot be read back through this class.
 */
package com.special.info;

/**
 * One focus picture of the home page, with the request status copied on.
 */
public class FocusPics_info {

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	private String contentid;

	private String title;

	private String thumb;

	private String description;

	public void setAccess(String access) {
		this.access = access;
	}

	public void setAccessinfo(String accessinfo) {
		this.accessinfo = accessinfo;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Kept as a string, the same form the other holders in this package use for contentid.
	 */
	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
