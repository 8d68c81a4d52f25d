/*
 * Holds one album's fields as strings, plus its list of pictures. The single-valued fields have
 * setters only. getChilds is the one way to fill or read the pictures.
 */
package com.special.info;

import java.util.ArrayList;
import java.util.List;


/**
 * One picture group (album), with the request status copied on; its pictures are in getChilds().
 */
public class PictureGroup_info {

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	private String catid;

	private String contentid;

	private String title;

	private String thumb;

	private String tags;

	private String published;

	private String pv;

	private String comments;

	private String description;

	//图集里的图片
	private List<PictureGroupChilds_info> childs = new ArrayList<PictureGroupChilds_info>();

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

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the list created with the object, so it is never null and starts empty. It is the
	 * stored list itself, not a copy, so adding to the result fills this group.
	 */
	public List<PictureGroupChilds_info> getChilds() {
		return childs;
	}
}
