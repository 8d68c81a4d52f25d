// Stand-in for the VideoViews view of the Vitamio widgets (io.vov.vitamio.widget), used by TvLive.
// It decodes nothing: its MediaPlayer stand-in keeps the source, play/pause state and position,
// and the OnPreparedListener hears, on the main thread, once a source is set.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

public class VideoViews extends SurfaceView implements gzMediaControllers.MediaPlayerControl {

	/**
	 * One player serves every source given to the view, while Vitamio's VideoView makes a new
	 * MediaPlayer for each video it opens.
	 */
	protected MediaPlayer mMediaPlayer = new MediaPlayer();

	public VideoViews(Context context) {
		super(context);
	}

	public VideoViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mMediaPlayer.setOnPreparedListener(l);
	}

	public void setVideoURI(Uri uri) {
		mMediaPlayer.setDataSource(uri.toString());
		mMediaPlayer.prepareAsync();
	}

	public void setMediaController(gzMediaControllers controller) {
		controller.setMediaPlayer(this);
		controller.setAnchorView(this);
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

	@Override
	public void start() {
		// Playing begins at once, even before the prepared report, while Vitamio's VideoView waits
		// until the video is prepared.
		mMediaPlayer.start();
	}

	@Override
	public void pause() {
		mMediaPlayer.pause();
	}

	/** Nothing is released while paused, so the kept source, state and position carry on as they are. */
	public void resume() {
	}
}
