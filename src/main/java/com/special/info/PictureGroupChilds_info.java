/*
 * Keeps one picture's fields as strings passed in by setters. Only thumb can be read back, and
 * sort is kept as text, not as a number.
 */
package com.special.info;

/**
 * One picture of a picture group.
 */
public class PictureGroupChilds_info {

	private String pictureid;

	private String contentid;

	private String aid;

	private String image;

	private String note;

	private String url;

	private String thumb;

	private String sort;

	public void setPictureid(String pictureid) {
		this.pictureid = pictureid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
