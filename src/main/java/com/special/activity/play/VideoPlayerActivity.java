/*
 * Plays one video full screen in landscape through the Vitamio VideoViewss, using the path, title
 * and saved position passed in the launching intent. onCreate checks the native libraries,
 * registers a receiver that closes the screen on a broadcast, starts a loading animation and hands
 * the source and MediaControllerss to the view. When the source is prepared, the listener hides
 * the loading layout, seeks to any saved position and starts. onPause and onResume pause and
 * resume the view, and onDestroy stops playback and unregisters the receiver; the back key, the
 * back button and the broadcast all end the screen through finish.
 */
package com.special.activity.play;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.special.ResideMenu.R;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.widget.MediaControllerss;
import io.vov.vitamio.widget.VideoViewss;

import java.util.ArrayList;

/**
 * Activity callbacks drive the playback lifecycle; the only click listener set here is the back
 * button's, so any onClick finishes the screen.
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

	/**
	 * Source read from the "path" extra; a value starting with "http:" is parsed as a URI, and
	 * anything else, including "https:" addresses, goes to setVideoPath.
	 */
	private String mPath;
	private String endname;
	private String title;
	private String mTitle;
	private VideoViewss mVideoView;
	private View mVolumeBrightnessLayout;
	private ImageView mOperationBg;
	private ImageView mOperationPercent;
	private ImageView video_play_progressBar;
	private AudioManager mAudioManager;
	/** 最大声音 */
	private int mMaxVolume;
	/** 当前声音 */
	private int mVolume = -1;
	/** 当前亮度 */
	private float mBrightness = -1f;
	/** 当前缩放模式 */
	private int mLayout = 2;
	private MediaControllerss mMediaController;
	private View play_layouts;
	private String mContentid;
	private String mLiveid;
	/**
	 * Saved position string from the "lasttime" extra; when it is null or empty, playback starts
	 * from the beginning.
	 */
	private String lasttime;
	private AnimationDrawable loading;
	private int realwidth;
	private int realheight;
	/**
	 * Position recorded in onPause just before the view is paused.
	 */
	private long mLasttime;
	/**
	 * Holds the receiver last created by RegisterPlayoVERReceiver so onDestroy can unregister it.
	 */
	private PlayOverServiceReceiver playoverReceiver;
	private String resourceCode;
	private Button play_btn_back_1;

	@Override
	public void onCreate(Bundle icicle) {
		Log.i("video", "onCreate");
		super.onCreate(icicle);
		
		// When the native libraries are not ready, onCreate returns before any view or receiver
		// exists, which is why onPause, onResume and onDestroy check mVideoView and
		// playoverReceiver for null.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		RegisterPlayoVERReceiver();
		// Read before the landscape request at the end of onCreate, so width and height follow the
		// orientation at launch.
		Display dp= ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		realwidth = dp.getWidth();
		realheight = dp.getHeight();
		// 取得播放地址
		Intent intent = getIntent();
		if (intent != null) {
			mPath = intent.getStringExtra("path");
			Log.i("info", "mPath="+mPath);
			title = intent.getStringExtra("title");
			endname = intent.getStringExtra("endname");
			Log.i("info", "mTitle="+title);
			mContentid = intent.getStringExtra("contentid");
			Log.i("TEST", "mContentid="+mContentid);
			mLiveid = intent.getStringExtra("0");
			lasttime = intent.getStringExtra("lasttime");//播放历史
		}

		// 设置显示视图
		setContentView(R.layout.video_view);
		play_layouts = findViewById(R.id.play_layouts);
		video_play_progressBar = (ImageView) findViewById(R.id.video_play_progressBar);
		video_play_progressBar.setImageResource(R.drawable.loading_progress);
		loading = (AnimationDrawable)video_play_progressBar.getDrawable();
		loading.start();

		mVideoView = (VideoViewss) findViewById(R.id.surface_view);
		play_btn_back_1=(Button) findViewById(R.id.play_btn_back_1);
		mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
		mOperationBg = (ImageView) findViewById(R.id.operation_bg);
		mOperationPercent = (ImageView) findViewById(R.id.operation_percent);
		// 音频管理器
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mVideoView.setBufferSize(1);
		mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 设置播放地址
		if (mPath.startsWith("http:")) {// 播放网络地址
			mVideoView.setVideoURI(Uri.parse(mPath));
		} else {
			mVideoView.setVideoPath(mPath);
		}
		play_btn_back_1.setOnClickListener(this);
		// 播放开始时
		mVideoView.setOnPreparedListener(new io.vov.vitamio.MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(io.vov.vitamio.MediaPlayer mp)
			{
				// Playback is ready, so the loading overlay is removed before seeking and
				// starting.
				play_layouts.setVisibility(View.GONE);

				Log.i("lasttime", "lasttime0=");
				// A saved position is sought first, then playing starts from there. Fractions are
				// rounded, so "1234.6" seeks to 1235.
				if (lasttime != null && ! lasttime.equals(""))
				 {
					Log.i("lasttime", "lasttime1="+lasttime);
					mVideoView.seekTo(Math.round(Double.parseDouble(lasttime)));
				 }
				mVideoView.start();
				
			}
		});

		// 获取控制面板
		mMediaController = new MediaControllerss(this);
		mMediaController.setFileName(title);

		// 设置播放控制面板
		mVideoView.setMediaController(mMediaController);

		mVideoView.requestFocus();

		// 设置显示分辨率
		mVideoView.setVideoLayout(2 ,1,realwidth,realheight);

		// 设置横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		new ArrayList<String>();

	}


	private class PlayOverServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("video", "PlayOverServiceReceiver+onReceive");
			finish();
		}

	}
	
	/**
	 * Switches to another item without leaving the screen: it shows the loading overlay, resets
	 * the controller's flags, registers a fresh finish receiver, drops the controller's receiver
	 * if it has one, then reloads mPath under a new title.
	 */
	private class PlayTvReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			play_layouts.setVisibility(View.VISIBLE);
			mMediaController.posed = 0;
			mMediaController.Firstflag = true;
			RegisterPlayoVERReceiver();
			if(mMediaController.receiver != null)
				unregisterReceiver(mMediaController.receiver);
			endname = intent.getStringExtra("endname");
			mContentid = intent.getStringExtra("contentid");
			// For example, title "News" and endname " 12" give "News 12".
			mTitle = title + endname;
			// The prepared listener runs again for the new source, hiding the overlay and seeking
			// to lasttime if it is still set.
			mVideoView.setVideoURI(Uri.parse(mPath));
			mMediaController.setFileName(mTitle);
		}
		
	}

	/**
	 * Any broadcast with this action reaches PlayOverServiceReceiver, which finishes the activity.
	 */
	private void RegisterPlayoVERReceiver() {
		Log.i("video", "RegisterPlayoVERReceiver");
        playoverReceiver = new PlayOverServiceReceiver();
        IntentFilter filters = new IntentFilter("CQ_MOBILE_STATION_OVERDATE_BOREAD");
        registerReceiver(playoverReceiver, filters);
        
	}

	@Override
	protected void onPause() {
		Log.i("video", "onPause");
		super.onPause();
		if (mVideoView != null) {
			mLasttime = mVideoView.getCurrentPosition();
			mVideoView.pause();
		}
	}

	@Override
	protected void onResume() {
		Log.i("video", "onResume");
		super.onResume();
		if (mVideoView != null)
			mVideoView.resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("video", "onStop");
	}

	@Override
	protected void onDestroy() {
		Log.i("video", "onDestroy");
		super.onDestroy();
		if (mVideoView != null)
			mVideoView.stopPlayback();
		if(playoverReceiver!=null)unregisterReceiver(playoverReceiver);
	}


	/** 手势结束 */
	private void endGesture() {
		// Both values go back to their -1 starting values when a gesture ends.
		mVolume = -1;
		mBrightness = -1f;
		// Removing pending messages first means a new gesture end restarts the 500 ms wait instead
		// of letting an older message hide the panel early.
		mDismissHandler.removeMessages(0);
		mDismissHandler.sendEmptyMessageDelayed(0, 500);
	}
	/**
	 * 手势监听类
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		/** 双击 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Modes cycle 0, 1, 2, 3 and back to 0; starting from 2, successive taps give 3, then
			// 0, then 1.
			if (mLayout == 3)
				mLayout = 0;
			else
				mLayout++;
			if (mVideoView != null)
				mVideoView.setVideoLayout(mLayout, 0);
			return true;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("video", "onConfigurationChanged");
		// The current mode is reapplied so the video is laid out again for the new configuration.
		if (mVideoView != null)
			mVideoView.setVideoLayout(mLayout, 0);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i("video", "onCompletion");
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key press finishes the screen and is passed on to super; every other key
		// returns false and is left unhandled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/** 隐藏音量/亮度提示 */
	private Handler mDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message hides the panel, whatever its what value.
			mVolumeBrightnessLayout.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		Log.i("video", "onClick");
		finish();
	}

}
