/*
 * Parses the channel list. Here data is itself an array, not an object holding rs. Each element
 * becomes a Catinfo_info with the envelope fields plus the catid, parentid, name, childids, thumb
 * and description fields, and the list is returned wrapped in a Response.
 */
package com.special.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.Catinfo_info;
import com.special.info.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @ClassName: CatinfoTask
 * @description:视频频道数据请求
 */
public class CatinfoTask extends BaseTask {
	/**
	 * Appended to by each parse call and then handed out inside the Response.
	 */
	ArrayList<Catinfo_info> list = new ArrayList<Catinfo_info>();

	public CatinfoTask(Context mContext, String url, Map<String, String> map,
			CallBack cb) {
		super(mContext, url, map, cb);
	}

	@Override
	public Response parseRequestString(String response) {
		JSONObject jsonObject = JSON.parseObject(response);

		String access = jsonObject.getString("access");
		String accessinfo = jsonObject.getString("accessinfo");
		String state = jsonObject.getString("state");
		String info = jsonObject.getString("info");
		// A missing data array gives null here, and the size call below throws, which BaseTask
		// turns into a null result.
		JSONArray data = jsonObject.getJSONArray("data");
		// An empty array yields a Response with an empty list rather than null.
		for (int i = 0; i < data.size(); i++) {

			Catinfo_info catinfo_info = new Catinfo_info();
			catinfo_info.setAccess(access);
			catinfo_info.setAccessinfo(accessinfo);
			catinfo_info.setState(state);
			catinfo_info.setInfo(info);
			JSONObject jsonObject_sub = (JSONObject) data.get(i);
			catinfo_info.setCatid(jsonObject_sub.getString("catid"));
			catinfo_info.setParentid(jsonObject_sub.getString("parentid"));
			catinfo_info.setName(jsonObject_sub.getString("name"));
			catinfo_info.setChildids(jsonObject_sub.getString("childids"));
			catinfo_info.setThumb(jsonObject_sub.getString("thumb"));
			catinfo_info.setDescription(jsonObject_sub
					.getString("description"));

			list.add(catinfo_info);

		}
		Response res = new Response();
		res.setListResponse(list);
		return res;

	}

}
