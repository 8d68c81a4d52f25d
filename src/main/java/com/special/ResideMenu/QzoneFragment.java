/*
 * Shows a list of category entries fetched from the server, opens a detail screen for a tapped
 * entry, and has a button that toggles the shared slide-out menu. onCreateView first binds the
 * adapter to the empty list, then starts the request. The request callback replaces the list field
 * with the returned list and sends a message. The handler then passes that list to the adapter.
 * Item clicks read entries from the same field the callback replaces.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.special.activity.history.HistoryDetialActivity;
import com.special.adapt.QzoneListViewAdapt;
import com.special.http.BaseTask;
import com.special.http.CatinfoTask;
import com.special.info.Catinfo_info;
import com.special.info.Response;
import com.special.tools.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QzoneFragment extends Fragment implements View.OnClickListener {

	private View parentView;
	private ResideMenu resideMenu;
	private ImageView qzone_btn_menu;

	private QzoneListViewAdapt mAdapter;
	private ListView qzone_listview;
	private Context mContext;
	private ArrayList<Catinfo_info> catinfo_infos = new ArrayList<Catinfo_info>();
	private ImageView qzone_item_img_arrow;
	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.qzone, container, false);
		qzone_btn_menu = (ImageView) parentView.findViewById(R.id.qzone_btn_menu);
		qzone_listview = (ListView) parentView.findViewById(R.id.qzone_listview);
		qzone_btn_menu.setOnClickListener(this);
		mContext = getActivity();
		setList();
		loadData();
		// The no-argument Handler works on the thread that creates it, here the one running
		// onCreateView; every message, whatever its code, pushes the current catinfo_infos into
		// the adapter.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i("info", "this is get message");
				mAdapter.refresh(catinfo_infos);
			}
		};

		return parentView;
	}

	/**
	 * 设置list页面
	 */
	private void setList() {
		MenuActivity parentActivity = (MenuActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();
		mAdapter = new QzoneListViewAdapt(getActivity(), catinfo_infos);
		qzone_listview.setAdapter(mAdapter);
		qzone_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The extras carry the tapped entry's catid and name taken from catinfo_infos, so
				// the clicked position must fall within that list.
				Intent intent = new Intent(getActivity(),
						HistoryDetialActivity.class);
				Log.i("info", "catid" + catinfo_infos.get(position).getCatid());
				intent.putExtra("catid", catinfo_infos.get(position).getCatid());
				intent.putExtra("name", catinfo_infos.get(position).getName());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qzone_btn_menu:
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			} else {
				resideMenu.openMenu();
			}
			break;
		default:
			break;
		}
	}

	private void loadData() {
		LoadDatainfo();
	}

	private void LoadDatainfo() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("auth_key", Constant.auth_key);
			String action_catinfo = Constant.catinfo;
			// The catid value carries its own "catid=" prefix, so the map entry holds "catid=108";
			// the category is fixed here.
			String catid = "catid=108";
			map.put("action", action_catinfo);
			map.put("catid", catid);

			BaseTask task = new CatinfoTask(mContext,
					Constant.BaseUrl, map,
					new BaseTask.CallBack() {

						@Override
						public void onDataBack(Response o) {
							// A null response leaves the list and adapter untouched; otherwise the
							// field is replaced by the response list, which may itself be null,
							// and message 0 asks the handler to refresh.
							if (o != null) {
								catinfo_infos = (ArrayList<Catinfo_info>) o
										.getListResponse();
								if (catinfo_infos != null && catinfo_infos.size() > 1) {
									Log.i("info",
											"name" + catinfo_infos.get(1).getName());
								}
								mHandler.sendEmptyMessage(0);
								mAdapter.notifyDataSetChanged();
							}
						}

					});
			task.execute();
		} catch (Exception e) {
			// Any exception while building or starting the task is only printed, and the list then
			// stays empty.
			e.printStackTrace();
		}
	}
}
