// Stand-in for the MediaControllerss controller of the Vitamio widgets (io.vov.vitamio.widget),
// used by the full-screen player. It keeps the title and whether it is shown; shown over an
// attached video view, it is a popup window holding the title.
package io.vov.vitamio.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MediaControllerss extends FrameLayout {

	/** 已播放位置，换台时由播放页清零 */
	public int posed;
	/** 换台后第一次播放的标记 */
	public boolean Firstflag;
	/** 控制器注册的广播（没有时为 null） */
	public BroadcastReceiver receiver;

	private PopupWindow mWindow;
	private TextView mFileName;
	private boolean mShowing;
	private View mAnchor;

	public MediaControllerss(Context context) {
		super(context);
		mFileName = new TextView(context);
		addView(mFileName);
		mWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
