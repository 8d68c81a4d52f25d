/*
 * Runs MenuActivity's home screen against the stub CMS server on port 8888. setUp deletes the five
 * focus pictures from Constant.SD_IMAGE_PATH, so the download check sees files written by this
 * run. home() builds the activity and waits until AppUtils has saved file "4" and the update-time
 * text ends with 前发布; that combination marks the whole chain as finished. The tests then read the
 * home views, choose a city, stop and restart the server, and tap gallery entries to check which
 * activity is started.
 */
package com.special.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.special.Host;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.activity.history.HistoryActivity;
import com.special.activity.history.HistoryDetialActivity;
import com.special.info.weather_Info;
import com.special.tools.AppUtils;
import com.special.tools.Constant;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Against the stub server: the home chain, its local files, the gallery tap, a dead server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeNetTest {

	/**
	 * These are the file names the focus list points at; both their URLs and their saved copies
	 * are checked.
	 */
	private static final String[] PICS = { "red.png", "green.png", "yellow.png", "orange.png", "blue.png" };

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		for (String p : PICS)
			new File(Constant.SD_IMAGE_PATH + p).delete();
	}

	/** MenuActivity's home, after the whole chain (7-day, focus, current) has been saved. */
	private MenuActivity home() throws Exception {
		final MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
		Host.waitFor(() -> AppUtils.loadTXTtoStirng("4") != null && text(m, R.id.upadte_time_text).endsWith("前发布"));
		return m;
	}

	private static String text(MenuActivity m, int id) {
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	@Test
	public void chainShowsServerWeatherAttachesAndSavesFocusPictures() throws Exception {
		MenuActivity m = home();
		assertEquals("今天", text(m, R.id.home_text_week));
		assertEquals("多云转晴", text(m, R.id.home_text_describe));
		// The current reading of 22.7 is shown rounded, as 23°.
		assertEquals("23°", text(m, R.id.middle_right_Text_one)); // current 22.7°C
		assertEquals("22~28°", text(m, R.id.middle_right_Text_two));
		// the grid: the data's days 1 to 4 (the answer's entries 2, 4, 5, 6; 0 to 3 are two half days each)
		String[] week = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 makes today an index into week. For
		// example, on a Friday today is 5, and two days on is (5 + 2) % 7 = 0, which is 周日.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		assertEquals(Arrays.asList("明天", "25~30°", week[(today + 2) % 7], "22~27°", week[(today + 3) % 7], "22~27°",
				week[(today + 4) % 7], "20~26°"), Host.texts(m.findViewById(R.id.home_gridview)));
		AdapterView<?> gallery = (AdapterView<?>) m.findViewById(R.id.home_gallery);
		String[] urls = new String[gallery.getCount()];
		for (int i = 0; i < urls.length; i++)
			urls[i] = ((weather_Info) gallery.getItemAtPosition(i)).getImgurl();
		String[] want = new String[PICS.length];
		for (int i = 0; i < want.length; i++)
			want[i] = "http://cms.example:8888/img/" + PICS[i];
		assertArrayEquals(want, urls);
		// Downloads finish later; File.length is 0 for a missing file, so this waits until all
		// five exist and are non-empty.
		Host.waitFor(() -> {
			for (String p : PICS)
				if (new File(Constant.SD_IMAGE_PATH + p).length() == 0)
					return false;
			return true;
		});
		// The click switches the first right-hand text from temperature to humidity, shown as "48"
		// from 48.0.
		m.findViewById(R.id.middle_img_three).performClick();
		assertEquals("48", text(m, R.id.middle_right_Text_one)); // humidity 48.0
		// File "0" holds city, day, temperature, wind direction, wind force, humidity,
		// description, low and high, separated by the letters a to h.
		assertEquals("广州a今天b23°c东北风d微风e48f多云转晴g22°h28°", AppUtils.loadTXTtoStirng("0"));
		assertNull(AppUtils.loadTXTtoStirng("5"));
	}

	/** A city chosen in 城市管理: home first shows the saved weather, then that city's own description and icon. */
	@Test
	public void chosenCityRedrawsDescriptionAndIcon() throws Exception {
		final MenuActivity m = home();
		// A one-city list is saved under City_Save_Key before the screen reads it.
		AppUtils.setSharedPreference("cityname", m, "City_Save_Key", new String[] { "佛山" });
		Host.menuItem(m, "城市管理").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView cities = (ListView) m.findViewById(R.id.city_listview);
		Host.waitFor(() -> cities.getChildCount() == 1);
		cities.performItemClick(cities.getChildAt(0), 0, 0);
		Host.waitFor(() -> text(m, R.id.home_title_text).equals("佛山") && text(m, R.id.middle_right_Text_two).equals("18~26°"));
		assertEquals("中雨", text(m, R.id.home_text_describe));
		// A matching ConstantState means the background was drawn from middle_rain_white.
		assertSame(m.getResources().getDrawable(R.drawable.middle_rain_white).getConstantState(),
				m.findViewById(R.id.gallery_img_view).findViewById(R.id.gallery_img).getBackground().getConstantState());
	}

	/** With the server gone: saved weather and the network toast; a gallery tap that gets no answer, or finds no focus picture, gives the gallery back. */
	@Test
	public void serverDownShowsSavedWeatherAndNetworkToast() throws Exception {
		final MenuActivity up = home();
		// The server is stopped inside try, so finally restarts it on port 8888 for later tests
		// even when an assertion fails.
		stub.cms.CmsServer.stop();
		try {
			final AdapterView<?> upGallery = (AdapterView<?>) up.findViewById(R.id.home_gallery);
			// With the server down, the tap must end with the progress view GONE and the listener
			// still set, so the gallery can be tapped again.
			upGallery.performItemClick(null, 1, 1);
			Host.waitFor(() -> up.findViewById(R.id.home_progress).getVisibility() == View.GONE);
			assertNotNull(upGallery.getOnItemClickListener());

			final MenuActivity m = Robolectric.buildActivity(MenuActivity.class).setup().get();
			// The saved description shows right after setup and is still there once the failure
			// toast has appeared.
			assertEquals("多云转晴", text(m, R.id.home_text_describe));
			Host.waitFor(() -> ShadowToast.showedToast("亲，您的网络不给力哟"));
			assertEquals("多云转晴", text(m, R.id.home_text_describe));
			assertEquals("23°", text(m, R.id.middle_right_Text_one));
			AdapterView<?> gallery = (AdapterView<?>) m.findViewById(R.id.home_gallery);
			gallery.performItemClick(null, 1, 1);
			assertEquals(View.GONE, m.findViewById(R.id.home_progress).getVisibility());
			assertNotNull(gallery.getOnItemClickListener());
		} finally {
			stub.cms.CmsServer.start(8888);
		}
	}

	@Test
	public void galleryDayZeroOpensVideoOtherDaysTheAnchorSpace() throws Exception {
		final MenuActivity m = home();
		final AdapterView<?> gallery = (AdapterView<?>) m.findViewById(R.id.home_gallery);
		// Position 0 opens the video page for 1001; position 1, below, opens the anchor space for
		// catid 110.
		gallery.performItemClick(null, 0, 0);
		// peek leaves the intent in place, so getNextStartedActivity can consume it next; the wait
		// is needed because the start follows a server answer.
		Host.waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
		Intent video = shadowOf(m).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("1001", video.getStringExtra("contentid"));

		gallery.performItemClick(null, 1, 1);
		Host.waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
		Intent space = shadowOf(m).getNextStartedActivity();
		assertEquals(HistoryDetialActivity.class.getName(), space.getComponent().getClassName());
		assertEquals("110", space.getStringExtra("catid"));
		assertEquals("小雨", space.getStringExtra("name"));
	}
}
