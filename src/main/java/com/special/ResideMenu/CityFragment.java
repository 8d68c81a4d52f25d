/*
 * Shows the saved cities with their current weather and lets the user pick one as the current
 * city. onCreateView builds the views. initView fills the current-city label. loadPreferance
 * copies the saved city names into the static city_list and, when there are any, calls loadData,
 * which sends one weather request per city. Each answer is merged into the static weatherCurrInfos
 * list and the adapter is rebuilt over it, so rows appear one by one as answers arrive. A row
 * click saves that city and switches the host to HomeFragment; onResume reloads the list only when
 * the static flag is set.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.special.activity.city.CityActivity;
import com.special.activity.city.LocationActivity;
import com.special.adapt.MyListViewAdapt;
import com.special.http.BaseTask;
import com.special.http.WeatherInfoTask;
import com.special.info.Response;
import com.special.info.weather_Info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CityFragment extends Fragment implements View.OnClickListener {
	private ImageView title_bar_menu;
	private View city_add_layout;
	private ListView city_listview;
	private ProgressBar city_progress;
	private View parentView;
	private ResideMenu resideMenu;
	Context mcontext;
	public static Handler handlerCurr;
	public static Handler handlerDel;
	private TextView local_city_name;
	private static MyListViewAdapt mAdapt;
	/**
	 * Static, so it is shared by every instance; it is cleared at the start of each loadData and
	 * then grows by one entry per weather answer.
	 */
	private static ArrayList<weather_Info> weatherCurrInfos = new ArrayList<weather_Info>();
	/**
	 * City names from preferences, in saved order; being public static, the list outlives this
	 * fragment and can be read by other classes.
	 */
	public static ArrayList<String> city_list = new ArrayList<String>();
	/**
	 * When true, the next onResume reloads the city list and sets the flag back to false.
	 */
	public static boolean flag=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.city, container, false);
		initView();

		title_bar_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The menu button toggles the reside menu between open and closed.
				if (resideMenu.isOpened())
					resideMenu.closeMenu();
				else
					resideMenu.openMenu();
			}

		});
		city_add_layout.setOnClickListener(this);
		city_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// While the menu is open, a row click only closes it and leaves the current city
				// unchanged.
				if (resideMenu.isOpened())
					resideMenu.closeMenu();
				else {
					// The chosen city is saved under City_Save_Loc, the same key initView reads
					// back into local_city_name. The row shows weatherCurrInfos, in the order the
					// answers came, so the name is taken from there.
					AppUtils.writePreferences(getActivity(), Constant.City_Save_Loc,
							Constant.City_Save_Loc, weatherCurrInfos.get(position).getCityname());
					local_city_name.setText(weatherCurrInfos.get(position).getCityname());
					HomeFragment home = new HomeFragment();
					// The title goes through HomeFragment's static setter, not through the new
					// instance.
					HomeFragment.setTitleName(weatherCurrInfos.get(position).getCityname());
					((MenuActivity) getActivity()).changeFragment(home);
					Toast.makeText(getActivity(),
							"设置" + weatherCurrInfos.get(position).getCityname() + "为当前城市", Toast.LENGTH_SHORT).show();
				}

			}
		});
        // LocationActivity is started every time this view is created, including each time the
        // screen is chosen from the menu.
        Intent intent=new Intent(getActivity(),LocationActivity.class);
        startActivity(intent);
		return parentView;
	}

	public void initView() {

		title_bar_menu = (ImageView) parentView
				.findViewById(R.id.title_bar_menu);
		city_add_layout = parentView.findViewById(R.id.city_add_layout);
		city_listview = (ListView) parentView.findViewById(R.id.city_listview);
		city_progress = (ProgressBar) parentView
				.findViewById(R.id.city_progress);
		local_city_name = (TextView) parentView
				.findViewById(R.id.local_city_name);
		// Shows the city last chosen as current; the row click writes the same key.
		local_city_name.setText(AppUtils.readPreferences(getActivity(),
				Constant.City_Save_Loc, Constant.City_Save_Loc));
		mcontext = getActivity();
		loadPreferance();

		MenuActivity parentActivity = (MenuActivity) getActivity();// 获取宿主activity
		resideMenu = parentActivity.getResideMenu();

	}

	public void loadPreferance() {

		// A null result only shows a toast and leaves the progress bar as it is; an empty array
		// hides the progress bar, since no request will be sent.
		String[] Value = AppUtils.getSharedPreference(Constant.PreferencesCityName, getActivity(),
				Constant.City_Save_Key);
		if (Value != null) {
			// Cleared first, so a reload from onResume replaces the list instead of appending to
			// it.
			city_list.clear();
			for (int i = 0; i < Value.length; i++) {
				city_list.add(Value[i]);
			}

			if (city_list.size() != 0)
				loadData();
			else
				city_progress.setVisibility(View.GONE);

		} else {
			Toast.makeText(getActivity(), "您还未添加城市", Toast.LENGTH_SHORT).show();
			
		}
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(getActivity(), CityActivity.class);
		startActivity(i);

	}

	public FragmentActivity getContext() {
		return getActivity();
	}

	/**
	 * Removes the same index from both city_list and weatherCurrInfos, then refreshes the adapter;
	 * a negative pos only refreshes. mAdapt is set in the weather callback, so this needs at least
	 * one answer to have arrived.
	 */
	public void updateListView(int pos) {

		if(pos>=0){
			city_list.remove(pos);
			weatherCurrInfos.remove(pos);
		}
		mAdapt.notifyDataSetChanged();

	}

	private void deleteItemfromListView(int position) {
		String delname;
		if (city_list.size() != 0) {
			delname = city_list.get(position);
			for (int i = 0; i < city_list.size(); i++) {
				Log.i("info", "cityname:" + city_list.get(i));
			}
			updateListView(position);

			String[] values = city_list.toArray(new String[city_list.size()]);
			AppUtils.setSharedPreference(Constant.PreferencesCityName, getActivity(),
					Constant.City_Save_Key, values);
			Toast.makeText(getActivity(), "已经删除" + delname, Toast.LENGTH_SHORT).show();
		}
	}

	private void loadData() {
		city_progress.setVisibility(View.VISIBLE);
		// Old weather rows are dropped before the new round of requests; the list stays empty
		// until the first answer.
		weatherCurrInfos.clear();
		for (int i = 0; i < city_list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			// Each map value already includes its own key= prefix.
			map.put("auth_key", "auth_key=" + "YOUR_AUTH_KEY");
		    map.put("action", "action=" + "weatherdata");
			map.put("tp", "tp=" + "curr");
			try {
				// City names are URL-encoded as UTF-8; if encoding throws, this city's request has
				// no cityname entry.
				map.put("cityname", "cityname="+ URLEncoder.encode(city_list.get(i), "UTF-8"));
				Log.i("zhou"," :" + city_list.get(i));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// A separate task is created and executed for each city in city_list.
			WeatherInfoTask w = new WeatherInfoTask(getActivity(),
					"http://weather.example:8888/app/?app=ios&controller=cmsapi&type=0", map, new BaseTask.CallBack() {

						@Override
						public void onDataBack(final Response o) {
							if (o != null) {
								// Only the first item of each answer is used.
								ArrayList<weather_Info> weatherList = (ArrayList) o.getListResponse();
								// A row already holding this city name is dropped before the new
								// one is appended, so a repeat answer replaces the old row instead
								// of adding a second one.
								for (int i = 0; i < weatherCurrInfos.size(); i++) {
									if (weatherList.get(0).getCityname().equals(weatherCurrInfos.get(i).getCityname())) {
										weatherCurrInfos.remove(i);
									}

								}
								weatherCurrInfos.add(weatherList.get(0));
								Log.i("zhou","返回数据总数:" + weatherCurrInfos.size());
								// A new adapter is built and set on every answer; this is also
								// where mAdapt first becomes non-null for updateListView.
								mAdapt = new MyListViewAdapt(getActivity(),
										weatherCurrInfos);
								city_listview.setAdapter(mAdapt);

							}
							// Hidden after any answer, including a null one, so the bar goes away
							// once the first city returns.
							city_progress.setVisibility(View.GONE);

						}

					});
			w.execute();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(flag){
			loadPreferance();
			flag=false;
		}

	}

}
