/*
 * Runs the app start end to end and prints what appears, without asserting. After Host.setUp, the
 * splash is idled for 3 s and the MenuActivity it started is built from its intent. Once the home
 * description text is filled, the visible texts of the home fragment and then of the opened reside
 * menu are printed.
 */
package com.special;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.ResideMenu.StartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start (README): Robolectric as the host, the stub server running, the launcher
 * activity through its 3 s splash to MenuActivity; prints what the landing screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.setUp();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		Host.waitFor(() -> ((TextView) menu.findViewById(R.id.home_text_describe)).getText().length() > 0);
		// The extra second gives remaining background work time to post back, and the idle runs
		// what it posted before printing.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + next.getComponent().getShortClassName() + ": home screen ==");
		for (String text : Host.texts(menu.findViewById(R.id.main_fragment)))
			System.out.println(text);
		menu.getResideMenu().openMenu();
		System.out.println("== menu ==");
		for (String text : Host.texts(menu.getResideMenu()))
			System.out.println(text);
	}
}
