package com.special.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.Response;

import java.util.Map;

/**
 * 
 * @ClassName: AddCommentTask
 * @description:发表评论网络请求
 * 
 */
public class AddCommentTask extends BaseTask {

	public AddCommentTask(Context mContext, String url,
			Map<String, String> map, CallBack cb) {
		super(mContext, url, map, cb);
	}

	/**
	 * Reads the common envelope fields and the data array, and returns a Response holding that
	 * array, so the callback gets null only when the request or the parse fails.
	 */
	@Override
	public Response parseRequestString(String response) {
		JSONObject jsonObject = JSON.parseObject(response);
		String access = jsonObject.getString("access");
		String accessinfo = jsonObject.getString("accessinfo");
		String state = jsonObject.getString("state");
		String info = jsonObject.getString("info");
		JSONArray data = jsonObject.getJSONArray("data");
		Response res = new Response();
		res.setListResponse(data);
		return res;
	}

}
