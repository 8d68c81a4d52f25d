/*
 * Lists locally stored playback records five at a time in a pull-to-refresh list and opens a
 * record's detail screen on tap. loadDataFromDatabase copies every record from FileService into
 * catVedioList_infos. notifyData appends the next page of that list to getRecord_load, the list
 * the adapter shows. The page counter is shared: onRefresh resets it to 0, and notifyData advances
 * it when called from onLoadMore. Both handlers end in onLoadCancel, which stops the list's
 * spinners and stamps the refresh time.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.special.activity.history.HistoryActivity;
import com.special.adapt.HistoryListViewAdapt;
import com.special.info.CatVedioList_info;
import com.special.info.GetRecord_info;
import com.special.info.History_Info;
import com.special.tools.FileService;
import com.special.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HistoryFragment extends Fragment implements View.OnClickListener,
		XListView.IXListViewListener {
	private ImageView history_btn_menu;
	private XListView history_listview;
	private View parentView;
	private Context mContext;
	private HistoryListViewAdapt mAdapter;
	private FileService service;
	private ArrayList<GetRecord_info> getRecord_infos = new ArrayList<GetRecord_info>();
	/**
	 * Every record converted for display, in the order FileService returns them.
	 */
	private ArrayList<CatVedioList_info> catVedioList_infos = new ArrayList<CatVedioList_info>();
	/**
	 * The rows shown so far; handed to the adapter in setList and only changed in place
	 * afterwards.
	 */
	private ArrayList<CatVedioList_info> getRecord_load = new ArrayList<CatVedioList_info>();
	/**
	 * page counts how many pages notifyData has added so far.
	 */
	private int page = 0, pagesize = 5;
	private boolean firstLoad = true;
	private ResideMenu resideMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.history, container, false);
		history_btn_menu = (ImageView) parentView
				.findViewById(R.id.history_btn_menu);
		history_listview = (XListView) parentView
				.findViewById(R.id.history_listview);
		history_listview.setRefreshTime("");
		history_btn_menu.setOnClickListener(this);
		mContext = getActivity();

		history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("info", "" + position);
				Intent intent = new Intent(getActivity(), HistoryActivity.class);
				// The row position is shifted down by one before indexing, so position 1 opens the
				// first record; getRecord_load is a prefix of catVedioList_infos, so the index
				// matches the shown row.
				intent.putExtra("contentid",
						catVedioList_infos.get(position - 1).getContentid());
				intent.putExtra("history", "history");
				startActivity(intent);
			}
		});
		// setList must run before loadData, because the first page is notified through mAdapter,
		// which setList creates.
		setList();
		loadData();
		return parentView;
	}

	private void setList() {
		MenuActivity parentActivity = (MenuActivity) getActivity();// 获取宿主activity
		resideMenu = parentActivity.getResideMenu();

		History_Info info = new History_Info();
		info.setTitle("测试");
		info.setContent("sadadasdasdasdasdasdasdasdasdasdsadsafasdas");
		info.setTime("2013/12/03");

		mAdapter = new HistoryListViewAdapt(getActivity(), getRecord_load);

		history_listview.setAdapter(mAdapter);
		history_listview.setXListViewListener(this);
		// 显示加载更多按钮
		history_listview.setPullLoadEnable(true);
		// FootView先隐藏，在首次加载一页后再显示
		history_listview.getFootView().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.history_btn_menu:
			if (resideMenu.isOpened())
				resideMenu.closeMenu();
			else
				resideMenu.openMenu();

			break;

		default:
			break;
		}

	}

	private void loadData() {
		try {
			loadDataFromDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void notifyData() {
		// 最开始设置的footView是不可见的，当未加载一页数据后执行加载更多时，就设置为可见。
		if (catVedioList_infos != null && catVedioList_infos.size() != 0) {
			// The next slice starts at page*5 and takes 5 records if at least 5 remain, otherwise
			// size%5. With 12 records, pages 0, 1 and 2 add records 0-4, 5-9 and 10-11.
			int firstpage = page * pagesize;
			int addpage = 0;
			if ((catVedioList_infos.size() - firstpage) / 5 >= 1) {
				addpage = 5;
			} else {
				addpage = catVedioList_infos.size() % 5;
			}

			Log.i("info", "firstpage=" + firstpage + ";addpagesize="
					+ addpage + ";page=" + page);

			for (int a = 0; firstpage + a < (firstpage + addpage); a++) {
				getRecord_load.add(catVedioList_infos.get(firstpage + a));
				Log.i("info", "添加size" + getRecord_load.size());
			}
			mAdapter.notifyDataSetChanged();
			// page advances and the footer is shown only when there are records; with none,
			// nothing changes.
			page++;
			history_listview.getFootView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下拉刷新：从第一页重新加载本地记录
	 */
	@Override
	public void onRefresh() {
		// Restarts from page 0 only when there are records; the header stops either way.
		if (catVedioList_infos != null && catVedioList_infos.size() != 0) {
			page = 0;
			getRecord_load.clear();
			notifyData();
		}
		onLoadCancel();
	}

	/**
	 * 上拉加载下一页（每页5条）
	 */
	@Override
	public void onLoadMore() {
		Log.i("info", "loadmore:" + catVedioList_infos.size() / 5 + ";"
				+ page);
		// size/5 >= page lets one more call through after the last full page to pick up the
		// remainder: with 12 records, 12/5 = 2, so pages 0, 1 and 2 load and page 3 is refused.
		if ((catVedioList_infos.size() / 5) >= page) {
			notifyData();
			Log.i("info", "page+1");
		}
		onLoadCancel();
	}

	/**
	 * 停止上拉和下拉事件，添加更新刷新时间，更新footView、headView状态
	 */
	private void onLoadCancel() {
		// 停止刷新和加载更多
		history_listview.stopLoadMore();
		history_listview.stopRefresh();
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		// The stamp is the time of day as HH:mm:ss, without a date.
		String hehe = dateFormat.format(now);
		history_listview.setRefreshTime(hehe);
	}

	private void loadDataFromDatabase() {
		service = new FileService(getActivity());
		// Appends to catVedioList_infos without clearing it first; it runs once per onCreateView,
		// on the fields of a new fragment.
		getRecord_infos = service.getData();
		if (getRecord_infos.size() != 0) {
			for (int i = 0; i < getRecord_infos.size(); i++) {
				CatVedioList_info catVedioList_info = new CatVedioList_info();
				catVedioList_info.setThumb(getRecord_infos.get(i).getThumb());
				catVedioList_info.setTouxiang(getRecord_infos.get(i)
						.getTouxiang());
				catVedioList_info.setDescription(getRecord_infos.get(i)
						.getDescription());
				Log.i("info", "catname" + getRecord_infos.get(i).getCatname());
				// The record's catname becomes the display name.
				catVedioList_info.setName(getRecord_infos.get(i).getCatname());
				catVedioList_info.setContentid(getRecord_infos.get(i)
						.getContentid());
				catVedioList_infos.add(catVedioList_info);
			}

		}
		Log.i("info", "总：" + catVedioList_infos.size());
		// Shows the first page straight away: with page at 0, the check in onLoadMore always
		// passes.
		onLoadMore();

	}

}
