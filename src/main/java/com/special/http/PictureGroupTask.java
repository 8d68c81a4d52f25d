/*
 * Parses picture groups in two levels. Each element of data.rs becomes a PictureGroup_info with
 * the envelope fields and its own fields. Then each object in that element's picture_gorup array
 * becomes a PictureGroupChilds_info, added to the group's getChilds() list. The finished groups
 * are collected in the list field and returned inside a Response.
 */
package com.special.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.PictureGroupChilds_info;
import com.special.info.PictureGroup_info;
import com.special.info.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @ClassName: PictureGroupTask
 * @description:图集列表数据请求
 * 
 */
public class PictureGroupTask extends BaseTask {

	ArrayList<PictureGroup_info> list = new ArrayList<PictureGroup_info>();

	public PictureGroupTask(Context mContext, String url,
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
		// A missing data object or rs array throws, and BaseTask then returns null to the
		// callback.
		JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rs");
		
		for (int i = 0; i < data.size(); i++) {
			PictureGroup_info group_info = new PictureGroup_info();
			group_info.setAccess(access);
			group_info.setAccessinfo(accessinfo);
			group_info.setState(state);
			group_info.setInfo(info);
			JSONObject jsonObject_sub = (JSONObject) data.get(i);
			group_info.setCatid(jsonObject_sub.getString("catid"));
			group_info.setContentid(jsonObject_sub.getString("contentid"));
			group_info.setTitle(jsonObject_sub.getString("title"));
			group_info.setThumb(jsonObject_sub.getString("thumb"));
			group_info.setTags(jsonObject_sub.getString("tags"));
			group_info.setPublished(jsonObject_sub.getString("published"));
			group_info.setPv(jsonObject_sub.getString("pv"));
			group_info.setComments(jsonObject_sub.getString("comments"));
			group_info.setDescription(jsonObject_sub.getString("description"));
			
			// Fetches the same element again to reach its picture_gorup array; if the array is
			// missing, the size call below throws and the whole parse yields null.
			JSONObject group = (JSONObject) data.get(i);
			JSONArray picture_gorup = group.getJSONArray("picture_gorup");
			for (int j = 0; j < picture_gorup.size(); j++) {
				// Child elements must be JSON objects as well.
				JSONObject js = (JSONObject) picture_gorup.get(j);
				PictureGroupChilds_info gorupinfo = new PictureGroupChilds_info();
				gorupinfo.setPictureid(js.getString("pictureid"));
				gorupinfo.setContentid(js.getString("contentid"));
				gorupinfo.setAid(js.getString("aid"));
				gorupinfo.setImage(js.getString("image"));
				gorupinfo.setNote(js.getString("note"));
				gorupinfo.setUrl(js.getString("url"));
				gorupinfo.setThumb(js.getString("thumb"));
				gorupinfo.setSort(js.getString("sort"));
				// Relies on getChilds() returning a list that is already created.
				group_info.getChilds().add(gorupinfo);
			}
			// The group is added only after all its children, so a failure inside the inner loop
			// drops the whole response, not just this group.
			list.add(group_info);
			// Logs the running group count and the child count of the first group only.
			Log.i("info", "task:" + list.size() +list.get(0).getChilds().size());
		}
		Response res = new Response();
		res.setListResponse(list);
		return res;
	}

}
