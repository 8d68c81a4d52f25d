/*
 * Shows one video's detail screen: an embedded player above a tab area that switches between the
 * comment list and the uploader's info. onCreate chooses a square or tall layout by screen shape.
 * The choice decides whether history_sl with a ListViewInScrollView exists or a pull-to-refresh
 * XListView does, and every later branch tests history_sl to tell which. Requests are chained: the
 * video-page reply sets catid and the play URL, then requests category info, which fills records
 * and saves them through FileService. Comment pages share page, onLoadable and firstFresh with the
 * XListView callbacks. A broadcast toggles orientation, onConfigurationChanged resizes the player,
 * and onDestroy reports the view.
 */
package com.special.activity.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.special.ResideMenu.R;
import com.special.adapt.ReviewListViewAdapt;
import com.special.http.BaseTask;
import com.special.http.CatinfoTask;
import com.special.http.GetCommentTask;
import com.special.http.SetRecordTask;
import com.special.http.VideoPageTask;
import com.special.info.Catinfo_info;
import com.special.info.CommentList_Info;
import com.special.info.GetRecord_info;
import com.special.info.Response;
import com.special.info.Videopage_info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;
import com.special.tools.FileService;
import com.special.widget.ListViewInScrollView;
import com.special.widget.TvLive;
import com.special.widget.XListView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.widget.VideoViews;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HistoryActivity extends Activity implements View.OnClickListener,
		XListView.IXListViewListener {
	


	
	/**
	 * Wraps the same Comment_list that getCommentList appends to, so new comments appear after
	 * setNotifyChange without swapping the adapter.
	 */
	private ReviewListViewAdapt commmentAdapter;
	/**
	 * Filled from the first video-page item; loadDataCatinfo and the zone button both read it, so
	 * it is null until that reply arrives.
	 */
	private String catid;
	private ImageView history_title_btn;
	private TextView history_title_review;
	private ScrollView history_sl;
	/**
	 * 播放到一半－－－－－－－－－－－－－
	 */
	private View history_main_play;
	private View xlist_bottom_down;
	private TextView history_main_text;
	private View history_coment;
	private TextView history_coment_text;
	/**
	 * Exactly one of these two list fields is assigned in onCreate, depending on the layout
	 * chosen.
	 */
	private XListView detial_comment_page_listview;
	private ListViewInScrollView detial_comment_page_listviewIN;
	
	/**
	 * 主播信息----------------
	 */
	private Button history_qzone_btn;
	private ImageView linearLayout_focus;

	private TextView describ;
	
	
	/**
	 * 标题信息
	 */
	private TextView history_title_title;
	//半屏界面包括播放器的layout
	private TvLive tvLive;
	private VideoView mvideoView;
	private String contentid;
	/**
	 * Holds the getAndroid_500 URL; it stays null when there is no network, or when only mobile
	 * data is up and the WiFi-only setting is on.
	 */
	private String path_200;
	/**
	 * Normalised in initView: anything other than "open", including a missing preference, becomes
	 * "close".
	 */
	private String wifiset;//WiFi设置  为open打开   close为关闭
	private String pingmu;
	private DisplayMetrics metrics;
	private RelativeLayout.LayoutParams gzTv_params;
	private View history_middle_layout;
	private View detial_page_list_layout;
	private View history_title_bar;
	private VideoViews gzTvPlayer;
	
	
	//存储评论的信息
	private ArrayList<CommentList_Info> Comment_list=new ArrayList<CommentList_Info>();
	//存储播放过的视频信息
	private GetRecord_info records=new GetRecord_info();
	//标题
	protected String title;
	
	
	
	
	//分页
	private int page=1;
	//每页个数
	private int pagesize=10;
	//第一次加载显示标志
	private int firstLoad=1;
	//判断是否需要加载更多标志
	private boolean onLoadable=true;
	//第一次加载完成后才允许重刷页面
	private boolean firstFresh=true;
	private ArrayList<Videopage_info> videopage_infos;
	//分屏  需要注册广播
	private pinmuServiceReceiver pingmuReceiver;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Stays null until the category request answers; the play tab uses that null to decide whether
	 * to request it again.
	 */
	private ArrayList<Catinfo_info> catinfo_infos;
	private String name;
	private FileService service;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		/**
		 * 判断页面样式
		 */
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// A near-square screen gets the scroll layout; e.g. 720x720 gives 0 (< 200, square),
		// 720x1280 gives 560 (tall layout).
		if(screenHeight-screenWidth<200){
			setContentView(R.layout.activity_history_q10);
			history_sl = (ScrollView) findViewById(R.id.history_sl);
			detial_comment_page_listviewIN = (ListViewInScrollView) findViewById(R.id.detial_comment_page_listview );
			// The square layout never registers XListView load-more callbacks, so each request
			// fetches a larger page instead.
			pagesize=50;//方屏一页显示50条数据
		}else{
			setContentView(R.layout.activity_history);
			detial_comment_page_listview = (XListView) findViewById(R.id.detial_comment_page_listview );
		}
		// Every request below sends this id, so it must be read before loadData runs.
		contentid = getIntent().getStringExtra("contentid");
		//--------------------控件初始化---------------------
		initView();	
		
		//初始化播放器
		gzTvPlayer = tvLive.getPlayer();
		gzTvPlayer.start();
		//布局点击设置
		setListener();
		// These three sections are what setGone and setShow hide and reveal when the orientation
		// changes.
		history_title_bar = findViewById(R.id.history_title_bar);
		history_middle_layout = findViewById(R.id.history_middle_layout);
		detial_page_list_layout = findViewById(R.id.detial_page_list_layout);
		//adapt
		
		commmentAdapter = new ReviewListViewAdapt(this, Comment_list);
		// The scroll layout cannot scroll its inner list, so the list is given a fixed height
		// computed from its rows at this point.
		if(history_sl!=null){
			//listviewIN设置适配器
			detial_comment_page_listviewIN.setAdapter(commmentAdapter);
			//嵌套listview在scroolview中高度设置
			setListViewHeightBasedOnChildren(detial_comment_page_listviewIN);
		}else{
			//添加并且显示
			detial_comment_page_listview.setAdapter(commmentAdapter);
		}
		
		gzTv_params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);	
		//数据请求
		loadData();
		
		//默认显示评论
		onClick(history_coment);
		
	}
	/**
	 * Wires tabs and buttons to onClick, and registers the fullscreen broadcast receiver that
	 * onDestroy unregisters.
	 */
	private void setListener() {
		history_title_btn.setOnClickListener(this);
		history_main_play.setOnClickListener(this);
		history_coment.setOnClickListener(this);
		history_qzone_btn.setOnClickListener(this);
		history_title_review.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intnet = new Intent(HistoryActivity.this, CommentActivity.class);
				intnet.putExtra("contentid", contentid);
				startActivity(intnet);
			}
		});
		//注册广播用于处理分屏
		RegisterpinmuReceiver();
		
		
		// Only the tall layout gets pull callbacks, which route to onRefresh and onLoadMore; the
		// square layout only watches touches.
		if(history_sl!=null){
			//设置scrollview的触摸监听，滑动到顶端或底部时打印
			history_sl.setOnTouchListener(new TouchListenerImpl());
		}else{
			detial_comment_page_listview.setXListViewListener(this);
	        detial_comment_page_listview.setPullLoadEnable(true);
     
		}
		
	}
	private void initView() {
		history_title_title = (TextView) findViewById(R.id.history_title_title);
		history_title_btn = (ImageView) findViewById(R.id.history_title_btn);
		history_title_review = (TextView) findViewById(R.id.history_title_comment);
		xlist_bottom_down = findViewById(R.id.xlist_bottom_down);
		history_main_play = findViewById(R.id.history_main_play);
		history_coment = findViewById(R.id.history_coment);
		history_main_text = (TextView) findViewById(R.id.history_main_text);
		history_qzone_btn = (Button) findViewById(R.id.history_qzone_btn);
		history_coment_text = (TextView) findViewById(R.id.history_coment_text);
		linearLayout_focus = (ImageView) findViewById(R.id.linearLayout_focus);
		describ = (TextView) findViewById(R.id.describ);
		
		
		tvLive = (TvLive) findViewById(R.id.history_tvlive);
		tvLive.setOnClickListener(this);
		// When the Vitamio libraries are not available the player view is hidden rather than left
		// empty.
		if(!LibsChecker.checkVitamioLibs(this))
			tvLive.setVisibility(View.GONE);
		
		//图片加载设置
		
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		// An intent extra "history" equal to "history" hides the comment-page shortcut in the
		// title bar.
		if("history".equals(getIntent().getStringExtra("history"))){
			history_title_review.setVisibility(View.GONE);
		}
		
		//判断有没有打开仅在WiFi下 查看视频设置
		wifiset= AppUtils.readPreferences(this, Constant.Net_SET, Constant.Net_SET);
		// Only shows a warning; whether a URL is actually set is decided later in the video-page
		// callback.
		if("open".equals(wifiset)){//仅WiFi观看视频打开
			if(Constant.NET_WIFI.equals(AppUtils.testConnectivityManager(this))){
				Log.i("info", "ceshiweiWIFI");
			}else{
				Toast.makeText(this, "您的wifi网络未开", Toast.LENGTH_SHORT).show();
			}
		}else if(!"close".equals(wifiset)){
			wifiset="close";
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.history_title_btn:			
			this.finish();
			break;
		// Tapping the player toggles its media controller popup.
		case R.id.history_tvlive:
			if(tvLive.mMediaController.isShowing()){
				Log.i("info", "消失");
				tvLive.mMediaController.hide();
			}else{
				Log.i("info", "展示");
				tvLive.mMediaController.show();			
			}
			break;
		// Comment tab: highlights itself, hides the bottom info panel and shows whichever comment
		// list the layout has.
		case R.id.history_coment://播放与评论切换监听
			history_main_play.setBackgroundResource(R.drawable.history_middle_normal);
			history_coment.setBackgroundResource(R.drawable.history_middle_select);
			history_main_text.setTextColor(getResources().getColor(R.color.orange_color));
			history_coment_text.setTextColor(getResources().getColor(R.color.white));
			xlist_bottom_down.setVisibility(View.GONE);
			if(history_sl!=null){
				detial_comment_page_listviewIN.setVisibility(View.VISIBLE);
			}else{
				detial_comment_page_listview.setVisibility(View.VISIBLE);
			}
			break;
		// Play tab: reverses the colours, shows the info panel and hides the comment list.
		case R.id.history_main_play:
			history_main_play.setBackgroundResource(R.drawable.history_middle_selecta);
			history_coment.setBackgroundResource(R.drawable.history_middle_normala);
			history_main_text.setTextColor(getResources().getColor(R.color.white));
			history_coment_text.setTextColor(getResources().getColor(R.color.orange_color));
			xlist_bottom_down.setVisibility(View.VISIBLE);
			if(history_sl!=null){
				detial_comment_page_listviewIN.setVisibility(View.GONE);
			}else{
				detial_comment_page_listview.setVisibility(View.GONE);
			}
			// Requests category info only if no reply has been stored yet; loadDataVideoPage also
			// requests it after its own reply.
			if(catinfo_infos==null){
				loadDataCatinfo();
			}
			break;
		case R.id.history_qzone_btn://进入空间
			//进入空间主页
			Intent intent = new Intent(this,HistoryDetialActivity.class);
			// catid and name come from the two requests, so a tap before they answer passes nulls.
			intent.putExtra("catid", catid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		
		default:
			break;
		}
	}	
	
	private void loadData() {
		if(detial_comment_page_listview!=null){
			// The footer stays hidden until the first comment page arrives; the page-1 branch of
			// the callback shows it again.
			detial_comment_page_listview.getFootView().setVisibility(View.GONE);				
		}
		loadDataVideoPage();
		
		getCommentList();
	}
	
	//-------------屏幕旋转监听广播----------------------------
	private void RegisterpinmuReceiver() {
		// Listens for the app-wide "CQ_MOBILE_STATION_QUANPING_BOREAD" action; each broadcast
		// flips the orientation through setOrientation.
		pingmuReceiver = new pinmuServiceReceiver();
		IntentFilter filters = new IntentFilter("CQ_MOBILE_STATION_QUANPING_BOREAD");
        registerReceiver(pingmuReceiver, filters);
	}
	private class pinmuServiceReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			//界面做旋转
			setOrientation();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Portrait restores the title bar, tabs and list, and fits the video to the width with a
		// height of heightPixels*44/128, e.g. 1280 gives 440.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//有三个部分组成
			setShow();
			if (gzTvPlayer != null) {
				//视频播放适应窗口大小
				gzTvPlayer.setVideoLayout(2, 1.0f, metrics.widthPixels, metrics.heightPixels*44/128);
			}
			
			
			Display disp ; 
			WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
			 disp = manager.getDefaultDisplay();
			int screenWidth = disp.getWidth();
			int screenHeight = disp.getHeight();
			// Same square-screen test as onCreate; there the video height is fixed at 400 pixels
			// instead.
			if(screenHeight-screenWidth<200){
				//方屏--------------------------------
				gzTvPlayer.setVideoLayout(2, 1.0f, screenWidth, 400);
			}
			
		}
		// Landscape hides everything but the player, goes fullscreen and stretches the player to
		// the full display.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setGone();
			
			//全屏显示
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (gzTvPlayer != null) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				gzTvPlayer.setLayoutParams(params);
				gzTvPlayer.setVideoLayout(2, 1.0f, metrics.widthPixels, metrics.heightPixels);

			}
		}
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * 点击返回按钮做处理---------------------
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// In landscape, back returns to portrait and marks the controller "shuping" instead of
		// leaving; in portrait it closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Configuration config = getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
				tvLive.mMediaController.flag="shuping";
			}else{
				finish();
				flag= true;
			}	
		}else{
			// Keys other than a back press go to the default handling, whose result is returned.
			flag= super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}
	private void setGone() {
		history_title_bar.setVisibility(View.GONE);
		history_middle_layout.setVisibility(View.GONE);
		detial_page_list_layout.setVisibility(View.GONE);
	}
	private void setShow() {
		history_title_bar.setVisibility(View.VISIBLE);
		history_middle_layout.setVisibility(View.VISIBLE);
		detial_page_list_layout.setVisibility(View.VISIBLE);

	}
	/**
	 * 切换屏幕方向
	 */
	private void setOrientation() {
		// Requests the opposite of the current orientation; the resulting onConfigurationChanged
		// does the relayout.
		Configuration config = getResources().getConfiguration();
		if(config.orientation == Configuration.ORIENTATION_LANDSCAPE){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		}else if(config.orientation == Configuration.ORIENTATION_PORTRAIT){
			Log.i("info", "屏幕信息变化：竖屏");
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

	}
	
	
	
	//动态加载ListView高度
	public void setListViewHeightBasedOnChildren(ListView listView) {
	    // 获取listview的adapter
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        return;
	    }
	    // Sums each row's measured height plus dividers between rows; e.g. 3 rows of 100px with
	    // 2px dividers gives 300 + 2*2 = 304.
	    int totalHeight = 0;
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
	        View listItem = listAdapter.getView(i, null, listView);
	        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
	        listItem.measure(0, 0); // 计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height = totalHeight
	            + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    // listView.getDividerHeight()获取子项间分隔符占用的高度
	    // params.height最后得到整个ListView完整显示需要的高度
	    ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
	    listView.setLayoutParams(params);
	}
	
	
	//------------生命周期----------------
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("video", "onDestroy");
        // Dropping the player reference makes onPause and onResume fetch it again from tvLive.
        if(gzTvPlayer != null) {
        	gzTvPlayer = null;
        }
        //存取历史记录
		loadDataSetrecord();
        //注销广播
        if (pingmuReceiver != null)
        	unregisterReceiver(pingmuReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("info", "onPause");
		// The screen may sleep again once playback is in the background.
		getWindow().getDecorView().setKeepScreenOn(false);//此处是针对整个activity的界面布局
		if(gzTvPlayer == null){
    		gzTvPlayer = tvLive.getPlayer();
    	}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("info", "onResume");
		// Keeps the display awake while the screen is visible, then resumes an existing player or
		// fetches it, and starts playback.
		getWindow().getDecorView().setKeepScreenOn(true);//此处是针对整个activity的界面布局
		if(gzTvPlayer != null){
    		gzTvPlayer.resume();
    	}else{
    		gzTvPlayer = tvLive.getPlayer();
    	}
		gzTvPlayer.start();
		if(firstLoad!=1){
			//重新刷页面
			this.onRefresh();
		}
	}
	
	
	
	
	
	
	
	
	
	//-----------数据请求
	//视频链接
	private void loadDataVideoPage() {
		// Each value repeats its key as "key=value", e.g. "contentid=123"; the other requests
		// follow the same pattern.
		Map<String,String> map=new HashMap<String,String>();
		map.put("auth_key", Constant.auth_key);
		map.put("action", Constant.videopage);
		map.put("contentid", "contentid="+contentid);
		 VideoPageTask req = new VideoPageTask(
					this, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0",
					map, new BaseTask.CallBack() {
						@Override
						public void onDataBack(Response response) {
							if(response!=null){
								videopage_infos = (ArrayList<Videopage_info>) response.getListResponse();
								if(videopage_infos!=null && videopage_infos.size()!=0){
									Log.i("zhou", videopage_infos.toString());	
									Log.i("info", "videopage_infos"+videopage_infos.get(0).getThumb());
									
									// The URL is taken on WiFi, and on mobile data only when the
									// WiFi-only setting is not "open"; with no network nothing is
									// set.
									if(Constant.NET_WIFI.equals(AppUtils.testConnectivityManager(HistoryActivity.this))){
										//判断网络状况，设置视频链接
										path_200 = videopage_infos.get(0).getAndroid_500();
									}else if(Constant.NET_NULL==AppUtils.testConnectivityManager(HistoryActivity.this)){
										Toast.makeText(HistoryActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
									}else{
										
										if("open".equals(wifiset)){//仅WiFi观看视频打开
											Toast.makeText(HistoryActivity.this, "已打开仅在wifi中播放视频", Toast.LENGTH_SHORT).show();
										}else{
											Toast.makeText(HistoryActivity.this, "您现在是在用外网观看视频", Toast.LENGTH_SHORT).show();
											path_200 = videopage_infos.get(0).getAndroid_500();
										}
									}
									// Saved before requesting category info at the end of this
									// callback, which sends it.
									catid=videopage_infos.get(0).getCatid();
									
									
									//播放器为空时(界面已销毁)在后台线程等待，6秒后提示并关闭；不为空时下面直接转入数据
									//播放器实例化后--------------------------
									new Thread(new Runnable(){
										@Override
										public void run(){
											int i = 0;
											while(gzTvPlayer == null){
												try {
													if(i>5){
														//在后台线程中等待，提示与关闭交给UI线程
														runOnUiThread(new Runnable(){
															@Override
															public void run(){
																Toast.makeText(HistoryActivity.this, "播放器实例化失败，请重试", Toast.LENGTH_SHORT).show();
																HistoryActivity.this.finish();
															}
														});
														return;
													}
													Thread.sleep(1000);
													Log.i("info", "等待实例化");
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												i++;
											}
										}
									}).start();
									// Runs at once, without waiting for the polling thread; the
									// URI is loaded then paused, so playback waits for the user.
									if(gzTvPlayer != null && path_200 != null){
										gzTvPlayer.setVideoURI(Uri.parse(path_200));
										gzTvPlayer.pause();
							        	}
								// Thumbnail and id are stored now so the save in the category
								// callback writes them together with the uploader fields.
								records.setThumb(videopage_infos.get(0).getThumb());
								records.setContentid(videopage_infos.get(0).getContentid());
								Log.i("info", "videopage_infos:title"+videopage_infos.get(0).getTitle());
								title=videopage_infos.get(0).getTitle();
								
								// The title is shown both in the controller overlay and in the
								// title bar.
								tvLive.mMediaController.setFileName(title);
								//设置标题
								history_title_title.setText(title);
								loadDataCatinfo();
								}
							}
						}
					});
		 req.execute();
	}
	/**
	 * Requests the uploader's category using catid, which is null if the video page has not
	 * answered yet.
	 */
	private void loadDataCatinfo() {
		Map<String,String> map=new HashMap<String,String>();
		map.put("auth_key", Constant.auth_key);
		map.put("action", Constant.catinfo);
		map.put("catid", "catid="+catid);
		map.put("flag", "flag=2");
		 CatinfoTask req = new CatinfoTask(
					this, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0",
					map, new BaseTask.CallBack() {
						@Override
						public void onDataBack(Response response) {
							if(response!=null){
								catinfo_infos = (ArrayList<Catinfo_info>) response.getListResponse();
								// Only the first item is used: its name goes to the zone button,
								// its thumbnail and description fill the info panel.
								if(catinfo_infos.size()!=0){
									name = catinfo_infos.get(0).getName();// 昵称
									
									imageLoader.displayImage(catinfo_infos.get(0).getThumb(), linearLayout_focus, options);
									describ.setText(catinfo_infos.get(0).getDescription());
									//----------------历史记录保存---------------
									records.setTouxiang(catinfo_infos.get(0).getThumb());
									records.setDescription(catinfo_infos.get(0).getDescription());
									records.setCatname(catinfo_infos.get(0).getName());
									// Save errors are printed and dropped, so the screen still
									// shows the data if local storage fails.
									try{
										service = new FileService(HistoryActivity.this);
										service.save(records);
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					});
		 req.execute();
	}
	/**
	 * 向服务器上报观看记录
	 */
	private void loadDataSetrecord() {
		Log.i("msg", "setrecord");
		Map<String,String> map=new HashMap<String,String>();
		map.put("auth_key", Constant.auth_key);
		map.put("action", Constant.setrecord);
		map.put("contentid", "contentid="+contentid);
		SetRecordTask req = new SetRecordTask(
					this, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0",
					map, new BaseTask.CallBack() {
						@Override
						public void onDataBack(Response response) {
							
						}
					});
		 req.execute();
	}
	
	private void getCommentList() {
    	// Blocks further load-more requests while a later page is in flight; the callback lifts
    	// the block whether or not it succeeds.
    	if(page!=1){
    		onLoadable=false;
			Log.i("info", "更多加载禁止");
		}
		//请求参数
		Map<String,String> map=new HashMap<String,String>();
		map.put("auth_key", Constant.auth_key);
		map.put("page", "page="+page);
		map.put("pagesize", "pagesize="+pagesize);
		map.put("action", Constant.getcommentlist);
		map.put("contentid", "contentid="+contentid);
		GetCommentTask req = new GetCommentTask(
					this, "http://api.example:8888/app/?app=ios&controller=cmsapi&type=0",
					map, new BaseTask.CallBack() {
						@Override
						public void onDataBack(Response response) {
							if(response!=null){
								// Items are read by index i, and the loop leaves through the break
								// once i reaches the list size.
								ArrayList<CommentList_Info> Comment_lists = (ArrayList<CommentList_Info>) response.getListResponse();
								int i=0;
								for (Iterator<CommentList_Info> iter = Comment_lists.iterator(); iter.hasNext();) {
									if(i==Comment_lists.size()){
										Log.i("info", "返回评论数据为空");
										break;
									}
									CommentList_Info info = new CommentList_Info();

									// Page number and total count are taken from the first item
									// and apply to the whole page.
									int getpage = Integer.parseInt(Comment_lists.get(0).getGetPage());
									int totla = Integer.parseInt(Comment_lists.get(0).getTotla());
									
									info.setContentid(Comment_lists.get(i).getContentid());
									info.setContent(Comment_lists.get(i).getContent());
									/**
									 * 楼层数根据页数和用户列表项重新排序
									 */
									info.setNickname(
											(totla-i-(getpage-1)*pagesize)+"楼"
											+"  狼友");
									info.setPhotopath(Comment_lists.get(i).getPhotopath());
									info.setTime(Comment_lists.get(i).getTime());
									
									Comment_list.add(info);
									Log.i("info", "添加评论数据");
									i++;
								}
								Log.i("info", "加载结束后page"+page);
								// Only the first page stops the indicators, reveals the footer and
								// re-enables pull-to-refresh.
								if(page==1){
									onLoadCancel();
									if(detial_comment_page_listview!=null){
										detial_comment_page_listview.getFootView().setVisibility(View.VISIBLE);					
									 }
									//第一次加载完成之后便可以重刷页面了
									firstFresh=true;
								}							
								//设置变化
								commmentAdapter.setNotifyChange();
							}else if(page!=1){
								//请求失败：下次加载更多重新请求这一页
								page--;
							}
							//是否加载更多了(请求失败时也可再加载)
							onLoadable=true;
							onLoadCancel();
						}
					});
		 req.execute();
	}
	
	
	
	
	
	
	
	
	
	//-------------分页加载----------
	@Override
	public void onRefresh() {
		// Ignored until the previous first page has arrived, so repeated pulls cannot stack
		// reloads and duplicate comments.
		if(firstFresh){
			Log.i("info", "加载评论");
			//clear清除数据
			Comment_list.clear();
			Log.i("info", "onrefresh"+page);
			 // Clearing the list and resetting to page 1 makes the reply replace the whole list
			 // instead of appending to it.
			 page=1;
			 getCommentList();
			 //底部隐藏
			 detial_comment_page_listview.getFootView().setVisibility(View.GONE);	
			 firstFresh=false;	
		}	
	}
	@Override
	public void onLoadMore() {
		// Increments before requesting; getCommentList then blocks further calls until its
		// callback runs.
		if(onLoadable){
			Log.i("info", "加载更多"+page);
			page++;
			 getCommentList();
			
		}
	}
	private void onLoadCancel() {
    	// Only the XListView layout has indicators to stop; the stamp is the local time as
    	// "HH:mm:ss", e.g. "14:05:09".
    	if(history_sl==null){
    		detial_comment_page_listview.stopLoadMore();
        	detial_comment_page_listview.stopRefresh();
        	Date now = new Date();
    		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
    		String hehe = dateFormat.format(now);
    		detial_comment_page_listview.setRefreshTime(hehe);
    	}
    	
    }
	/**
	 * 滚动监听器
	 *
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		 
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Any drag first dismisses the controller popup so it does not float over the
			// scrolling content.
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_MOVE:
				/**
				 * 滑动时关闭控制器弹窗
				 */
				if(tvLive.mMediaController.mWindow!=null){
					tvLive.mMediaController.mWindow.dismiss();
				}
				
				int scrollY=view.getScrollY();
				int height=view.getHeight();
				int scrollViewMeasuredHeight=history_sl.getChildAt(0).getMeasuredHeight();
				if(scrollY==0){
					System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
				}    
				// Bottom is reached when scroll offset plus visible height equals the content
				// height, e.g. 1200 + 800 = 2000.
				if((scrollY+height)==scrollViewMeasuredHeight){
					System.out.println("滑动到了底部 scrollY="+scrollY);
					System.out.println("滑动到了底部 height="+height);
					System.out.println("滑动到了底部 scrollViewMeasuredHeight="+scrollViewMeasuredHeight);
				}
				break;
			default:
				break;
			}
			// Returning false leaves the touch to ScrollView, so scrolling still works.
			return false;
		}
	}
}
