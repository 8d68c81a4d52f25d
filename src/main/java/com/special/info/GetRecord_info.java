/*
 * Holds one watch record. The two int ids default to 0 and the strings to null until set. Only
 * contentid, thumb, description, touxiang and catname have getters, so those five values are all
 * that other code can read from a record.
 */
package com.special.info;

/**
 * One watch record, from the server or from the local table filehistory.
 */
public class GetRecord_info {

	/**
	 * Stays 0 unless setId is called.
	 */
	private int id;

	//本地记录的 threadid 列 (filehistory 第 6 列)
	private int privateId;

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	private String catid;

	/**
	 * Kept as text, matching the varchar contentid column of filehistory.
	 */
	private String contentid;

	private String createtime;

	private String thumb;

	private String description;

	//头像 (栏目图片) 地址
	private String touxiang;

	private String catname;

	public void setId(int id) {
		this.id = id;
	}

	public void setprivateId(int privateId) {
		this.privateId = privateId;
	}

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

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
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

	public String getTouxiang() {
		return touxiang;
	}

	public void setTouxiang(String touxiang) {
		this.touxiang = touxiang;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}
}
