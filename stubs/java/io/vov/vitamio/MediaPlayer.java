// Stand-in for Vitamio's MediaPlayer (io.vov.vitamio). Nothing is decoded: it keeps the source,
// whether it plays and where it is (the position runs on the main looper's clock while playing),
// and tells the OnPreparedListener, on the main thread, once a source has been prepared.
package io.vov.vitamio;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Built without arguments here, while Vitamio's MediaPlayer takes a Context.
 */
public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnPreparedListener mOnPreparedListener;
	private String mSource;
	private boolean mPlaying;
	/** 位置（毫秒），在 mSince 时刻 */
	private long mPosition;
	private long mSince;

	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setDataSource(String path) {
		mSource = path;
		mPosition = 0;
		mSince = SystemClock.uptimeMillis();
	}

	/** Reports prepared later on the main thread, to the listener set by then. */
	public void prepareAsync() {
		final String source = mSource;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A source changed or released meanwhile is not reported.
				if (source != null && source.equals(mSource) && mOnPreparedListener != null)
					mOnPreparedListener.onPrepared(MediaPlayer.this);
			}
		});
	}

	public void start() {
		if (!mPlaying) {
			mPosition = getCurrentPosition();
			mSince = SystemClock.uptimeMillis();
			mPlaying = true;
		}
	}

	public void pause() {
		mPosition = getCurrentPosition();
		mPlaying = false;
	}

	public void seekTo(long msec) {
		mPosition = msec;
		mSince = SystemClock.uptimeMillis();
	}

	/** 当前位置（毫秒）: time only runs while a source plays. */
	public long getCurrentPosition() {
		// No duration is known here, so the position keeps growing while playing; Vitamio's player
		// stops at the end of the media.
		if (mPlaying && mSource != null)
			return mPosition + SystemClock.uptimeMillis() - mSince;
		return mPosition;
	}

	public void release() {
		mSource = null;
		mPlaying = false;
		mPosition = 0;
	}
}
