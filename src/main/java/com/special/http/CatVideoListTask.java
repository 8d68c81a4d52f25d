/*
 * Parses the video list of one category. Each element of the data.rs array becomes a
 * CatVedioList_info that also carries the envelope's access, accessinfo, state and info. The
 * entries are collected into the list field, and a Response wrapping that list is returned for
 * BaseTask to pass to the callback.
 */
package com.special.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.CatVedioList_info;
import com.special.info.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @ClassName: CatVideoListTask
 * @description:获取某一个栏目的视频列表数据请求
 */
public class CatVideoListTask extends BaseTask {
	/**
	 * Each parseRequestString call appends to this list rather than replacing it.
	 */
	ArrayList<CatVedioList_info> list = new ArrayList<CatVedioList_info>();

	public CatVideoListTask(Context mContext, String url,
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
		// data must be an object holding an array named rs; if either is missing a
		// NullPointerException follows, which BaseTask catches, giving a null result.
		JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rs");

		for (int i = 0; i < data.size(); i++) {

			CatVedioList_info catVedioList_info = new CatVedioList_info();
			// The envelope values are copied onto every item, so each entry carries the request
			// status on its own.
			catVedioList_info.setAccess(access);
			catVedioList_info.setAccessinfo(accessinfo);
			catVedioList_info.setState(state);
			catVedioList_info.setInfo(info);
			// A non-object element throws ClassCastException and is handled like any other parse
			// failure.
			JSONObject jsonObject_sub = (JSONObject) data.get(i);
			catVedioList_info.setCatid(jsonObject_sub.getString("catid"));
			catVedioList_info.setName(jsonObject_sub.getString("name"));
			catVedioList_info.setContentid(jsonObject_sub
					.getString("contentid"));
			catVedioList_info.setTitle(jsonObject_sub.getString("title"));
			catVedioList_info.setThumb(jsonObject_sub.getString("thumb"));
			catVedioList_info.setDescription(jsonObject_sub
					.getString("description"));
			Log.i("info", "catVedioListtask"
					+ catVedioList_info.getDescription());
			catVedioList_info.setTags(jsonObject_sub.getString("tags"));
			catVedioList_info.setPublished(jsonObject_sub
					.getString("published"));
			catVedioList_info.setGuid(jsonObject_sub.getString("guid"));
			catVedioList_info.setComments(jsonObject_sub.getString("comments"));

			list.add(catVedioList_info);

		}
		Response res = new Response();
		res.setListResponse(list);
		return res;
	}
}
