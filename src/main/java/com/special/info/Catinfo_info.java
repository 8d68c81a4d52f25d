/*
 * Holds one channel's fields as strings filled in by setters, each null until set. Readers get
 * catid, name, thumb and description. parentid, childids and the four status fields can be set but
 * not read back from this class.
 */
package com.special.info;

/**
 * One channel (category), with the request status copied on.
 */
public class Catinfo_info {

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	private String catid;

	private String parentid;

	private String name;

	/**
	 * childids is kept as one string as given; nothing here splits it into separate ids.
	 */
	private String childids;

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

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChildids(String childids) {
		this.childids = childids;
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
}
