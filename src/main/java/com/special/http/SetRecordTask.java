/*
 * Sends a record request through BaseTask and ignores the body: parseRequestString always returns
 * null, so the callback always receives null.
 */
package com.special.http;

import android.content.Context;

import com.special.info.Response;

import java.util.Map;

/**
 * 
 * @ClassName: SetRecordTask
 * @description:设置浏览记录请求
 */
public class SetRecordTask extends BaseTask {

	public SetRecordTask(Context mContext, String url,
			Map<String, String> map, CallBack cb) {
		super(mContext, url, map, cb);
	}

	@Override
	public Response parseRequestString(String response) {
		return null;
	}
}
