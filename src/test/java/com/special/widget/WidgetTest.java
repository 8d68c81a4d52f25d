/*
 * Robolectric tests of the app's custom widgets as MenuActivity uses them. These are
 * RefreshableView on the home screen, XListView on the history screen, the two MySlipSwitch
 * settings, and ListViewInScrollView and MyGridView measured inside a ScrollView. Each test starts
 * from a new MenuActivity in touch mode, opens a screen by its menu label through show, and drives
 * the widgets with finger-like touch sequences from drag. The pulled headers are watched through
 * layout values: RefreshableView's top margin and XListView's header height, with settle letting
 * their animations finish. The Wi-Fi-only test passes to HistoryActivity through videoPageToast
 * and reads the last toast that page showed.
 */
package com.special.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.special.Host;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.activity.history.HistoryActivity;
import com.special.info.GetRecord_info;
import com.special.tools.AppUtils;
import com.special.tools.FileService;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The widgets: pull to refresh, load more, the switches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WidgetTest {
	private MenuActivity menu;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// as on a device once a finger has touched the screen
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** A pull past the header runs the weather chain again, then closes the header with the time. */
	@Test
	public void homePullRunsChainAgainAndEnds() throws Exception {
		// The first weather load must end before the pull, and the reset after it makes the later
		// waitFor see only a toast from the pull's own run.
		Host.waitFor(() -> "已经更新实时天气".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		RefreshableView refresh = menu.findViewById(R.id.refresh_root);
		View header = refresh.getChildAt(0);
		TextView time = header.findViewById(R.id.refresh_time);
		// Cleared, so that any text after the pull proves the refresh wrote the time.
		time.setText("");
		// The header is hidden by a negative top margin, for example -60 when it is 60 px tall.
		int closed = top(header);
		assertTrue(closed < 0);

		// With closed = -60, this drags from y 20 to 50, half the header's height: not far enough,
		// so the header goes back to closed.
		drag(refresh, 50, 20, 50, 20 - closed / 2);
		assertEquals(closed, top(header));
		// With closed = -60, this drags 180 px, to y 200: past the header, so it stays open at
		// margin 0 while the chain runs.
		drag(refresh, 50, 20, 50, 20 - 3 * closed);
		assertEquals(0, top(header));
		Host.waitFor(() -> ShadowToast.showedToast("已经更新实时天气"));
		assertEquals(closed, top(header));
		assertTrue(time.getText().length() > 0);
	}

	/** 5 of the saved records, the rest by the footer, a pull starts again at 5, a tap opens that video. */
	@Test
	public void historyPagesRefreshesAndOpens() throws Exception {
		FileService service = new FileService(menu);
		for (int i = 1; i <= 7; i++) {
			GetRecord_info r = new GetRecord_info();
			r.setCatname("主播" + i);
			r.setDescription("视频" + i);
			r.setContentid("100" + i);
			service.save(r);
		}
		show("历史播放");
		XListView list = menu.findViewById(R.id.history_listview);
		// XListView wraps the records' adapter with its header and footer, so the records are
		// counted on the wrapped adapter.
		Adapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Seven records were saved and five are shown: a page holds five, the footer loads the
		// last two, and a further press finds no more and keeps seven.
		assertEquals(5, records.getCount());
		assertEquals(View.VISIBLE, list.getFootView().getVisibility());
		list.getFootView().performClick();
		assertEquals(7, records.getCount());
		list.getFootView().performClick();
		assertEquals(7, records.getCount());

		// pulls start on a record: a short one only closes again, a long one refreshes; neither opens it
		View header = list.getAdapter().getView(0, null, list);
		TextView time = header.findViewById(R.id.xlistview_header_time);
		time.setText("");
		settle();
		assertEquals(0, header.getHeight());
		// A 20 px pull opens the header only a little, so it closes without refreshing and the
		// records stay at seven.
		drag(list, 50, 30, 50, 50);
		settle();
		assertEquals(0, header.getHeight());
		assertEquals(7, records.getCount());
		// A 570 px pull refreshes, which reloads from the first page, so the count falls back to
		// five.
		drag(list, 50, 30, 50, 600);
		settle();
		// Nothing was started: both pulls began on a record, yet neither counted as a tap on it.
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals(0, header.getHeight());
		assertEquals(5, records.getCount());
		assertTrue(time.getText().length() > 0);

		// Position 1 is the first record after the header; its contentid 1007 belongs to the
		// record saved last, so records are listed newest first.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(menu).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1007", open.getStringExtra("contentid"));
		assertEquals("history", open.getStringExtra("history"));
	}

	/** The message switch, moved by touch, stores open/close and shows it when the screen opens again. */
	@Test
	public void notifySwitchStoresAndShows() throws Exception {
		show("天气通知");
		MySlipSwitch message = menu.findViewById(R.id.myslipswitch_message);
		assertFalse(message.getSwitchState());
		slide(message, true);
		assertEquals("open", AppUtils.readPreferences(menu, "message", "message"));
		slide(message, false);
		assertEquals("close", AppUtils.readPreferences(menu, "message", "message"));
		slide(message, true);
		// Opening the screen again rebuilds the switch, which has to read the stored open to show
		// it.
		show("天气通知");
		assertTrue(((MySlipSwitch) menu.findViewById(R.id.myslipswitch_message)).getSwitchState());
	}

	/** The Wi-Fi-only switch decides whether the video page plays on the mobile network (Robolectric's). */
	@Test
	public void wifiOnlySwitchReachesVideoPage() throws Exception {
		// the home screen's requests end first, so the latest toast is the video page's
		Host.waitFor(() -> ShadowToast.showedToast("已经更新实时天气"));
		show("网络设置");
		MySlipSwitch net = menu.findViewById(R.id.net_myslipswitch);
		slide(net, true);
		assertEquals("open", AppUtils.readPreferences(menu, "Net_Set", "Net_Set"));
		// Both toasts come after the reset in videoPageToast, so they are the page's own: the
		// Wi-Fi warning first, then the Wi-Fi-only notice last.
		assertEquals("已打开仅在wifi中播放视频", videoPageToast());
		assertTrue(ShadowToast.showedToast("您的wifi网络未开"));
		slide(net, false);
		// Switched off, the same page plays on the mobile network and says so in its last toast.
		assertEquals("您现在是在用外网观看视频", videoPageToast());
	}

	/** A list or grid inside a ScrollView is as tall as all its rows. */
	@Test
	public void listsInScrollViewShowAllRows() {
		String[] rows = new String[30];
		Arrays.fill(rows, "评论");
		for (AbsListView list : new AbsListView[] { new ListViewInScrollView(menu), new MyGridView(menu) }) {
			ScrollView scroll = new ScrollView(menu);
			list.setAdapter(new ArrayAdapter<String>(menu, android.R.layout.simple_list_item_1, rows));
			scroll.addView(list);
			// ScrollView gives its child an unspecified height, under which a plain ListView
			// measures about one row and lays out only what fits; 30 children means the widget
			// measured itself tall enough for every row.
			scroll.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
			scroll.layout(0, 0, 360, 200);
			assertEquals(30, list.getChildCount());
		}
	}

	/** The toast the video page of video 1001 (as HistoryFragment opens it) ends with. */
	private String videoPageToast() throws Exception {
		// Toasts are reset first, so both the latest toast and showedToast see only this page's
		// toasts.
		ShadowToast.reset();
		final HistoryActivity page = Robolectric.buildActivity(HistoryActivity.class,
				new Intent(menu, HistoryActivity.class).putExtra("contentid", "1001")).setup().get();
		// Waiting for the title lets the page's load finish before its toast is read.
		Host.waitFor(() -> ((TextView) page.findViewById(R.id.history_title_title)).getText().length() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	private void show(String item) {
		Host.menuItem(menu, item).performClick();
		// Idling runs the change to the new screen, so its views can be found right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void settle() {
		// One second of looper time lets the header's close or refresh animation finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static int top(View header) {
		return ((ViewGroup.MarginLayoutParams) header.getLayoutParams()).topMargin;
	}

	private static void slide(MySlipSwitch s, boolean on) {
		// Turning on slides from 10% to 90% of the width and turning off goes the other way, both
		// at y 10.
		float w = s.getWidth();
		drag(s, on ? w * 0.1f : w * 0.9f, 10, on ? w * 0.9f : w * 0.1f, 10);
	}

	/** Down, four moves and up, as a finger does. */
	private static void drag(View v, float x0, float y0, float x1, float y1) {
		// All events share the down time t. Moves come every 20 ms at quarters of the path, so y
		// 20 to 200 gives 65, 110, 155 and 200, and the up comes at t + 100 on the end point.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
