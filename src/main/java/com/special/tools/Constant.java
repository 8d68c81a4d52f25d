/*
 * Holds the app's shared string constants: preference file and key names, the network-state values
 * that AppUtils.testConnectivityManager returns, storage folders, and a base request address with
 * name=value query fragments for its actions and key.
 */
package com.special.tools;

import android.os.Environment;

/**
 * Shared keys, paths and request fragments. MEMORY_PATH is the folder that the
 * AppUtils file methods use.
 */
public class Constant {

	// 存储天气信息和城市名称
	public static final String PreferencesWeatherInfo = "weather";
	public static final String PreferencesCityName = "cityname";

	// 新浪分享
	public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";// appkey

	// 网络是否设置
	public static final String Net_SET = "Net_Set";
	/**
	 * testConnectivityManager returns one of these three, or null for other network types; compare
	 * against these constants rather than literals.
	 */
	public static final String NET_WIFI = "wifi";
	public static final String NET_THREEG = "3G";
	/**
	 * This is the four-letter text "null", not a null reference.
	 */
	public static final String NET_NULL = "null";

	// 存储首页图数据
	public static final String Home_Time_Curr = "Home_Time_Curr";

	// 图片存储地址
	public static final String SD_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/download/image/";
	/**
	 * Starts and ends with /: AppUtils appends file names directly and joins it under
	 * Environment.getDataDirectory(), and saveBitmapAsJPG recognises data-directory paths by the
	 * package folder in it, so changing it moves where files land.
	 */
	public static final String MEMORY_PATH = "/data/com.special.ResideMenu/";

	// 反馈
	public static final String Send_Message = "message";

	// 城市与省保存
	public static final String City_Save_Loc = "City_Save_Loc";
	public static final String City_Save_Key = "City_Save_Key";

	// URl
	public static final String auth_key = "auth_key=YOUR_AUTH_KEY";
	/**
	 * Already carries a query string; auth_key and the action constants are name=value pairs with
	 * no leading separator.
	 */
	public static final String BaseUrl = "http://cms.example:8888/app/?app=ios&controller=cmsapi&type=0";

	// 以下是定义的baiseurl的action
	// 首页图
	public static final String focusPics = "action=focusPics";

	// 频道首页
	public static final String catinfo = "action=catinfo";

	// 气象访问的url
	public static final String weatherdata = "action=weatherdata";

	// 图片详情页
	public static final String catPicturelist = "action=catPicturelist";

	// 评论
	public static final String addcomment = "action=addcomment";

	// 评论列表
	public static final String getcommentlist = "action=getcommentlist";

	// 视频
	public static final String videopage = "action=videopage";

	// 视频列表
	public static final String catvideolist = "action=catvideolist";

	// 云记录setrecord
	public static final String setrecord = "action=setrecord";

	// 云记录getrecord
	public static final String getrecord = "action=getrecord";
	
	//反馈fankui
	public static final String fankui="action=fankui";

}
