/*
 * Hosts a Vitamio video view inside an inflated layout, sizes it from the screen dimensions,
 * attaches a media controller, and turns vertical drags on the right edge of the screen into
 * music-stream volume changes. Both constructors call initView, which creates the player,
 * controller, audio manager and gesture detector that every other method relies on. Touch events
 * go from onTouchEvent into the gesture detector, whose scroll callback converts drag distance
 * into a volume fraction for onVolumeSlide. Lifting the finger clears the cached starting volume.
 * Callers reach the player, its control interface and the controller's popup window through
 * getters.
 */
package com.special.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.ResideMenu.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoViews;
import io.vov.vitamio.widget.gzMediaControllers;

public class TvLive extends LinearLayout implements AdapterView.OnItemClickListener {
	private Context mContext;
	private VideoViews gzTvPlayer;
	private ProgressBar tvlive_play_progressBar;
	public gzMediaControllers mMediaController;
	private RelativeLayout.LayoutParams gzTv_params;
	private int currentpos = 0;
	private View play_layouts;
	/**
	 * Static, so every TvLive instance shares one label, and setTv_date replaces it for all of
	 * them.
	 */
	public static TextView tv_date;
	private View view;

	private AudioManager mAudioManager;
	/**
	 * 最大声音
	 */
	private int mMaxVolume;
	/**
	 * 当前声音
	 */
	private int mVolume = -1;
	/**
	 * 当前亮度
	 */
	private float mBrightness = -1f;
	private GestureDetector mGestureDetector;

	@SuppressLint("HandlerLeak")
	private Handler mDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	public TvLive(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TvLive(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		mContext = context;
		this.view = LayoutInflater.from(context)
				.inflate(R.layout.tv_live, this);
		play_layouts = findViewById(R.id.play_layouts);

		// 获取屏幕窗口信息
		Display disp = ((WindowManager) (mContext
				.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
		int windowWidth = disp.getWidth();
		int windowHeight = disp.getHeight();
		gzTvPlayer = (VideoViews) view.findViewById(R.id.gz_tv_voidview);
		tvlive_play_progressBar = (ProgressBar) view
				.findViewById(R.id.tvlive_play_progressBar);
		gzTvPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Hides the loading overlay once the stream is prepared.
				play_layouts.setVisibility(View.GONE);
			}
		});
		ViewTreeObserver vto2 = gzTvPlayer.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	// Removing the listener first makes this run only once, at the first layout pass,
            	// when the view has its real size; earlier, getWidth and getHeight would still
            	// return 0.
            	gzTvPlayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// These are static fields on the controller class, so the last TvLive laid out
				// sets the size every controller sees.
				gzMediaControllers.width = gzTvPlayer.getWidth();
				gzMediaControllers.height = gzTvPlayer.getHeight();
            }
        });
		mMediaController = new gzMediaControllers(mContext);
		// A landscape or nearly square screen gets a fixed height of 400; otherwise the height is
		// 44/128 of the screen, e.g. 1920 * 44 / 128 = 660 on a 1080x1920 display, multiplying
		// before dividing to avoid integer truncation.
		if (windowHeight - windowWidth < 200) {
			gzTvPlayer.setVideoLayout(2,
					1.0f, windowWidth, 400);
		} else {
			gzTvPlayer.setVideoLayout(2,
					1.0f, windowWidth, (windowHeight * 44) / 128);
		}
		gzTvPlayer.setMediaController(mMediaController);
		gzTvPlayer.setFocusable(true);
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 手势监听器
		mGestureDetector = new GestureDetector(new MyGestureListener());

	}

	// 获得媒体名称
	public void theTitleName(String name) {
		mMediaController.setFileName(name);
	}

	/**
	 * 滑动改变声音大小
	 */
	private void onVolumeSlide(float percent) {
		// The start volume is read once per drag so that percent, which is measured from the
		// drag's start, is always added to the same base.
		if (mVolume == -1) {
			mVolume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0)
				mVolume = 0;

		}

		// With mMaxVolume 15, a starting volume of 5 and percent 0.2, index = 3 + 5 = 8, then it
		// is clamped to the range 0 to mMaxVolume.
		int index = (int) (percent * mMaxVolume) + mVolume;
		if (index > mMaxVolume)
			index = mMaxVolume;
		else if (index < 0)
			index = 0;
		// Flags of 0 set the level without asking the system to show its volume panel.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
	}

	// 标题
	public void setTitle(String string) {
	}

	private boolean boardfalg = true;
	public boolean flag = true;

	public TextView getTv_date() {
		return tv_date;
	}

	public void setTv_date(TextView tv_date) {
		TvLive.tv_date = tv_date;
	}

	public interface OnVideoListClick {
		public void VideoListClick(int index, Object object);
	}

	public interface OnChannelListClick {
		public void ChannelListClick(int index, Object object);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public VideoViews getPlayer() {
		// Fetching the player also shows it.
		gzTvPlayer.setVisibility(View.VISIBLE);
		return gzTvPlayer;
	}

	public gzMediaControllers.MediaPlayerControl getMediaPlayer() {
		return mMediaController.getMediaPlayer();
	}

	int textsize = 16;

	/**
	 * 手势监听类
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		/** 双击 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.i("ONTOUCH", "go");
			return true;
		}

		/** 滑动 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			// e1 is the gesture's down event, so the slide is measured from where the finger first
			// touched, not step by step.
			float mOldX = e1.getX(), mOldY = e1.getY();
			int y = (int) e2.getRawY();
			// 获取屏幕窗口信息
			Display disp = ((WindowManager) (mContext
					.getSystemService(Context.WINDOW_SERVICE)))
					.getDefaultDisplay();
			int windowWidth = disp.getWidth();
			int windowHeight = disp.getHeight();

			// 在屏幕右侧五分之一区域滑动时调节音量
			if (mOldX > windowWidth * 4.0 / 5)
			{
				// Screen y grows downward, so dragging up gives a positive fraction and raises the
				// volume. A drag of 384 pixels on a 1920-pixel screen gives 0.2.
				onVolumeSlide((mOldY - y) / windowHeight);
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手势交给手势监听(右侧上下滑动调节音量)；松手后下次滑动重新读取当前音量
		mGestureDetector.onTouchEvent(event);
		// Clearing the cache on release makes the next drag re-read the system volume, which may
		// have changed in the meantime.
		if (event.getAction() == MotionEvent.ACTION_UP)
			mVolume = -1;
		return super.onTouchEvent(event);
	}

	public PopupWindow getPopWindow() {
		return mMediaController.mWindow;
	}

}
