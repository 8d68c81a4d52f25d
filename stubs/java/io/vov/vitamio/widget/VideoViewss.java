// Stand-in for the VideoViewss view of the Vitamio widgets (io.vov.vitamio.widget), used by the
// full-screen player: the VideoViews stand-in (it decodes nothing; its MediaPlayer stand-in keeps the
// source, play/pause state and position) with the members the full-screen player calls besides.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

public class VideoViewss extends VideoViews {

	public VideoViewss(Context context) {
		super(context);
	}

	public VideoViewss(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Nothing is streamed through a buffer here, so the size has no use. */
	public void setBufferSize(int bufSize) {
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	/** Nothing is drawn over this view here, so the controller (it keeps the title) needs no link to it. */
	public void setMediaController(MediaControllerss controller) {
	}

	/** Sized as VideoViews.setVideoLayout, filling the screen as it is now. */
	public void setVideoLayout(int layout, float aspectRatio) {
		setVideoLayout(layout, aspectRatio, getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
	}

	public void seekTo(long msec) {
		mMediaPlayer.seekTo(msec);
	}

	public long getCurrentPosition() {
		return mMediaPlayer.getCurrentPosition();
	}

	public void stopPlayback() {
		mMediaPlayer.release();
	}
}
