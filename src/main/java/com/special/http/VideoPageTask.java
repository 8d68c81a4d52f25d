/*
 * Parses the detail of one video. Here data is a single object, not an rs array, so exactly one
 * Videopage_info is built from the envelope fields and data's contentid, catid, title, thumb, url
 * and description. It is added to the list field, and the list is returned inside a Response.
 */
package com.special.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.special.info.Response;
import com.special.info.Videopage_info;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @ClassName: VideoPageTask
 * @description:视频细节页面请求
 */
public class VideoPageTask extends BaseTask {
	/**
	 * After a successful parse this holds the one entry.
	 */
	ArrayList<Videopage_info> list = new ArrayList<Videopage_info>();

	public VideoPageTask(Context mContext, String url,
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
		// A missing data object makes the first getString call below throw, and BaseTask then
		// returns null.
		JSONObject data = jsonObject.getJSONObject("data");

		Videopage_info videopage_info = new Videopage_info();
		videopage_info.setAccess(access);
		videopage_info.setAccessinfo(accessinfo);
		videopage_info.setState(state);
		videopage_info.setInfo(info);
		

		videopage_info.setContentid(data.getString("contentid"));
		videopage_info.setCatid(data.getString("catid"));
		videopage_info.setTitle(data.getString("title"));
		videopage_info.setThumb(data.getString("thumb"));
		videopage_info.setUrl(data.getString("url"));
		
		videopage_info.setAndroid_500(data.getString("ios_500"));
		videopage_info.setDescription(data.getString("description"));
		Log.i("info", "description"+videopage_info.getDescription());
		
		// Callers read the single entry as the first element of the list.
		list.add(videopage_info);
		
		Response res = new Response();
		res.setListResponse(list);
		return res;

	}

}
