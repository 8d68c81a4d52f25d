/*
 * Parses the home page focus pictures from data.rs. Each element becomes a FocusPics_info with the
 * envelope fields plus contentid, title, thumb and description. The list field collects them and
 * is returned inside a Response.
 */
package com.special.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.FocusPics_info;
import com.special.info.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @ClassName: FocusPicsTask
 * @description:请求首页焦点图数据
 */
public class FocusPicsTask extends BaseTask {

	/**
	 * 封装焦点图的数据
	 */
	ArrayList<FocusPics_info> list = new ArrayList<FocusPics_info>();

	public FocusPicsTask(Context mContext, String url,
			Map<String, String> map, CallBack cb) {
		super(mContext, url, map, cb);
		// Logs only the url as passed in; the parameter values are appended later, in
		// doInBackground.
		Log.i("info", "主页夹杂is护具" + url);
	}

	@Override
	public Response parseRequestString(String response) {
		JSONObject jsonObject = JSON.parseObject(response);

		String access = jsonObject.getString("access");
		String accessinfo = jsonObject.getString("accessinfo");
		String state = jsonObject.getString("state");
		String info = jsonObject.getString("info");
		// Requires data to be an object with an rs array; otherwise the parse fails and BaseTask
		// returns null.
		JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rs");

		for (int i = 0; i < data.size(); i++) {

			FocusPics_info focusPics_info = new FocusPics_info();
			focusPics_info.setAccess(access);
			focusPics_info.setAccessinfo(accessinfo);
			focusPics_info.setState(state);
			focusPics_info.setInfo(info);
			// Elements must be JSON objects; any other element type ends the parse with an
			// exception.
			JSONObject jsonObject_sub = (JSONObject) data.get(i);
			focusPics_info.setContentid(jsonObject_sub.getString("contentid"));
			focusPics_info.setTitle(jsonObject_sub.getString("title"));
			focusPics_info.setThumb(jsonObject_sub.getString("thumb"));
			focusPics_info.setDescription(jsonObject_sub
					.getString("description"));

			list.add(focusPics_info);

		}
		Response res = new Response();
		res.setListResponse(list);
		return res;

	}
}
