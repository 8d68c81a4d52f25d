// Stand-in for the gzMediaControllers controller of the Vitamio widgets (io.vov.vitamio.widget).
// It keeps the title and whether it is shown; shown over an attached video view, it is a popup
// window (mWindow) holding the title.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class gzMediaControllers extends FrameLayout {

	/** 播放器的宽高（TvLive 在第一次布局时写入） */
	public static int width;
	public static int height;

	public PopupWindow mWindow;
	/** 屏幕方向标记，如 "shuping"（竖屏） */
	public String flag;

	private TextView mFileName;
	private boolean mShowing;
	private View mAnchor;
	private MediaPlayerControl mPlayer;

	public interface MediaPlayerControl {
		void start();

		void pause();
	}

	public gzMediaControllers(Context context) {
		super(context);
		mFileName = new TextView(context);
		addView(mFileName);
		mWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Closing the window from outside (HistoryActivity on scroll) also hides the controller.
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mShowing = false;
			}
		});
	}

	public void setFileName(String name) {
		mFileName.setText(name);
	}

	public void setAnchorView(View view) {
		mAnchor = view;
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	public MediaPlayerControl getMediaPlayer() {
		return mPlayer;
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void show() {
		mShowing = true;
		if (mAnchor != null && mAnchor.getWindowToken() != null && !mWindow.isShowing())
			mWindow.showAtLocation(mAnchor, Gravity.TOP | Gravity.LEFT, 0, 0);
	}

	public void hide() {
		mShowing = false;
		if (mWindow.isShowing())
			mWindow.dismiss();
	}
}
