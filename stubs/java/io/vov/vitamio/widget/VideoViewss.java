// Stand-in for the VideoViewss view of the Vitamio widgets (io.vov.vitamio.widget), used by the
// full-screen player. It decodes nothing: its MediaPlayer stand-in keeps the source, play/pause
// state and position, and the OnPreparedListener hears, on the main thread, once a source is set.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

public class VideoViewss extends SurfaceView {

	private MediaPlayer mMediaPlayer = new MediaPlayer();

	public VideoViewss(Context context) {
		super(context);
	}

	public VideoViewss(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Nothing is streamed through a buffer here, so the size has no use. */
	public void setBufferSize(int bufSize) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mMediaPlayer.setOnPreparedListener(l);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mMediaPlayer.setDataSource(uri.toString());
		mMediaPlayer.prepareAsync();
	}

	/** Nothing is drawn over this view here, so the controller (it keeps the title) needs no link to it. */
	public void setMediaController(MediaControllerss controller) {
	}

	/**
	 * Sizes the view to the given width and height (the layout mode and aspect ratio need the
	 * video's own size, which nothing here knows, so every mode fills that area).
	 */
	public void setVideoLayout(int layout, float aspectRatio, int userWidth, int userHeight) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(userWidth, userHeight);
		} else {
			lp.width = userWidth;
			lp.height = userHeight;
		}
		setLayoutParams(lp);
	}

	/** The same, filling the screen as it is now. */
	public void setVideoLayout(int layout, float aspectRatio) {
		setVideoLayout(layout, aspectRatio, getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels);
	}

	public void start() {
		mMediaPlayer.start();
	}

	public void pause() {
		mMediaPlayer.pause();
	}

	/** Nothing is released while paused, so the kept source, state and position carry on as they are. */
	public void resume() {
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
