/*
 * Holds one day's weather for a city. Every reading is stored as a string exactly as set, plus a
 * drawable id and a picture address. Getters exist for the readings, info, img, imgurl and week;
 * access, accessinfo, state, id and the two forcast fields are set-only. No units or formats are
 * checked, so callers display or parse the text as they need.
 */
package com.special.info;

/**
 * One day's weather of a city, with the request status copied on.
 */
public class weather_Info {

	private String access;

	private String accessinfo;

	private String state;

	private String info;

	private String id;

	private String cityname;

	private String weatherString;

	private String time;

	/**
	 * lowtemp, hightemp and temperature are separate strings; nothing here keeps them consistent
	 * with each other or numeric.
	 */
	private String lowtemp;

	private String hightemp;

	private String temperature;

	private String windd;

	private String windv;

	private String forcastenddt;

	private String forcaststartdt;

	private String humidity;

	//本地图片的资源 id (drawable)
	private int img;

	//图片地址
	private String imgurl;

	//星期
	private String week;

	public void setAccess(String access) {
		this.access = access;
	}

	public void setAccessinfo(String accessinfo) {
		this.accessinfo = accessinfo;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getWeatherString() {
		return weatherString;
	}

	public void setWeatherString(String weatherString) {
		this.weatherString = weatherString;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLowtemp() {
		return lowtemp;
	}

	public void setLowtemp(String lowtemp) {
		this.lowtemp = lowtemp;
	}

	public String getHightemp() {
		return hightemp;
	}

	public void setHightemp(String hightemp) {
		this.hightemp = hightemp;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWindd() {
		return windd;
	}

	public void setWindd(String windd) {
		this.windd = windd;
	}

	public String getWindv() {
		return windv;
	}

	public void setWindv(String windv) {
		this.windv = windv;
	}

	public void setForcastenddt(String forcastenddt) {
		this.forcastenddt = forcastenddt;
	}

	public void setForcaststartdt(String forcaststartdt) {
		this.forcaststartdt = forcaststartdt;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	/**
	 * Returns 0 when setImg was never called, and Android never uses 0 as a resource id.
	 */
	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	/**
	 * imgurl and img are independent; setting one neither clears nor derives the other.
	 */
	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
