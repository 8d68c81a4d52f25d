/*
 * Parses the browsing-record list from data.rs. Each element becomes a GetRecord_info holding the
 * envelope fields plus the record's catid, contentid, created, thumb, description, catthumb and
 * catname. The entries are collected in the list field and returned inside a Response.
 */
package com.special.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.GetRecord_info;
import com.special.info.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @ClassName: GetrecordTask
 * @description:浏览纪录请求数据
 */
public class GetrecordTask extends BaseTask {
	/**
	 * 封装数据容器
	 */
	ArrayList<GetRecord_info> list = new ArrayList<GetRecord_info>();

	public GetrecordTask(Context mContext, String url,
			Map<String, String> map, CallBack cb) {
		super(mContext, url, map, cb);
	}

	@Override
	public Response parseRequestString(String response) {
		JSONObject jsonObject = JSON.parseObject(response);

		String access = jsonObject.getString("access");
		String accessinfo = jsonObject.getString("accessinfo");
		String state = jsonObject.getString("state");
		String info = jsonObject.getString("info");
		// A missing data object or rs array throws here, which BaseTask catches and turns into a
		// null result.
		JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rs");
		for (int i = 0; i < data.size(); i++) {

			GetRecord_info getRecord_info = new GetRecord_info();
			getRecord_info.setAccess(access);
			getRecord_info.setAccessinfo(accessinfo);
			getRecord_info.setState(state);
			getRecord_info.setInfo(info);
			JSONObject jsonObject_sub = (JSONObject) data.get(i);
			getRecord_info.setCatid(jsonObject_sub.getString("catid"));
			getRecord_info.setContentid(jsonObject_sub.getString("contentid"));
			// The JSON key names differ from the setters here: created feeds createtime, and
			// catthumb below feeds Touxiang.
			getRecord_info.setCreatetime(jsonObject_sub.getString("created"));
			getRecord_info.setThumb(jsonObject_sub.getString("thumb"));
			getRecord_info.setDescription(jsonObject_sub
					.getString("description"));
			getRecord_info.setTouxiang(jsonObject_sub.getString("catthumb"));
			getRecord_info.setCatname(jsonObject_sub.getString("catname"));

			// Entries keep the order of the rs array.
			list.add(getRecord_info);
		}
		Response res = new Response();
		res.setListResponse(list);
		return res;
	}

}
