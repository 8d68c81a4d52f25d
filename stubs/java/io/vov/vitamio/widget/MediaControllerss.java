// Stand-in for the MediaControllerss controller of the Vitamio widgets (io.vov.vitamio.widget),
// used by the full-screen player. It keeps the title (a TextView) and the fields the player sets.
package io.vov.vitamio.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MediaControllerss extends FrameLayout {

	/** 已播放位置，换台时由播放页清零 */
	public int posed;
	/** 换台后第一次播放的标记 */
	public boolean Firstflag;
	/** 控制器注册的广播（没有时为 null） */
	public BroadcastReceiver receiver;

	private TextView mFileName;

	public MediaControllerss(Context context) {
		super(context);
		mFileName = new TextView(context);
		addView(mFileName);
	}

	public void setFileName(String name) {
		mFileName.setText(name);
	}
}
