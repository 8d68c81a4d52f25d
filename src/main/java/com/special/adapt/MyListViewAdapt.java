/*
 * Backs a list of saved cities, one row per weather_Info, showing its name, weather text, a
 * rounded temperature in ℃ and a weather icon. Each row's delete button gets its own listener
 * holding that row's position. A click removes the city from CityFragment.city_list and from the
 * adapter's list, redraws, then rewrites the saved city-name array from the rows that remain. The
 * adapter keeps the caller's list by reference, so removals made here are seen by whoever passed
 * it in.
 */
package com.special.adapt;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.ResideMenu.CityFragment;
import com.special.ResideMenu.R;
import com.special.info.weather_Info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;
import com.special.tools.WeatherDrawable;

import java.util.ArrayList;

public class MyListViewAdapt extends BaseAdapter {

	private ArrayList<weather_Info> mWeatherList;
	private Context mContext;
	private class HolderView {
		TextView cityName, tvdis, tvhigh, tvlow, tem;
		RelativeLayout btn_delete;
		ImageView img;
	}
	/**
	 * Cleared and refilled from the remaining rows on every delete click before being saved, so
	 * earlier contents never carry over.
	 */
	ArrayList<String> cityname = new ArrayList<String>();

	public MyListViewAdapt(Context context, ArrayList<weather_Info> weatherList) {
		mWeatherList = weatherList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mWeatherList.size();
	}

	@Override
	public Object getItem(int position) {
		return mWeatherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Removes a row and redraws, but unlike the delete button it leaves CityFragment.city_list and
	 * the saved preferences untouched.
	 */
	public void deleteItet(int pos) {
		mWeatherList.remove(pos);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row layout and holder are built on every call and convertView is not reused, so
		// each listener is bound to the position of the current call.
		HolderView holderCurve = new HolderView();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		RelativeLayout convertViewcurve = (RelativeLayout) inflater.inflate(R.layout.city_list_item,
				null);
		btnOclickListener listener = new btnOclickListener(position);
		holderCurve.cityName = (TextView) convertViewcurve.findViewById(R.id.item_city_name);
		holderCurve.btn_delete = (RelativeLayout) convertViewcurve.findViewById(R.id.item_city_delete);
		holderCurve.img = (ImageView) convertViewcurve.findViewById(R.id.item_city_img);
		holderCurve.tvdis = (TextView) convertViewcurve.findViewById(R.id.item_city_dis);
		holderCurve.tvhigh = (TextView) convertViewcurve.findViewById(R.id.item_city_hith);
		holderCurve.tvlow = (TextView) convertViewcurve.findViewById(R.id.item_city_low);
		holderCurve.tem = (TextView) convertViewcurve.findViewById(R.id.item_city_tem);
		holderCurve.cityName.setText(mWeatherList.get(position).getCityname());
		holderCurve.btn_delete.setOnClickListener(listener);
		holderCurve.tvdis.setText(mWeatherList.get(position).getWeatherString());
		// The temperature string carries a two-character unit suffix that is cut off
		Log.i("info",mWeatherList.get(position).getTemperature().substring(0, mWeatherList.get(position).getTemperature().length()-2));
		// Example: a temperature string of length 6 keeps its first 4 characters, which go through
		// AppUtils.Rounding before ℃ is appended; a string shorter than two characters makes
		// substring throw.
		holderCurve.tem.setText(AppUtils.Rounding(mWeatherList.get(position).getTemperature().substring(0, mWeatherList.get(position).getTemperature().length()-2))+ "℃");
			holderCurve.img.setImageResource(WeatherDrawable.stringToDrawable(
					mWeatherList.get(position).getWeatherString(), 1));
		return convertViewcurve;
	}

	private class btnOclickListener implements View.OnClickListener {
		int position;

		public btnOclickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			Log.i("info","mWeatherList:size"+mWeatherList.size()+";"+position);
			// The rows follow the order the answers came in, so the city goes from
			// CityFragment.city_list by its name.
			CityFragment.city_list.remove(mWeatherList.get(position).getCityname());
			// Must run after the city_list removal above, which reads the name at this position
			// before the row is gone.
			mWeatherList.remove(position);
			Log.i("info","mWeatherList:size"+mWeatherList.size()+";"+position);
			// Redraws the list, so rows below the deleted one get new listeners with their shifted
			// positions.
			refresh();
			cityname.clear();
			for (int i = 0; i < mWeatherList.size(); i++) {
				cityname.add(mWeatherList.get(i).getCityname());
			}
			Log.i("info","cityname:size"+cityname.size()+";"+position);
			// An empty list deletes the saved key rather than storing a zero-length array.
			if (cityname.size() != 0) {
				String[] area = (String[]) cityname.toArray(new String[cityname.size()]);
				AppUtils.setSharedPreference(Constant.PreferencesCityName, mContext, Constant.City_Save_Key, area);
			} else {
				AppUtils.DeletewritePreferences(mContext, Constant.PreferencesCityName, Constant.City_Save_Key);
			}
		}

	}
}
