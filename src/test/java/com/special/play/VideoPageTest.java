/*
 * Robolectric tests of HistoryActivity, the video page, reached as a user reaches it from an
 * anchor's space (HistoryDetialActivity with catid 109). The open helper sets the stored Net_Set
 * preference and the shadowed active network before any activity is built. It then follows the
 * intent started from the space's first row into the page and waits for the page's title. It
 * returns the controller so that a test can still change the configuration. streamSet reads the
 * loading cover, and the tests compare it with the toasts shown to tell whether the network rules
 * let the stream reach TvLive.
 */
package com.special.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.special.Host;
import com.special.ResideMenu.R;
import com.special.activity.history.HistoryActivity;
import com.special.activity.history.HistoryDetialActivity;
import com.special.tools.AppUtils;
import com.special.widget.TvLive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The video page's player, stream choice and full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoPageTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/** Sets the network and Net_Set, opens the first video of an anchor's space, waits for its title. */
	private static ActivityController<HistoryActivity> open(int netType, String wifiOnly) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppUtils.writePreferences(app, "Net_Set", "Net_Set", wifiOnly);
		// Subtype 0, available and connected: only netType changes between tests, so the page's
		// Wi-Fi check sees exactly the network each test asks for.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, netType, 0, true, NetworkInfo.State.CONNECTED));
		HistoryDetialActivity space = Robolectric.buildActivity(HistoryDetialActivity.class,
				new Intent().putExtra("catid", "109")).setup().get();
		ListView videos = space.findViewById(R.id.history_detial_listview);
		// The space's list fills asynchronously; clicking before it has rows would leave nothing
		// at position 0.
		Host.waitFor(() -> videos.getCount() > 0);
		videos.performItemClick(null, 0, 0);
		// Robolectric does not start the next activity by itself, so the intent that the click
		// recorded is taken from the space and the page is built from it here.
		ActivityController<HistoryActivity> page = Robolectric.buildActivity(HistoryActivity.class,
				shadowOf(space).getNextStartedActivity()).setup();
		TextView title = page.get().findViewById(R.id.history_title_title);
		Host.waitFor(() -> title.getText().length() > 0);
		return page;
	}

	private static boolean streamSet(HistoryActivity a) {
		// TvLive hides its loading cover once the player reports the stream prepared.
		return a.findViewById(R.id.play_layouts).getVisibility() == View.GONE;
	}

	/** On Wi-Fi the stream and title reach the player, with Wi-Fi-only on; a tap shows and hides the controller. */
	@Test
	public void wifiPlays() throws Exception {
		HistoryActivity a = open(ConnectivityManager.TYPE_WIFI, "open").get();
		assertEquals("今日天气早知道", ((TextView) a.findViewById(R.id.history_title_title)).getText().toString());
		assertTrue(Host.texts(((TvLive) a.findViewById(R.id.history_tvlive)).mMediaController).contains("今日天气早知道"));
		assertTrue(streamSet(a));
		// No toast at all: on Wi-Fi, with Wi-Fi-only open, the page gives neither of the
		// mobile-network warnings.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// a tap on the player shows its controller, the next one hides it
		TvLive player = a.findViewById(R.id.history_tvlive);
		player.performClick();
		assertTrue(player.mMediaController.isShowing());
		player.performClick();
		assertFalse(player.mMediaController.isShowing());
		// an upward drag at its right edge turns the sound up
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// The volume is set to 5 first, so a rise can be measured whatever the starting level was.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// An x at 90% of the width is the right edge; the finger then goes from y 300 up to y 100,
		// 200 px, in one move.
		float x = player.getWidth() * 0.9f;
		player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 300, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 100, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 100, 0));
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 5);
	}

	/** On a mobile network Wi-Fi-only keeps the stream back (with its toasts); off, it plays with a toast. */
	@Test
	public void mobileFollowsWifiOnly() throws Exception {
		HistoryActivity a = open(ConnectivityManager.TYPE_MOBILE, "open").get();
		// showedToast looks at every toast shown, while getTextOfLatestToast looks only at the
		// last one: the Wi-Fi warning comes first and the Wi-Fi-only notice last.
		assertTrue(ShadowToast.showedToast("您的wifi网络未开"));
		assertEquals("已打开仅在wifi中播放视频", ShadowToast.getTextOfLatestToast());
		assertFalse(streamSet(a));

		// Toasts are not reset between the two opens, so the latest toast here is the second
		// page's.
		a = open(ConnectivityManager.TYPE_MOBILE, "close").get();
		assertEquals("您现在是在用外网观看视频", ShadowToast.getTextOfLatestToast());
		assertTrue(streamSet(a));
	}

	/** The rotate broadcast turns to landscape, which is full screen; Back then turns back. */
	@Test
	public void rotateToFullScreen() throws Exception {
		ActivityController<HistoryActivity> page = open(ConnectivityManager.TYPE_WIFI, "close");
		HistoryActivity a = page.get();
		// The receiver runs only when the main looper is idled, so the orientation is read after
		// idle().
		a.sendBroadcast(new Intent("CQ_MOBILE_STATION_QUANPING_BOREAD"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// Robolectric does not rotate when an orientation is requested, so the landscape qualifier
		// is set and the configuration change is delivered by hand before the full-screen state is
		// checked.
		RuntimeEnvironment.setQualifiers("+land");
		page.configurationChange();
		assertEquals(View.GONE, a.findViewById(R.id.history_title_bar).getVisibility());
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// From landscape, Back requests portrait instead of finishing the page, as isFinishing
		// confirms.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertFalse(a.isFinishing());
	}
}
