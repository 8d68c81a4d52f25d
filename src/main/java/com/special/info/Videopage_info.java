/*
 * Holds one video's detail fields as strings set one at a time. contentid, catid, title, thumb,
 * android_500 and description can be read back. url and the four status fields are set-only, so
 * android_500 is the only address this class hands out.
 */
package com.special.info;

/**
 * One video's detail page: the request status plus the video's ids, title, picture, addresses and text.
 */
public class Videopage_info {

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	private String contentid;

	private String catid;

	private String title;

	private String thumb;

	private String url;

	//比特率为500的地址
	private String android_500;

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

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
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

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Null until setAndroid_500 is called.
	 */
	public String getAndroid_500() {
		return android_500;
	}

	public void setAndroid_500(String android_500) {
		this.android_500 = android_500;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
