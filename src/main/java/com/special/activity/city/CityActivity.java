/*
 * Lets the user pick a city from a grid and adds it to the city list that CityFragment holds
 * statically. On a tap it refuses duplicates and stops at six cities. Otherwise it appends the
 * name, saves the whole list to preferences as a string array, sets CityFragment.flag and closes.
 * The search field only swaps its hint on focus, and the title button just closes the screen.
 */
package com.special.activity.city;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.special.ResideMenu.CityFragment;
import com.special.adapt.MyCityViewAdapt;
import com.special.info.city_List;
import com.special.info.city_info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;

import java.util.ArrayList;

public class CityActivity extends Activity implements View.OnClickListener {
	private GridView city_gridview;
	private ImageView city_title_btn;
	private ArrayList<city_info> city_list0 = new ArrayList<city_info>();
	private EditText city_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.special.ResideMenu.R.layout.activity_city);
		city_gridview = (GridView) findViewById(com.special.ResideMenu.R.id.city_gridview);
		city_title_btn = (ImageView) findViewById(com.special.ResideMenu.R.id.city_title_btn);
		city_search = (EditText) findViewById(com.special.ResideMenu.R.id.city_search);
		city_title_btn.setOnClickListener(this);
		city_List city_list = new city_List();
		city_list.get_List();
		// Copies the first 21 cities into the grid's list, so the list from city_List must hold at
		// least 21 entries or get throws.
		for (int i = 0; i < 21; i++) {
			city_list0.add(city_list.get_List().get(i));
		}
		city_gridview.setAdapter(new MyCityViewAdapt(this, city_list0));
		setListener();
	}

	private void setListener() {
		city_gridview.setOnItemClickListener(cityGridItem);
		city_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText _v = (EditText) v;
				/*
				 * 如果没有焦点，则hint设置为保存在Tag中的值
				 */
				if (!hasFocus) {
					_v.setHint(_v.getTag().toString());

				} else {
					String hint = _v.getHint().toString();
					_v.setTag(hint);
					_v.setHint("");
				}
			}
		});
	}

	/**
	 * 城市网格点击：添加城市，最多6个
	 */
	private AdapterView.OnItemClickListener cityGridItem = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// A list holding exactly six names shows the limit dialog instead of adding; any other
			// size goes on to the duplicate check.
			if (6 != CityFragment.city_list.size()) {

				Log.i("dev", "判断城市是否存在");
				// Linear name comparison against each saved city; a match shows a toast and
				// returns, leaving the list and preferences unchanged.
				for (int i1 = 0; i1 < CityFragment.city_list.size(); i1++) {
					if (city_list0.get(position).getName()
							.equals(CityFragment.city_list.get(i1))) {
						Toast.makeText(CityActivity.this, "这个城市您已经添加咯", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				Log.i("dev", "城市不存在");
				CityFragment.city_list.add(city_list0.get(position).getName());
				// The whole list is written each time, so the saved array matches the static list
				// after this add; the flag is left set for CityFragment to read.
				String[] values = CityFragment.city_list
						.toArray(new String[CityFragment.city_list.size()]);
				AppUtils.setSharedPreference(Constant.PreferencesCityName, CityActivity.this,
						Constant.City_Save_Key, values);
				CityFragment.flag = true;
				finish();
			} else {
				Log.i("info", "最多只能添加6个城市！");
				AlertDialog.Builder dialog = new AlertDialog.Builder(CityActivity.this);
				dialog.setMessage("亲，最多只能添加6个城市！");
				dialog.setTitle("添加城市");
				// The dialog's only button dismisses it and leaves the user on the grid.
				dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.special.ResideMenu.R.id.city_title_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
