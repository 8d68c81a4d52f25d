/*
 * Grid adapter for a weather forecast: each cell shows the week day, a low-to-high temperature
 * range and an icon chosen from the weather text through WeatherDrawable.
 */
package com.special.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.special.ResideMenu.R;
import com.special.info.weather_Info;
import com.special.tools.WeatherDrawable;

import java.util.ArrayList;

/**
 *	GridView
 */
public class MyGridViewAdapt extends BaseAdapter {
	private ArrayList<weather_Info> mWeatherList;
	private Context mContext;


	public MyGridViewAdapt(Context context, ArrayList<weather_Info> weatherList) {
		mContext = context;
		mWeatherList=weatherList;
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
		// All items share id 0.
		return 0;
	}

	private class HolderView {
		TextView title;
		ImageView more_btn;
		TextView sub;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell without reusing convertView.
		HolderView holderView = new HolderView();
		LinearLayout lWeather_Item = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.home_gridview_item, null);
		holderView.title = (TextView)lWeather_Item.findViewById(R.id.week_text);
		holderView.sub=(TextView) lWeather_Item.findViewById(R.id.temp_text);
		holderView.more_btn=(ImageView) lWeather_Item.findViewById(R.id.grid_img);
		holderView.title.setText(mWeatherList.get(position).getWeek());
		// The low value loses its last character before the tilde, so low 12℃ and high 20℃ show as
		// 12~20℃; an empty low value makes substring throw.
		holderView.sub.setText(mWeatherList.get(position).getLowtemp().substring(0, mWeatherList.get(position).getLowtemp().length()-1)+"~"+mWeatherList.get(position).getHightemp());
		// The weather text and 2 go to WeatherDrawable.stringToDrawable, whose result is used as
		// the icon's resource id.
		holderView.more_btn.setImageResource(WeatherDrawable.stringToDrawable(mWeatherList.get(position).getWeatherString(), 2));
		return lWeather_Item;
	}

}
