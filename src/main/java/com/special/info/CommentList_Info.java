/*
 * Holds one comment's text, nickname, photo path and time, along with the request status and the
 * list's total and page. All of these are strings set one by one. The four status fields have
 * setters only; every other field can be read back.
 */
package com.special.info;

/**
 * One comment, with the request status and the list's total and page copied on.
 */
public class CommentList_Info {

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	//评论总数
	private String totla;

	//当前页
	private String getPage;

	private String contentid;

	private String content;

	private String nickname;

	private String photopath;

	private String time;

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
	 * Returned as stored text, so callers that need a number must parse it themselves and handle
	 * null.
	 */
	public String getTotla() {
		return totla;
	}

	public void setTotla(String totla) {
		this.totla = totla;
	}

	public String getGetPage() {
		return getPage;
	}

	public void setGetPage(String getPage) {
		this.getPage = getPage;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
