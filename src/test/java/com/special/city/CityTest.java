/*
 * Covers the city screens through MenuActivity. cityScreen seeds saved names in preferences and
 * shows CityFragment. add clicks its add button and builds the CityActivity it starts. rows waits
 * for the weather adapter to reach a count. Saved and current cities are read back from
 * preferences to check what each action stored. The Geo shadow replaces Geocoder so the locating
 * test controls the found address, and setUp clears CityFragment's static fields and Geo.found so
 * each test starts without state left by another.
 */
package com.special.city;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.special.Host;
import com.special.ResideMenu.CityFragment;
import com.special.ResideMenu.HomeFragment;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.activity.city.CityActivity;
import com.special.activity.city.LocationActivity;
import com.special.tools.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The city list (CityFragment), adding a city (CityActivity), locating (LocationActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = CityTest.Geo.class)
public class CityTest {

	/** The address the Geocoder LocationActivity makes finds (ShadowGeocoder keeps its answer per instance). */
	@Implements(Geocoder.class)
	public static class Geo {
		/**
		 * Static and returned as the same list to every Geocoder, so a test sets the answer before
		 * LocationActivity creates its own instance.
		 */
		static List<Address> found = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			return found;
		}
	}

	private ActivityController<MenuActivity> menu;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		CityFragment.city_list.clear();
		CityFragment.flag = false;
		Geo.found.clear();
	}

	/** The city screen as the menu's 城市管理 item shows it, with these cities saved. */
	private ListView cityScreen(String... names) {
		// Stored before the activity is built, so CityFragment finds these names when it loads.
		AppUtils.setSharedPreference("cityname", RuntimeEnvironment.getApplication(), "City_Save_Key", names);
		menu = Robolectric.buildActivity(MenuActivity.class).setup();
		menu.get().changeFragment(new CityFragment());
		shadowOf(getMainLooper()).idle();
		return (ListView) menu.get().findViewById(R.id.city_listview);
	}

	/** CityActivity as the city screen's add button starts it. */
	private CityActivity add() {
		menu.get().findViewById(R.id.city_add_layout).performClick();
		Intent i = shadowOf(menu.get()).getNextStartedActivity();
		// Skips the LocationActivity intents the screen starts on its own, as locationStores shows
		// right after cityScreen, to reach the CityActivity from the click.
		while (i.getComponent().getClassName().equals(LocationActivity.class.getName()))
			i = shadowOf(menu.get()).getNextStartedActivity();
		return Robolectric.buildActivity(CityActivity.class, i).setup().get();
	}

	private static String[] saved() {
		return AppUtils.getSharedPreference("cityname", RuntimeEnvironment.getApplication(), "City_Save_Key");
	}

	private static String current() {
		return AppUtils.readPreferences(RuntimeEnvironment.getApplication(), "City_Save_Loc", "City_Save_Loc");
	}

	/** Waits for n rows of weather and lays the list out; returns the shown texts. */
	private List<String> rows(final ListView list, final int n) throws Exception {
		Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		// A short idle after the count matches lets the list lay out its rows before their texts
		// are read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		return Host.texts(list);
	}

	@Test
	public void addedCityIsStoredAndListedWithItsWeather() throws Exception {
		ListView list = cityScreen();
		// With no saved city the screen toasts, which proves the empty list was read.
		assertTrue(ShadowToast.showedToast("您还未添加城市"));
		CityActivity add = add();
		GridView grid = add.findViewById(R.id.city_gridview);
		assertEquals(21, grid.getAdapter().getCount());
		// Position 1 is stored as 深圳, and choosing it closes the picker.
		grid.performItemClick(null, 1, 1);
		assertTrue(add.isFinishing());
		assertArrayEquals(new String[] { "深圳" }, saved());
		// Pausing and resuming the menu is what the test relies on to show the newly saved city.
		menu.pause().resume();
		List<String> shown = rows(list, 1);
		assertTrue(shown.toString(), shown.containsAll(List.of("深圳", "多云", "30℃")));
	}

	@Test
	public void addedCityToastsAndSeventhGetsDialog() throws Exception {
		cityScreen("广州");
		CityActivity add = add();
		((GridView) add.findViewById(R.id.city_gridview)).performItemClick(null, 0, 0);
		// Position 0 repeats the already saved 广州, so it is refused with a toast and the picker
		// stays open.
		assertTrue(ShadowToast.showedToast("这个城市您已经添加咯"));
		assertFalse(add.isFinishing());
		// Positions 1 to 5 each go through a fresh add(), bringing the saved list to 6.
		for (int i = 1; i < 6; i++)
			((GridView) add().findViewById(R.id.city_gridview)).performItemClick(null, i, i);
		assertEquals(6, saved().length);
		// A seventh choice hits the limit: a dialog appears, the picker stays open and the count
		// stays at 6.
		add = add();
		((GridView) add.findViewById(R.id.city_gridview)).performItemClick(null, 6, 6);
		assertFalse(add.isFinishing());
		assertEquals("亲，最多只能添加6个城市！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(6, saved().length);

		EditText search = add.findViewById(R.id.city_search);
		// The search hint is empty while the field has focus and comes back when focus moves away.
		search.requestFocus();
		assertEquals("", search.getHint().toString());
		add.findViewById(R.id.city_gridview).requestFocus();
		assertEquals("输入城市名称", search.getHint().toString());
	}

	@Test
	public void locationStoresTheLocatedCityElseKeepsTheCurrent() {
		cityScreen();
		// The city screen with no saved city starts LocationActivity, and the test builds it twice
		// from that one intent.
		Intent locate = shadowOf(menu.get()).getNextStartedActivity();
		assertEquals(LocationActivity.class.getName(), locate.getComponent().getClassName());
		// The current city is preset so a failed locate can be seen to keep it.
		AppUtils.writePreferences(menu.get(), "City_Save_Loc", "City_Save_Loc", "广州");
		// No provider or last location yet, so locating fails and the activity finishes at once
		// with a toast.
		assertTrue(Robolectric.buildActivity(LocationActivity.class, locate).setup().get().isFinishing());
		assertTrue(ShadowToast.showedToast("定位失败，未能获取当前城市"));
		assertEquals("广州", current());

		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		// The network provider is enabled with a last known fix, and the shadow Geocoder answers
		// 深圳市. The stored current city is 深圳, without the trailing 市.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address a = new Address(Locale.CHINA);
		a.setLocality("深圳市");
		Geo.found.add(a);
		assertTrue(Robolectric.buildActivity(LocationActivity.class, locate).setup().get().isFinishing());
		assertEquals("深圳", current());
	}

	@Test
	public void deleteOneThenTapOneMakesItCurrentAndGoesHome() throws Exception {
		ListView list = cityScreen("广州", "深圳", "珠海");
		rows(list, 3);
		// Once rows are loaded, the progress indicator is gone.
		assertEquals(View.GONE, menu.get().findViewById(R.id.city_progress).getVisibility());
		assertEquals("深圳", ((TextView) list.getChildAt(1).findViewById(R.id.item_city_name)).getText().toString());
		// Deleting row 1 removes 深圳 both from preferences and, after the reload, from the shown
		// rows.
		list.getChildAt(1).findViewById(R.id.item_city_delete).performClick();
		assertArrayEquals(new String[] { "广州", "珠海" }, saved());
		List<String> shown = rows(list, 2);
		assertTrue(shown.toString(), shown.contains("珠海") && !shown.contains("深圳"));

		// Tapping position 1, now 珠海, makes it current and shows a toast. After idling, the screen
		// switches to HomeFragment.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("珠海", current());
		assertTrue(ShadowToast.showedToast("设置珠海为当前城市"));
		shadowOf(getMainLooper()).idle();
		assertTrue(menu.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
	}
}
