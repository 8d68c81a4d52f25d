/*
 * Holds the data for one channel: a name, three stream addresses keyed by bitrate, a content id
 * and a guid, filled either by the full constructor or through the setters.
 */
package io.vov.vitamio.bean;

public class TvCount {
	
	//频道名称
	private String name;

	//比特率为200的地址
	private String url_200;
	
	//比特率为500的地址
	private String url_500;
	
	//比特率为2000的地址
	private String url_2000;
	
	private String contentid;
	
	//字符串表示的频道对象的唯一标识
	private String guid;

	public TvCount(String name, String url_200, String url_500, String url_2000,
			String contentid, String guid) {
		super();
		this.name = name;
		this.url_200 = url_200;
		this.url_500 = url_500;
		this.url_2000 = url_2000;
		this.contentid = contentid;
		this.guid = guid;
	}
	
	/**
	 * Leaves all six fields null until a setter runs. No value is checked anywhere, so callers
	 * must handle a missing name or address.
	 */
	public TvCount() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl_200() {
		return url_200;
	}

	public void setUrl_200(String url_200) {
		this.url_200 = url_200;
	}

	public String getUrl_500() {
		return url_500;
	}

	public void setUrl_500(String url_500) {
		this.url_500 = url_500;
	}

	public String getUrl_2000() {
		return url_2000;
	}

	public void setUrl_2000(String url_2000) {
		this.url_2000 = url_2000;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
