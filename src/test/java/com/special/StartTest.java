/*
 * Checks both routes into MenuActivity. The splash must start nothing by 2.9 s but start
 * MenuActivity by 3.1 s, and must be finishing by pause; the menu then hosts HomeFragment in
 * main_fragment. VitamioLibsCheckerActivity must start MenuActivity and be finishing once setup
 * returns.
 */
package com.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.special.ResideMenu.HomeFragment;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;
import com.special.ResideMenu.StartActivity;
import com.special.activity.play.VitamioLibsCheckerActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash (or the player's library check) leads to MenuActivity showing HomeFragment. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void splashOpensMenuWithHome() throws Exception {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		// 2900 ms plus 200 ms brackets the splash delay: nothing may start before it and something
		// must start just after.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		// Finishing is only checked after pause, so it may happen at any time up to then.
		splash.pause();
		assertTrue(splash.get().isFinishing());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
		assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
	}

	@Test
	public void libsCheckerLeadsToMenu() {
		VitamioLibsCheckerActivity checker = Robolectric.buildActivity(VitamioLibsCheckerActivity.class).setup().get();
		// The start and finish must both have happened by the end of setup.
		assertEquals(MenuActivity.class.getName(), shadowOf(checker).getNextStartedActivity().getComponent().getClassName());
		assertTrue(checker.isFinishing());
	}
}
