/*
 * Visits MenuActivity's 历史播放 screen twice. The first visit has nothing saved and pulls the list
 * down to check that the refresh header settles. Between visits, a HistoryActivity for contentid
 * 1001 is built and the test waits until FileService reads one saved record. The second visit
 * expects that row's texts to come from the anchor data for the video. Each click is followed by
 * idling the main looper, so the fragment swap has run before views are looked up.
 */
package com.special.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.special.Host;
import com.special.ResideMenu.HistoryFragment;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.activity.history.HistoryActivity;
import com.special.tools.FileService;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the video page saves, 历史播放 lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlayHistoryTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/** 历史播放: a pull with no records yet stops refreshing; a watched video then shows. */
	@Test
	public void watchedVideoShowsInPlayHistory() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.getResideMenu().openMenu();
		Host.menuItem(menu, "历史播放").performClick();
		// 100 ms of main-looper time lets the fragment replacement finish before history_listview
		// is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View empty = menu.findViewById(R.id.history_listview);
		// A pull gesture at x 100: down at y 10, then move to y 600, then up at y 600.
		for (int[] at : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, at[0], 100, at[1], 0));
		// With no records, the header's progress bar must end GONE instead of spinning.
		assertEquals(View.GONE, empty.findViewById(R.id.xlistview_header_progressbar).getVisibility());

		// as HistoryDetialActivity and HomeFragment start the video page
		Intent watch = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("contentid", "1001");
		Robolectric.buildActivity(HistoryActivity.class, watch).setup();
		final FileService db = new FileService(RuntimeEnvironment.getApplication());
		// Saving happens asynchronously, so the test waits until FileService reads back exactly
		// one record.
		Host.waitFor(() -> db.getData().size() == 1);

		menu.getResideMenu().openMenu();
		Host.menuItem(menu, "历史播放").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HistoryFragment);
		List<String> shown = Host.texts(menu.findViewById(R.id.history_listview));
		// the row's title is the anchor's name (catinfo of video 1001's catid 109), then its description
		assertTrue(shown.toString(), shown.contains("甜甜"));
		assertTrue(shown.toString(), shown.contains("甜甜， 广州天气主播， 每天早晚为您播报天气。"));
	}
}
