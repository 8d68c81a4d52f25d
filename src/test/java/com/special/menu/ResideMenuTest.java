/*
 * Starts the app at StartActivity, follows the intent it launches into MenuActivity, and attaches
 * a listener that appends "open" and "close" to told. Each test can then compare the exact
 * sequence of menu callbacks. The tests drive the menu through its items, the screens' title
 * buttons, raw touch sequences and Back. The helpers at, centre, touch, tap and swipe turn views
 * into screen points and feed MotionEvents through MenuActivity.dispatchTouchEvent. They idle the
 * main looper afterwards, so animations and fragment swaps finish before any assertion.
 */
package com.special.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.special.Host;
import com.special.ResideMenu.AboutUsFragment;
import com.special.ResideMenu.CityFragment;
import com.special.ResideMenu.HistoryFragment;
import com.special.ResideMenu.HomeFragment;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.NetSetFragment;
import com.special.ResideMenu.NotifyFragment;
import com.special.ResideMenu.QzoneFragment;
import com.special.ResideMenu.R;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.StartActivity;
import com.special.ResideMenu.SuggestFragment;
import com.special.ResideMenu.fuzeiFragment;
import com.special.info.GetRecord_info;
import com.special.tools.FileService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reside menu of MenuActivity (its items, title buttons, swipes and Back). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ResideMenuTest {

	private MenuActivity menu;
	private ResideMenu resideMenu;
	/**
	 * Every menu callback is recorded in order; tests clear the list or compare it whole.
	 */
	private final List<String> told = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Three seconds of looper time lets the splash start its next activity, which is then
		// built from that recorded intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		idle();
		resideMenu = menu.getResideMenu();
		// The listener is set after startup, so callbacks fired while the activity was being set
		// up are not recorded.
		resideMenu.setMenuListener(new ResideMenu.OnMenuListener() {
			public void openMenu() {
				told.add("open");
			}

			public void closeMenu() {
				told.add("close");
			}
		});
	}

	@Test
	public void eachItemShowsItsScreenWhoseTitleButtonOpensAndClosesTheMenu() throws Exception {
		// items, screens and buttons are parallel arrays: item i shows screens[i], whose title
		// button is buttons[i]. 爱天气 comes last and returns to HomeFragment, which shares
		// title_bar_menu with 城市管理's CityFragment.
		String[] items = { "城市管理", "历史播放", "主播空间", "天气通知", "网络设置", "意见反馈", "负责声明", "关于爱天气", "爱天气" };
		Class<?>[] screens = { CityFragment.class, HistoryFragment.class, QzoneFragment.class,
				NotifyFragment.class, NetSetFragment.class, SuggestFragment.class, fuzeiFragment.class,
				AboutUsFragment.class, HomeFragment.class };
		int[] buttons = { R.id.title_bar_menu, R.id.history_btn_menu, R.id.qzone_btn_menu, R.id.notify_btn_menu,
				R.id.netset_btn_menu, R.id.suggest_btn_menu, R.id.fuzei_btn_menu, R.id.about_btn_menu,
				R.id.title_bar_menu };
		resideMenu.openMenu();
		// The menu lists 爱天气 first, even though the loop visits it last.
		assertEquals(Arrays.asList("爱天气", "城市管理", "历史播放", "主播空间", "天气通知", "网络设置", "意见反馈", "负责声明", "关于爱天气"),
				Host.texts(resideMenu));
		for (int i = 0; i < items.length; i++) {
			// Cleared per item so that the click is expected to add only "close".
			told.clear();
			Host.menuItem(menu, items[i]).performClick();
			idle();
			assertEquals(items[i], screens[i], menu.getSupportFragmentManager()
					.findFragmentById(R.id.main_fragment).getClass());
			assertEquals(Arrays.asList("close"), told);
			assertFalse(resideMenu.isShown());

			View button = menu.findViewById(buttons[i]);
			// The title bar is taken as the button's parent and is used for the overlap check
			// below.
			View bar = (View) button.getParent();
			tap(button);
			assertTrue(items[i], resideMenu.isOpened());
			// the menu panel leaves the screen's title bar uncovered, so the button can close it
			assertTrue(items[i], at(resideMenu.findViewById(R.id.sv_menu))[1] >= at(bar)[1] + bar.getHeight());
			tap(button);
			assertFalse(items[i], resideMenu.isOpened());
			// The sequence is one close from the item click, then one open and one close from the
			// two taps.
			assertEquals(Arrays.asList("close", "open", "close"), told);
			if (screens[i] == fuzeiFragment.class)
				assertTrue(Host.texts(menu.findViewById(R.id.main_fragment)).contains(menu.getString(R.string.fuze)));
			// The menu is reopened so the next item can be clicked.
			resideMenu.openMenu();
		}
	}

	@Test
	public void horizontalSwipeOpensAndClosesExceptFromIgnoredViews() throws Exception {
		int[] title = centre(menu.findViewById(R.id.home_title_text));
		// A mostly vertical drag (100 across, 300 down) must not be consumed as the menu's gesture
		// or open it.
		assertFalse(swipe(title, 100, 300));
		assertFalse(resideMenu.isOpened());
		assertTrue(swipe(title, 200, 0));
		assertTrue(resideMenu.isOpened());
		assertTrue(swipe(title, -200, 0));
		assertFalse(resideMenu.isOpened());
		assertEquals(Arrays.asList("open", "close"), told);

		// HomeFragment's gallery and grid are ignored: a swipe starting there leaves the menu shut
		View gallery = menu.findViewById(R.id.home_gallery_layout);
		assertTrue(gallery.getWidth() > 0 && gallery.getHeight() > 0);
		int[] start = centre(gallery);
		// The return value is not asserted here, only that the menu stays shut.
		swipe(start, 200, 0);
		assertFalse(resideMenu.isOpened());
		swipe(centre(menu.findViewById(R.id.scroll_grid)), 200, 0);
		assertFalse(resideMenu.isOpened());

		// another screen clears that list
		resideMenu.openMenu();
		Host.menuItem(menu, "负责声明").performClick();
		idle();
		assertTrue(swipe(start, 200, 0));
		assertTrue(resideMenu.isOpened());
	}

	/** A swipe that opens or closes the menu is the menu's alone: the row or item it starts on is not tapped. */
	@Test
	public void swipeStartingOnARowOrAnItemIsNoTap() throws Exception {
		GetRecord_info watched = new GetRecord_info();
		watched.setContentid("1001");
		// Saving one record gives the history list a row to swipe from.
		new FileService(menu).save(watched);
		resideMenu.openMenu();
		Host.menuItem(menu, "历史播放").performClick();
		idle();
		View row = ((ListView) menu.findViewById(R.id.history_listview)).getChildAt(1);
		// The swipe starts 20 px in from the row's left edge at its vertical centre and drags 200
		// px to the right.
		assertTrue(swipe(new int[] { at(row)[0] + 20, centre(row)[1] }, 200, 0));
		assertTrue(resideMenu.isOpened());
		// A full second lets any delayed click run; no started activity means the row was never
		// tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(menu).getNextStartedActivity());

		View item = Host.menuItem(menu, "天气通知");
		// The swipe starts 60 px inside the item's right edge and drags 200 px left to close the
		// menu; the screen staying HistoryFragment shows the item was not tapped.
		assertTrue(swipe(new int[] { at(item)[0] + item.getWidth() - 60, centre(item)[1] }, -200, 0));
		assertFalse(resideMenu.isOpened());
		assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HistoryFragment);
	}

	@Test
	public void backClosesAnOpenMenuElseLeaves() throws Exception {
		resideMenu.openMenu();
		// The first Back only closes the open menu; the second, with the menu shut, finishes the
		// activity.
		menu.onBackPressed();
		assertFalse(resideMenu.isOpened());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static int[] at(View v) {
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);
		return xy;
	}

	private static int[] centre(View v) {
		int[] xy = at(v);
		// Integer division floors odd sizes: a view at (10, 50) sized 101 by 40 gives (60, 70).
		return new int[] { xy[0] + v.getWidth() / 2, xy[1] + v.getHeight() / 2 };
	}

	private boolean touch(int action, float x, float y) {
		// downTime, eventTime and metaState are all 0.
		MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
		boolean used = menu.dispatchTouchEvent(ev);
		// The dispatch result is captured before the event is recycled.
		ev.recycle();
		return used;
	}

	private void tap(View v) {
		int[] c = centre(v);
		// There are no moves between down and up, so the touch stays a tap.
		touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(MotionEvent.ACTION_UP, c[0], c[1]);
		idle();
	}

	/** A drag from start by dx, dy in four steps; true if the activity's dispatch took a step as the menu's. */
	private boolean swipe(int[] start, int dx, int dy) {
		// used ORs the results of the three moves and the up, not the down. For example, a start x
		// of 100 with dx 200 moves to 150, 200 and 250, then lifts at 300.
		boolean used = false;
		touch(MotionEvent.ACTION_DOWN, start[0], start[1]);
		for (int i = 1; i <= 4; i++)
			used |= touch(i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, start[0] + dx * i / 4f,
					start[1] + dy * i / 4f);
		idle();
		return used;
	}
}
