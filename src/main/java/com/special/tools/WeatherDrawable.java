/*
 * Maps a weather description string and a colour flag to an Android drawable resource id for a
 * weather icon. The single static method is a pure lookup with no state: the flag picks one of two
 * parallel if-else chains, and the string is matched exactly against a fixed list of Chinese
 * weather phrases. The black and white chains test the same phrases in the same order and differ
 * only in the drawable suffix, so a phrase added to one chain should be added to the other.
 */
package com.special.tools;

import com.special.ResideMenu.R;

public class WeatherDrawable {
	/**
	 * Returns a resource id and never null or zero from its own code, because every path ends in a
	 * fallback icon.
	 */
	public static int stringToDrawable(String str,int color){
		// Assigned on every branch of both chains, which is why it needs no initial value.
		int re ;
		// Only the exact value 1 selects the black icons; 0, 2, negative values and every other
		// int fall through to the white chain.
		if(color == 1 ){//black
			// The literal is the receiver of equals, so a null str just fails each test and
			// reaches the fallback. Matching is exact and case-sensitive: a phrase with extra
			// spaces or any other wording is not recognised.
			if("晴".equals(str)){
				re = R.drawable.fine_black;
			}else if("晴转多云".equals(str)){
				re = R.drawable.cloud_black;
			}else if("晴转阵雨".equals(str)){
				re = R.drawable.shower_black;
			}else if("多云".equals(str)){
				re = R.drawable.cloud_black;
			}else if("多云转阴".equals(str)){
				re = R.drawable.cloudyday_black;
			}else if("多云转小雨".equals(str)){
				re = R.drawable.drizzle_black;
			}else if("多云转晴".equals(str)){
				re = R.drawable.cloud_black;
			}else if("多云转阵雨".equals(str)){
				re = R.drawable.shower_black;
			}else if("阴".equals(str)){
				re = R.drawable.cloudyday_black;
			}else if("阴转小雨".equals(str)){
				re = R.drawable.drizzle_black;
			}else if("阴转多云".equals(str)){
				re = R.drawable.cloudyday_black;
			}else if("阴转阵雨".equals(str)){
				re = R.drawable.shower_black;
			}else if("阴转小到中雨".equals(str)){
				re = R.drawable.middle_shower_black;
			}else if("小雨".equals(str)){
				re = R.drawable.drizzle_black;
			}else if("小雨转多云".equals(str)){
				re = R.drawable.drizzle_black;
			}else if("小雨转阴".equals(str)){
				re = R.drawable.drizzle_black;
			}else if("小雨转中雨".equals(str)){
				re = R.drawable.middle_rain_black;
			}else if("小到中雨".equals(str)){
				re = R.drawable.middle_rain_black;
			}else if("中雨".equals(str)){
				re = R.drawable.middle_rain_black;
			}else if("中雨转小雨".equals(str)){
				re = R.drawable.middle_rain_black;
			}else if("中雨转多云".equals(str)){
				re = R.drawable.drizzle_black;
			}else if("阵雨".equals(str)){
				re = R.drawable.shower_black;
			}else if("阵雨转多云".equals(str)){
				re = R.drawable.drizzle_black;
			}else if("雷雨".equals(str)){
				re = R.drawable.thunderstorm_black;
			}else if("雷阵雨".equals(str)){
				re = R.drawable.thunderstorm_black;
			}else if("暴雨".equals(str)){
				re = R.drawable.rainstorm_black;
			}else if("特大暴雨".equals(str)){
				re = R.drawable.bigstorm_black;
			}else if("雪".equals(str)){
				re = R.drawable.bigsnow_black;
			}else if("小雪".equals(str)){
				re = R.drawable.bigsnow_black;
			}else if("中雪".equals(str)){
				re = R.drawable.bigsnow_black;
			}else if("大雪".equals(str)){
				re = R.drawable.bigsnow_black;
			}else if("雨夹雪".equals(str)){
				re = R.drawable.rain_sleet_black;
			}else if("台风".equals(str)){
					re = R.drawable.typhoon_black;
			}else{
				re = R.drawable.cloud_black;
			}
		}else{
			if("晴".equals(str)){
				re = R.drawable.fine_white;
			}else if("晴转多云".equals(str)){
				re = R.drawable.cloud_white;
			}else if("晴转阵雨".equals(str)){
				re = R.drawable.shower_white;
			}else if("多云".equals(str)){
				re = R.drawable.cloud_white;
			}else if("多云转阴".equals(str)){
				re = R.drawable.cloudyday_white;
			}else if("多云转小雨".equals(str)){
				re = R.drawable.drizzle_white;
			}else if("多云转晴".equals(str)){
				re = R.drawable.cloud_white;
			}else if("多云转阵雨".equals(str)){
				re = R.drawable.shower_white;
			}else if("阴".equals(str)){
				re = R.drawable.cloudyday_white;
			}else if("阴转小雨".equals(str)){
				re = R.drawable.drizzle_white;
			}else if("阴转多云".equals(str)){
				re = R.drawable.cloudyday_white;
			}else if("阴转阵雨".equals(str)){
				re = R.drawable.shower_white;
			}else if("阴转小到中雨".equals(str)){
				re = R.drawable.middle_shower_white;
			}else if("小雨".equals(str)){
				re = R.drawable.drizzle_white;
			}else if("小雨转多云".equals(str)){
				re = R.drawable.drizzle_white;
			}else if("小雨转阴".equals(str)){
				re = R.drawable.drizzle_white;
			}else if("小雨转中雨".equals(str)){
				re = R.drawable.middle_rain_white;
			}else if("小到中雨".equals(str)){
				re = R.drawable.middle_rain_white;
			}else if("中雨".equals(str)){
				re = R.drawable.middle_rain_white;
			}else if("中雨转小雨".equals(str)){
				re = R.drawable.middle_rain_white;
			}else if("中雨转多云".equals(str)){
				re = R.drawable.drizzle_white;
			}else if("阵雨".equals(str)){
				re = R.drawable.shower_white;
			}else if("阵雨转多云".equals(str)){
				re = R.drawable.drizzle_white;
			}else if("雷雨".equals(str)){
				re = R.drawable.thunderstorm_white;
			}else if("雷阵雨".equals(str)){
				re = R.drawable.thunderstorm_white;
			}else if("暴雨".equals(str)){
				re = R.drawable.rainstorm_white;
			}else if("特大暴雨".equals(str)){
				re = R.drawable.bigstorm_white;
			}else if("雪".equals(str)){
				re = R.drawable.bigsnow_white;
			}else if("小雪".equals(str)){
				re = R.drawable.bigsnow_white;
			}else if("中雪".equals(str)){
				re = R.drawable.bigsnow_white;
			}else if("大雪".equals(str)){
				re = R.drawable.bigsnow_white;
			}else if("雨夹雪".equals(str)){
				re = R.drawable.rain_sleet_white;
			}else if("台风".equals(str)){
				re = R.drawable.typhoon_white;
			}else{
				re = R.drawable.cloud_white;
			}
		}
		return re;
	}
}
