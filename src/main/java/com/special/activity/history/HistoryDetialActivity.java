/*
 * Shows a detail screen for one category passed in the intent as "catid" and "name": a header
 * image with a description, a grid of picture thumbnails and a list of videos, with two tab
 * buttons switching between the grid and the list. Loading is chained: the category info request
 * runs first, and its callback starts the video-list and picture-list requests, so the header
 * thumbnail is known before videos are tagged with it. Each list callback fills a field list and
 * posts to mHandler, which pushes the current lists into both adapters. Tapping a picture opens
 * PhotoPageActivity over the shared picture list; tapping a video opens HistoryActivity with its
 * contentid.
 */
package com.special.activity.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.special.ResideMenu.R;
import com.special.adapt.DetialGridViewAdapt;
import com.special.adapt.ZoonListViewAdapt;
import com.special.http.BaseTask;
import com.special.http.CatVideoListTask;
import com.special.http.CatinfoTask;
import com.special.http.PictureGroupTask;
import com.special.info.CatVedioList_info;
import com.special.info.Catinfo_info;
import com.special.info.History_Info;
import com.special.info.PictureGroupChilds_info;
import com.special.info.PictureGroup_info;
import com.special.info.Response;
import com.special.tools.Constant;
import com.special.widget.ListViewInScrollView;
import com.special.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryDetialActivity extends Activity implements
		View.OnClickListener {
	private ArrayList<History_Info> History_list = new ArrayList<History_Info>();
	private ArrayList<Catinfo_info> catinfo_infos = new ArrayList<Catinfo_info>();
	/**
	 * Each video response assigns a new list to this field rather than refilling it, which is why
	 * mHandler passes it to the adapter again.
	 */
	private ArrayList<CatVedioList_info> catVedioList_infos = new ArrayList<CatVedioList_info>();
	private ArrayList<PictureGroup_info> group_infos = new ArrayList<PictureGroup_info>();
	/**
	 * Only ever appended to; this same list object backs the grid adapter and, on a grid tap, is
	 * handed to PhotoPageActivity.photosInfos.
	 */
	private ArrayList<PictureGroupChilds_info> childs_infos = new ArrayList<PictureGroupChilds_info>();
	private ImageView history_title_btn, history_progress;
	private View history_main_play, history_coment;
	private TextView history_title_name, history_main_text, history_coment_text;
	private MyGridView history_detial_gridview;
	private ListViewInScrollView history_detial_listview;
	private ImageView linearLayout_focus;
	private TextView layou_right_text;
	private String catid,contentid,name;
	private DetialGridViewAdapt gridAdapter;
	private Handler mHandler;
	private ZoonListViewAdapt videoAdapter;
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载工具
	private AnimationDrawable loading;
	
	/**
	 * Page number sent with the video request; nothing here changes it, so each request asks for
	 * page 1.
	 */
	private int video_page = 1;
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_detial);
		history_progress = (ImageView) findViewById(R.id.history_progress);
		history_progress.setImageResource(R.drawable.loading_progress);
		// Makes the progress view's background fully transparent so only the animated frames show.
		history_progress.getBackground().setAlpha(0);
		// The loading_progress drawable set just above is read back as an AnimationDrawable;
		// onClick starts it.
		loading = (AnimationDrawable) history_progress
				.getDrawable();
		catid = getIntent().getStringExtra("catid");
		Log.i("info", "catiddetail"+catid);
		history_title_btn = (ImageView) findViewById(R.id.history_title_btn);
		history_main_play = findViewById(R.id.history_main_play);
		history_coment = findViewById(R.id.history_coment);
		history_main_text = (TextView) findViewById(R.id.history_main_text);
		history_coment_text = (TextView) findViewById(R.id.history_coment_text);
		history_detial_gridview = (MyGridView) findViewById(R.id.history_detial_gridview);
		history_detial_listview = (ListViewInScrollView) findViewById(R.id.history_detial_listview);
		linearLayout_focus = (ImageView) findViewById(R.id.linearLayout_focus);
		layou_right_text = (TextView) findViewById(R.id.layou_right_text);
		history_title_name = (TextView) findViewById(R.id.history_title_name);
		history_title_name.setText(getIntent().getStringExtra("name"));

		history_title_btn.setOnClickListener(this);
		history_main_play.setOnClickListener(this);
		history_coment.setOnClickListener(this);

		gridAdapter = new DetialGridViewAdapt(this, childs_infos);

		history_detial_gridview.setAdapter(gridAdapter);
		
		// Configures the shared ImageLoader singleton before any displayImage call on this screen.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Header image options: the view is cleared before loading, images are cached on disk,
		// scaled exactly to the view, decoded as RGB_565 and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// setList runs before loadData because it builds videoAdapter, which the video callback
		// and mHandler use.
		setList();
		setListen();
		loadData();
		
		// Both adapters receive the lists the fields reference at this moment; since the video
		// callback swaps in a new list object, passing it here keeps the list view on the latest
		// data.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i("info", "this is get message");
				videoAdapter.refresh(catVedioList_infos);
				gridAdapter.refresh(childs_infos);
			}

		};
	}

	private void setList() {
		History_Info info = new History_Info();
		info.setTitle("甜甜");
		info.setContent("sadadasdasdasdasdasdasdasdasdasdsadsafasdas");
		info.setTime("2013/12/03");
		History_list.add(info);
		// The video list view is backed by catVedioList_infos, the same list the item click
		// handler indexes.
		videoAdapter = new ZoonListViewAdapt(HistoryDetialActivity.this, catVedioList_infos);
		history_detial_listview.setAdapter(videoAdapter);
	}

	private void setListen() {
		history_detial_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(HistoryDetialActivity.this, PhotoPageActivity.class);
				intent.putExtra("position", position);
				// The static field is set before startActivity so the new activity's pager reads
				// the same list the grid shows; position is the tapped grid index.
				PhotoPageActivity.photosInfos = childs_infos;
				startActivity(intent);
			}
		});

		history_detial_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(HistoryDetialActivity.this,HistoryActivity.class);
				// position indexes catVedioList_infos, the list that backs the video adapter.
				i.putExtra("contentid", catVedioList_infos.get(position).getContentid());
				startActivity(i);

			}
		});
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		 history_progress.setVisibility(View.VISIBLE);
		loading.start();
		// The back button closes the screen; the two tab buttons swap their backgrounds and text
		// colours and show either the grid or the list, hiding the other.
		switch (v.getId()) {
		case R.id.history_title_btn:
			this.finish();
			break;
		case R.id.history_coment:
			history_main_play
					.setBackgroundResource(R.drawable.history_middle_normala);
			history_coment
					.setBackgroundResource(R.drawable.history_middle_selecta);
			history_main_text.setTextColor(getResources().getColor(R.color.orange_color));
			history_coment_text.setTextColor(getResources().getColor(R.color.white));
			history_detial_gridview.setVisibility(View.GONE);
			history_detial_listview.setVisibility(View.VISIBLE);
			break;
		case R.id.history_main_play:
			history_main_play
					.setBackgroundResource(R.drawable.history_middle_select);
			history_coment
					.setBackgroundResource(R.drawable.history_middle_normal);
			history_main_text.setTextColor(getResources().getColor(R.color.white));
			history_coment_text.setTextColor(getResources().getColor(R.color.orange_color));
			history_detial_gridview.setVisibility(View.VISIBLE);
			history_detial_listview.setVisibility(View.GONE);
			break;
		}
		 history_progress.setVisibility(View.GONE);
	}
	
	private void loadData() {
			loadDataCatinfo();
	}
	
	/**
	 * Each request value carries its own name, e.g. a catid of "12" is sent as "catid=12" and the
	 * flag as "flag=2"; the CatinfoTask result arrives in onDataBack.
	 */
	private void loadDataCatinfo(){
		Map<String, String> mapvideo = new HashMap<String, String>();
		mapvideo.put("key", Constant.auth_key);
		mapvideo.put("action", Constant.catinfo);
		mapvideo.put("catid", "catid="+catid);
		mapvideo.put("flag", "flag="+2);
		new CatinfoTask(
				HistoryDetialActivity.this,
				Constant.BaseUrl,
				mapvideo, new BaseTask.CallBack() {
					@Override
					public void onDataBack(Response response) {
						// A null response stops the chain here: neither the video nor the picture
						// request is started.
						if (response != null) {
							catinfo_infos.clear();
							catinfo_infos = (ArrayList<Catinfo_info>) response.getListResponse();
							// Only the first category entry is used, for the header image and the
							// description text.
							if(catinfo_infos.size()!=0){
								imageLoader.displayImage(catinfo_infos.get(0).getThumb(), linearLayout_focus, options);
								layou_right_text.setText(catinfo_infos.get(0).getDescription());
							}
							// Started from this callback so catinfo_infos is already filled when
							// the video callback reads its first thumbnail.
							loadDataVideoList(catid);
							loadDataPicturesList(catid);
							history_progress.setVisibility(View.GONE);
						}
					}
				}).execute();
	}
	
	/*视频*/
