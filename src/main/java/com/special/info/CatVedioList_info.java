/*
 * Holds one video entry as plain strings copied in through setters. Nothing is parsed or checked,
 * so any field that is not set stays null. Other code can read back only name, contentid, title,
 * thumb, description and touxiang. The access, accessinfo, state, info, catid, tags, published,
 * guid and comments fields have setters only.
 */
package com.special.info;

/**
 * One video of a channel's list, with the request status copied on.
 */
public class CatVedioList_info {

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	private String catid;

	private String name;

	private String contentid;

	private String title;

	/**
	 * Stored exactly as given; this class does no loading or validation.
	 */
	private String thumb;

	private String description;

	private String tags;

	private String published;

	private String guid;

	private String comments;

	//头像 (栏目图片) 地址
	private String touxiang;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getTitle() {
		return title;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setPublished(String published) {
		this.published = published;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}
}
