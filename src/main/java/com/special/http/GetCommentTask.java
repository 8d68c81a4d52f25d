/*
 * Parses one page of comments from data.rs into CommentList_Info entries. The paging values
 * data.totla and data.page are read once and copied onto every comment alongside the envelope
 * fields. The filled list is returned in a Response for the callback.
 */
package com.special.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.CommentList_Info;
import com.special.info.Response;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @ClassName: GetCommentTask
 * @description:请求评论列表数据
 */
public class GetCommentTask extends BaseTask {

	/**
	 * 存放评论列表数据的容器
	 */
	ArrayList<CommentList_Info> list = new ArrayList<CommentList_Info>();

	public GetCommentTask(Context mContext, String url,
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
		JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rs");
		// Because totla and page live only on the entries, a reply whose rs is empty leaves the
		// caller no entry to read them from.
		String totla = jsonObject.getJSONObject("data").getString("totla");
		String page = jsonObject.getJSONObject("data").getString("page");
		for (int i = 0; i < data.size(); i++) {
			CommentList_Info commentList_Info = new CommentList_Info();
			// For example, an rs of 3 comments yields 3 entries that all hold the same totla and
			// page.
			commentList_Info.setTotla(totla);
			commentList_Info.setAccess(access);
			commentList_Info.setAccessinfo(accessinfo);
			commentList_Info.setState(state);
			commentList_Info.setInfo(info);
			commentList_Info.setGetPage(page);
			JSONObject jsonObject_sub = (JSONObject) data.get(i);
			commentList_Info.setContentid(jsonObject_sub.getString("contentid"));
			commentList_Info.setContent(jsonObject_sub.getString("content"));
			commentList_Info.setNickname(jsonObject_sub.getString("nickname"));
			// The JSON key photo feeds setPhotopath.
			commentList_Info.setPhotopath(jsonObject_sub.getString("photo"));
			commentList_Info.setTime(jsonObject_sub.getString("time"));
			list.add(commentList_Info);
		}
		Response res = new Response();
		res.setListResponse(list);
		return res;
	}

}