private void loadDataVideoList(String id) {
		
		// Builds the query from the catid field; with video_page at 1 this sends "page=1" and
		// "pagesize=3".
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", Constant.auth_key);
		map.put("action", Constant.catvideolist);
		map.put("catid", "catid="+catid);
		map.put("page", "page="+video_page);
		map.put("pagesize", "pagesize="+3);
		new CatVideoListTask(
				HistoryDetialActivity.this,
				Constant.BaseUrl,
				map, new BaseTask.CallBack() {
					@Override
					public void onDataBack(Response response) {
						if (response != null) {
							catVedioList_infos.clear();
							catVedioList_infos = (ArrayList<CatVedioList_info>) response.getListResponse();
							// Each video gets the screen's "name" extra and the category's first
							// thumbnail, but only when category info came back non-empty, since
							// get(0) would fail on an empty list.
							if(catinfo_infos.size()!=0){
								for(int i=0;i<catVedioList_infos.size();i++){
									catVedioList_infos.get(i).setName(getIntent().getStringExtra("name"));
									catVedioList_infos.get(i).setTouxiang(catinfo_infos.get(0).getThumb());
								}
							}
							mHandler.sendEmptyMessage(0);
							videoAdapter.notifyDataSetChanged();
						}
					}
				}).execute();
		
	}
	/*图片*/
		private void loadDataPicturesList(String id) {
			
			// Sends only key, action and catid; the response is read as a list of picture groups.
			Map<String, String> map = new HashMap<String, String>();
			map.put("key", Constant.auth_key);
			map.put("action", Constant.catPicturelist);
			map.put("catid", "catid="+catid);
			new PictureGroupTask(
					HistoryDetialActivity.this,
					Constant.BaseUrl,
					map, new BaseTask.CallBack() {
						@Override
						public void onDataBack(Response response) {
							if (response != null) {
								group_infos = (ArrayList<PictureGroup_info>) response.getListResponse();
								// Only the first group is read: each of its children becomes a new
								// entry holding just its thumb URL, appended to childs_infos, so a
								// first group with 4 children adds 4 grid items.
								if(group_infos.size()!=0){
									for(int i=0;i<group_infos.get(0).getChilds().size();i++){
										PictureGroupChilds_info info = new PictureGroupChilds_info();
										info.setThumb(group_infos.get(0).getChilds().get(i).getThumb());
										childs_infos.add(info);
										Log.i("info", "thumb"+info.getThumb());
									}
									
									childs_infos.size();
									
									}
								// Posted even when no groups came back, so the adapters are
								// refreshed either way.
								mHandler.sendEmptyMessage(0);
								gridAdapter.notifyDataSetChanged();
							}
						}
					}).execute();
		
	}
	
}
