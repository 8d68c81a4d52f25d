/*
 * Runs without a layout. onCreate looks up the city once, then stores it or shows a toast, and
 * always finishes. getCity picks a last known location and turns it into a locality name, so it
 * succeeds only when some enabled provider already holds a fix.
 */
package com.special.activity.city;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.special.tools.AppUtils;
import com.special.tools.Constant;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位当前城市：取最后一次定位，用Geocoder得到城市名，存为当前城市后关闭（没有界面）
 */
public class LocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String city = getCity();
		if (city == null || "".equals(city)) {
			Toast.makeText(this, "定位失败，未能获取当前城市", Toast.LENGTH_SHORT).show();
		} else {
			// 城市列表里的名字不带“市”，如“广州”
			if (city.endsWith("市")) {
				// Only one trailing character is removed; names that lack it are stored unchanged.
				city = city.substring(0, city.length() - 1);
			}
			Log.i("info", "定位城市:" + city);
			// 与CityFragment、HomeFragment读取的文件和键相同
			AppUtils.writePreferences(this, Constant.City_Save_Loc,
					Constant.City_Save_Loc, city);
		}
		finish();
	}

	/**
	 * 在已开启的定位方式中找最后一次定位，再反查城市名；没有结果返回null
	 */
	private String getCity() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		// Providers are tried in the order getProviders returns them. The first non-null fix wins,
		// even if another provider's fix is newer.
		for (String provider : locationManager.getProviders(true)) {
			location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				break;
			}
		}
		if (location == null) {
			return null;
		}
		try {
			// 城市列表用中文名
			List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			// A null or empty result, or an IOException from the geocoder, all end in null and the
			// failure toast.
			if (addresses != null && addresses.size() != 0) {
				return addresses.get(0).getLocality();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
