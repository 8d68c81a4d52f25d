/*
 * Reaches each reside-menu screen of MenuActivity through tapMenuItem and checks it against the
 * stub server: the city list, the anchor list and an anchor's space, the photo viewer and
 * feedback. openSpace is shared by two tests; it taps the first anchor and builds
 * HistoryDetialActivity from the intent that tap recorded. It then waits until the space's video
 * list and picture grid have both loaded. The controller from setUp is kept so the feedback test
 * can destroy the activity before the server answers.
 */
package com.special.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.special.Host;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.activity.history.HistoryActivity;
import com.special.activity.history.HistoryDetialActivity;
import com.special.activity.history.PhotoPageActivity;
import com.special.info.CatVedioList_info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The menu screens (cities, anchors, anchor space, photo viewer, feedback) against the stub server, each reached through the reside menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensNetTest {

	private ActivityController<MenuActivity> started;
	private MenuActivity menu;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		started = Robolectric.buildActivity(MenuActivity.class).setup();
		menu = started.get();
	}

	/** Opens the reside menu and taps the item with this title. */
	private void tapMenuItem(String title) {
		menu.getResideMenu().openMenu();
		Host.menuItem(menu, title).performClick();
		// Idling runs the menu close and the fragment replacement before the caller looks up
		// views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void citiesShowTheirCurrentWeather() throws Exception {
		AppUtils.setSharedPreference("cityname", menu, "City_Save_Key", new String[] { "广州", "深圳" });
		tapMenuItem("城市管理");
		final AdapterView<?> list = (AdapterView<?>) menu.findViewById(R.id.city_listview);
		// Both the adapter count and the laid-out children must reach 2, because Host.texts reads
		// the child views.
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		List<String> shown = Host.texts(list);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("广州", "多云转晴", "23℃", "深圳", "多云", "30℃")));
	}

	/** The anchor list (catid 108), and a tap on 甜甜 opening her space, started from that intent. */
	private HistoryDetialActivity openSpace() throws Exception {
		tapMenuItem("主播空间");
		final AdapterView<?> list = (AdapterView<?>) menu.findViewById(R.id.qzone_listview);
		// catid 108 yields three anchors; the list is usable once all three rows exist.
		Host.waitFor(() -> list.getChildCount() == 3);
		assertTrue(Host.texts(list).containsAll(Arrays.asList("甜甜", "小雨", "阿晴", "阿晴，带您看遍南方的晴雨。")));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Consuming the intent here lets later tests read their own started activity with
		// getNextStartedActivity.
		Intent space = shadowOf(menu).getNextStartedActivity();
		assertEquals(HistoryDetialActivity.class.getName(), space.getComponent().getClassName());
		final HistoryDetialActivity a = Robolectric.buildActivity(HistoryDetialActivity.class, space).setup().get();
		final AdapterView<?> videos = (AdapterView<?>) a.findViewById(R.id.history_detial_listview);
		final AdapterView<?> pictures = (AdapterView<?>) a.findViewById(R.id.history_detial_gridview);
		// Videos and pictures arrive in separate answers, so the wait covers both counts.
		Host.waitFor(() -> videos.getAdapter().getCount() == 3 && pictures.getAdapter().getCount() == 4);
		return a;
	}

	@Test
	public void anchorSpaceShowsHeaderVideosAndPictures() throws Exception {
		HistoryDetialActivity a = openSpace();
		assertEquals("甜甜", ((TextView) a.findViewById(R.id.history_title_name)).getText().toString());
		assertEquals("甜甜，广州天气主播，每天早晚为您播报天气。",
				((TextView) a.findViewById(R.id.layou_right_text)).getText().toString());
		a.findViewById(R.id.history_coment).performClick();
		AdapterView<?> videos = (AdapterView<?>) a.findViewById(R.id.history_detial_listview);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Host.texts(videos).containsAll(Arrays.asList("今日天气早知道", "周末出行天气", "回南天小贴士")));
		// The first video's getTouxiang holds a full image URL on the stub host.
		assertEquals("http://cms.example:8888/img/orange.png", ((CatVedioList_info) videos.getItemAtPosition(0)).getTouxiang());
		// Tapping position 1 must open the video page for contentid 1002.
		videos.performItemClick(videos.getChildAt(1), 1, 1);
		Intent video = shadowOf(a).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("1002", video.getStringExtra("contentid"));
	}

	@Test
	public void photoViewerCountsPagesAndSavesThePicture() throws Exception {
		HistoryDetialActivity a = openSpace();
		AdapterView<?> pictures = (AdapterView<?>) a.findViewById(R.id.history_detial_gridview);
		// Tapping the grid at position 1 opens the viewer on page "2/4", a one-based index over
		// four pictures.
		pictures.performItemClick(pictures.getChildAt(1), 1, 1);
		Intent photo = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoPageActivity.class.getName(), photo.getComponent().getClassName());
		PhotoPageActivity p = Robolectric.buildActivity(PhotoPageActivity.class, photo).setup().get();
		TextView pages = (TextView) p.findViewById(R.id.photo_tv_pages);
		assertEquals("2/4", pages.getText().toString());
		((ViewPager) p.findViewById(R.id.pager)).setCurrentItem(3);
		assertEquals("4/4", pages.getText().toString());

		final File dir = new File(Constant.SD_IMAGE_PATH);
		// The count is taken before saving, and exactly one more non-empty .jpg is expected
		// afterwards.
		final int before = jpgs(dir);
		p.findViewById(R.id.photo_save).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("保存文件到本地？", shadowOf(ask).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idle();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the button's answer starts the download; the user is told once the picture is saved, not before
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(ShadowToast.showedToast("已保存到手机相册"));
		Host.waitFor(() -> ShadowToast.showedToast("已保存到手机相册"));
		assertEquals(before + 1, jpgs(dir));
	}

	private static int jpgs(File dir) {
		int n = 0;
		// list returns null when the directory is missing, which is counted as zero files.
		for (String f : dir.list() == null ? new String[0] : dir.list())
			if (f.endsWith(".jpg") && new File(dir, f).length() > 0)
				n++;
		return n;
	}

	@Test
	public void feedbackRefusesEmptyAndThanksForText() throws Exception {
		tapMenuItem("意见反馈");
		View submit = menu.findViewById(R.id.suggest_submit);
		submit.performClick();
		assertEquals("评论不可为空呦！", ShadowToast.getTextOfLatestToast());
		((EditText) menu.findViewById(R.id.suggest_edit)).setText("夜间模式 希望加上&空气质量");
		submit.performClick();
		// the answer comes after the user has left the app
		started.pause().stop().destroy();
		Host.waitFor(() -> ShadowToast.showedToast("意见提交成功"));
		// the server's answer holds the feedback as it stored it: whole
		boolean whole = false;
		// Only "info" log lines beginning "response:" are searched for the stored description.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("info"))
			whole |= item.msg.startsWith("response:") && item.msg.contains("\"description\":\"夜间模式 希望加上&空气质量\"");
		assertTrue(whole);
	}
}
