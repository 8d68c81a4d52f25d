/*
 * Checks the video page, HistoryActivity, against the stub server: comment posting and paging, a
 * failed next-page request that is retried, an answer arriving after the page has closed, and the
 * watch record sent on close. video() builds the page for one contentid and waits until its title
 * and description are filled. nicknames reads only the comment beans from a list's adapter, in
 * order. records() asks the server for its watch records through GetrecordTask and blocks until
 * the callback delivers them.
 */
package com.special.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.special.Host;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.activity.history.CommentActivity;
import com.special.activity.history.HistoryActivity;
import com.special.http.BaseTask;
import com.special.http.GetrecordTask;
import com.special.info.CommentList_Info;
import com.special.info.GetRecord_info;
import com.special.info.Response;
import com.special.tools.Constant;
import com.special.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Against the stub server: the video page's comments and the watch record. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoPageNetTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/** HistoryActivity as HistoryDetialActivity starts it, once its title has come. */
	private static ActivityController<HistoryActivity> video(String contentid) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
		final ActivityController<HistoryActivity> c = Robolectric.buildActivity(HistoryActivity.class,
				i.putExtra("contentid", contentid)).setup();
		// Both the title and the description must be non-empty before the page counts as loaded.
		Host.waitFor(() -> ((TextView) c.get().findViewById(R.id.history_title_title)).getText().length() > 0
				&& ((TextView) c.get().findViewById(R.id.describ)).getText().length() > 0);
		return c;
	}

	private static List<String> nicknames(ListView list) {
		List<String> out = new ArrayList<String>();
		// The adapter can hold items that are not comments; only CommentList_Info entries are
		// collected, keeping adapter order.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof CommentList_Info)
				out.add(((CommentList_Info) list.getAdapter().getItem(i)).getNickname());
		return out;
	}

	@Test
	public void commentsSentFromTheVideoPageShowWithFloorsTenAPage() throws Exception {
		// the app starts from its menu, whose home tells of requests that fail
		Robolectric.buildActivity(MenuActivity.class).setup();
		HistoryActivity page = video("1008").get();
		// a next page that gets no answer stops loading (the stub starts again with its data file)
		final ListView first = (ListView) page.findViewById(R.id.detial_comment_page_listview);
		// The next page is requested while the server is down; the footer's progress bar turning
		// GONE marks the end of that failed load.
		stub.cms.CmsServer.stop();
		try {
			((XListView) first).getFootView().performClick();
			Host.waitFor(() -> first.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		} finally {
			stub.cms.CmsServer.start(8888);
		}
		assertEquals("雷雨天气安全", ((TextView) page.findViewById(R.id.history_title_title)).getText().toString());
		assertEquals("阿晴，带您看遍南方的晴雨。", ((TextView) page.findViewById(R.id.describ)).getText().toString());
		page.findViewById(R.id.history_title_comment).performClick();
		Intent write = shadowOf(page).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), write.getComponent().getClassName());
		// Twelve comments are posted, each from a fresh CommentActivity built from the same
		// intent; the first also tries an empty send.
		for (int n = 1; n <= 12; n++) {
			final CommentActivity c = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
			if (n == 1) {
				c.findViewById(R.id.suggest_send).performClick();
				assertEquals("评论不可为空呦！", ShadowToast.getTextOfLatestToast());
			}
			((EditText) c.findViewById(R.id.suggest_edit)).setText("第" + n + "条 & 100%");
			c.findViewById(R.id.suggest_send).performClick();
			// The comment activity finishes once its comment is accepted.
			Host.waitFor(() -> c.isFinishing());
			assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		}

		page = video("1008").get();
		final ListView list = (ListView) page.findViewById(R.id.detial_comment_page_listview);
		// The first page holds ten comments, newest first, so it runs from 12楼 down to 3楼.
		Host.waitFor(() -> nicknames(list).size() == 10);
		assertEquals("12楼  狼友", nicknames(list).get(0));
		assertEquals("3楼  狼友", nicknames(list).get(9));
		assertTrue(Host.texts(list).containsAll(Arrays.asList("12楼  狼友", "第12条 & 100%")));
		((XListView) list).getFootView().performClick();
		// The footer loads the next page, 2楼 and 1楼, bringing the total to 12.
		Host.waitFor(() -> nicknames(list).size() == 12);
		assertEquals("1楼  狼友", nicknames(list).get(11));
		// Adapter position 12 holds the twelfth comment while nicknames index 11 does, so exactly
		// one non-comment item precedes the comments.
		assertEquals("第1条 & 100%", ((CommentList_Info) list.getAdapter().getItem(12)).getContent());
		// the first page's next tap asks again for the page that failed: page 2
		((XListView) first).getFootView().performClick();
		// The first page's retry now receives page 2, whose two comments begin with 2楼.
		Host.waitFor(() -> nicknames(first).size() == 2);
		assertEquals("2楼  狼友", nicknames(first).get(0));
	}

	/** A page closed before its video's answer came: the answer finds no player, and the page waits for one off the main thread. */
	@Test
	public void answerAfterCloseLeavesTheMainThreadFree() throws Exception {
		// The blocking job occupies AsyncTask's serial executor, so the page's work cannot run
		// until after destroy; countDown then releases it.
		final CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("contentid", "1008");
		Robolectric.buildActivity(HistoryActivity.class, i).setup().pause().stop().destroy();
		hold.countDown();
		long longest = 0;
		// The main looper is idled every 50 ms, for up to 20 s, until the toast appears; longest
		// keeps the slowest single idle.
		for (long end = System.currentTimeMillis() + 20000; !ShadowToast.showedToast("播放器实例化失败，请重试")
				&& System.currentTimeMillis() < end; Thread.sleep(50)) {
			long start = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idle();
			longest = Math.max(longest, System.currentTimeMillis() - start);
		}
		assertTrue(ShadowToast.showedToast("播放器实例化失败，请重试"));
		// A single idle taking 3000 ms or more would mean the page waited for the player on the
		// main thread.
		assertTrue("main thread held " + longest + " ms", longest < 3000);
	}

	/** Two pages closed in turn: each close must put its video on top of the server's records. */
	@Test
	public void closingTheVideoPageReportsTheWatchRecord() throws Exception {
		// 1004 is closed first and then 1003, so afterwards 1003 must be newest and 1004 second.
		for (String id : new String[] { "1004", "1003" }) {
			ActivityController<HistoryActivity> c = video(id);
			// The title button finishes the page, and destroy follows, after which the record is
			// reported.
			c.get().findViewById(R.id.history_title_btn).performClick();
			assertTrue(c.get().isFinishing());
			c.pause().stop().destroy();
			List<GetRecord_info> rs = records();
			// The server's records are polled every 100 ms for up to 10 s, until this id heads the
			// list.
			for (long end = System.currentTimeMillis() + 10000; (rs.isEmpty() || !id.equals(rs.get(0).getContentid()))
					&& System.currentTimeMillis() < end; Thread.sleep(100))
				rs = records();
			assertEquals(id, rs.isEmpty() ? null : rs.get(0).getContentid());
			assertEquals("甜甜", rs.get(0).getCatname());
		}
		assertEquals("1004", records().get(1).getContentid());
	}

	/** The server's watch records, newest first, as GetrecordTask reads them. */
	@SuppressWarnings("unchecked")
	private static List<GetRecord_info> records() throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("auth_key", Constant.auth_key);
		map.put("action", Constant.getrecord);
		// A one-element array lets the callback write the result. A null response leaves the slot
		// null, so the wait cannot end on one.
		final Response[] got = new Response[1];
		new GetrecordTask(RuntimeEnvironment.getApplication(), Constant.BaseUrl, map,
				new BaseTask.CallBack() {
					public void onDataBack(Response response) {
						got[0] = response;
					}
				}).execute();
		Host.waitFor(() -> got[0] != null);
		// The unchecked cast assumes GetrecordTask's list holds only GetRecord_info beans, as
		// ParserTest also shows.
		return (List<GetRecord_info>) got[0].getListResponse();
	}
}
