/*
 * Parses weather records from data.rs. Each element becomes a weather_Info carrying the envelope
 * fields plus city, conditions, temperatures, wind, humidity and forecast period. The entries are
 * collected in the list field and returned inside a Response for the callback.
 */
package com.special.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.special.info.Response;
import com.special.info.weather_Info;

import java.util.ArrayList;
import java.util.Map;

public class WeatherInfoTask extends BaseTask {
	ArrayList<weather_Info> list = new ArrayList<weather_Info>();

	public WeatherInfoTask(Context mContext, String url,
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
		// A missing data object or rs array throws here, and BaseTask turns that into a null
		// result.
		JSONArray data = jsonObject.getJSONObject("data").getJSONArray("rs");
		for (int i = 0; i < data.size(); i++) {
			weather_Info weather = new weather_Info();
			weather.setAccess(access);
			weather.setAccessinfo(accessinfo);
			weather.setState(state);
			weather.setInfo(info);
			JSONObject jsonObject_sub = (JSONObject) data.get(i);
			weather.setId(jsonObject_sub.getString("id"));
			weather.setCityname(jsonObject_sub.getString("cityname"));
			// The JSON keys weatherinfo and temp feed setWeatherString and setTemperature.
			weather.setWeatherString(jsonObject_sub.getString("weatherinfo"));
			// forcaststartdt is read here and again below, so Time and Forcaststartdt always hold
			// the same value.
			weather.setTime(jsonObject_sub.getString("forcaststartdt"));
			weather.setLowtemp(jsonObject_sub.getString("lowtemp"));
			weather.setHightemp(jsonObject_sub.getString("hightemp"));
			weather.setTemperature(jsonObject_sub.getString("temp"));
			weather.setWindd(jsonObject_sub.getString("windd"));
			weather.setWindv(jsonObject_sub.getString("windv"));
			weather.setForcastenddt(jsonObject_sub.getString("forcastenddt"));
			weather.setForcaststartdt(jsonObject_sub
					.getString("forcaststartdt"));
			weather.setHumidity(jsonObject_sub.getString("humidity"));

			// One entry per rs element, in array order; an empty rs gives an empty list.
			list.add(weather);
		}
		Response res = new Response();
		res.setListResponse(list);
		return res;
	}
}
