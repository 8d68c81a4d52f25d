/*
 * Robolectric tests of VideoPlayerActivity, started the way a caller starts it, with path, title,
 * contentid and an optional lasttime. The play helper pauses the choreographer, builds the
 * activity and moves the main looper two seconds. Each test therefore sees the player prepared and
 * its position advanced by 2000 ms of looper time. The tests check the loading cover, the position
 * and a seek to a history position. They also check three ways of closing: the Back key, the back
 * button and a broadcast.
 */
package com.special.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.special.ResideMenu.R;
import com.special.activity.play.VideoPlayerActivity;

import io.vov.vitamio.widget.VideoViewss;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The full-screen player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	private static VideoPlayerActivity play(String lasttime) {
		// The position runs on the looper's clock; frames of views left by earlier tests (late
		// image fade-ins) would move it too, so frames wait for the clock instead of moving it.
		ShadowChoreographer.setPaused(true);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putExtra("path", "http://api.example:8888/1001.mp4").putExtra("title", "今日天气早知道")
				.putExtra("contentid", "1001").putExtra("lasttime", lasttime);
		VideoPlayerActivity a = Robolectric.buildActivity(VideoPlayerActivity.class, i).setup().get();
		// idle() runs the tasks already due, so the stream is prepared and playing before the
		// clock moves the two seconds that the position checks count on.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return a;
	}

	/** Plays its path once prepared (the loading cover goes), and Back closes it. */
	@Test
	public void playsAndBackCloses() {
		VideoPlayerActivity a = play(null);
		assertEquals(View.GONE, a.findViewById(R.id.play_layouts).getVisibility());
		// At least 2000, because playing started at 0 and two seconds of looper time have passed.
		assertTrue(((VideoViewss) a.findViewById(R.id.surface_view)).getCurrentPosition() >= 2000);
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	/** A history position is sought (rounded) and playing goes on from there. */
	@Test
	public void lasttimeSeeksAndPlays() {
		VideoPlayerActivity a = play("1234.6");
		// A lasttime of 1234.6 rounds to 1235 ms; two seconds of playing after the seek give 1235
		// + 2000 = 3235.
		assertEquals(1235 + 2000, ((VideoViewss) a.findViewById(R.id.surface_view)).getCurrentPosition());
	}

	/** Its back button and the over broadcast close it too. */
	@Test
	public void backButtonAndBroadcastClose() {
		VideoPlayerActivity a = play(null);
		a.findViewById(R.id.play_btn_back_1).performClick();
		assertTrue(a.isFinishing());
		// A second activity is built, because the first is already finishing.
		VideoPlayerActivity b = play(null);
		b.sendBroadcast(new Intent("CQ_MOBILE_STATION_OVERDATE_BOREAD"));
		// The broadcast's receiver runs only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(b.isFinishing());
	}
}
