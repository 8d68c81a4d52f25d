/*
 * Grid adapter that lists city names and gives the selectorcity background to each cell whose name
 * appears in the static CityFragment.city_list.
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

import com.special.ResideMenu.CityFragment;
import com.special.ResideMenu.R;
import com.special.info.city_info;

import java.util.ArrayList;

/**
 *	GridView
 */
public class MyCityViewAdapt extends BaseAdapter {
	private ArrayList<city_info> mWeatherList;
	private Context mContext;


	public MyCityViewAdapt(Context context, ArrayList<city_info> weatherList) {
		mWeatherList=weatherList;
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
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	

	private class HolderView {
		TextView title;
		ImageView iv_select;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = new HolderView();
		LinearLayout lWeather_Item = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.city_grid_item, null);
		holderView.title = (TextView)lWeather_Item.findViewById(R.id.item_city_text);
		holderView.iv_select=(ImageView) lWeather_Item.findViewById(R.id.item_city_iv);
		holderView.title.setText(mWeatherList.get(position).getName());
		// Each selected name is compared with this cell's name by equals; for example, with
		// city_list holding A and B, the cell named B gets the background and cell C keeps the
		// layout default. A duplicate entry only sets the same background twice.
		if(CityFragment.city_list.size()>0){
			for(int i=0;i<CityFragment.city_list.size();i++){
				if(CityFragment.city_list.get(i).equals(mWeatherList.get(position).getName())){
					holderView.iv_select.setBackgroundResource(R.drawable.selectorcity);
				}
			}
		}
		
		return lWeather_Item;
	}

}
