/*
 * Test helpers shared by the Robolectric tests. setUp empties the app's data folder, marks
 * external storage as mounted and starts the stub server on port 8888, all before any activity is
 * built. waitFor runs the main looper until a condition holds or 20 s pass, so background work
 * that posts results back can finish. texts and menuItem find on-screen text by walking the
 * visible views.
 */
package com.special;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.special.ResideMenu.HomeFragment;
import com.special.ResideMenu.MenuActivity;
import com.special.ResideMenu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * What Android would give the app on a device, set up for Robolectric: the app's data folder
 * and the stub server of stubs/ standing in for the network's server. Also waits for the app's
 * background requests.
 */
public class Host {

	/**
	 * The app's own data folder (ANDROID_DATA, set by the pom), empty as on a new install, a
	 * mounted SD card, and the stub server on 127.0.0.1:8888.
	 */
	public static void setUp() throws Exception {
		File data = new File(Environment.getDataDirectory(), "data/com.special.ResideMenu");
		data.mkdirs();
		// Deletes only direct entries. File.delete fails on a non-empty subfolder, which then
		// stays.
		for (File f : data.listFiles())
			f.delete();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		stub.cms.CmsServer.start(8888);
		// The app always shows HomeFragment first, whose static handler (which BaseTask tells of
		// failed requests) is then made on the main thread; a test starting a later screen does so too.
		HomeFragment.handler.hasMessages(0);
	}

	/** Runs the main looper until cond holds (background requests post back to it). */
	public static void waitFor(Callable<Boolean> cond) throws Exception {
		// 20 s deadline. Each round idles the looper, checks the condition, then sleeps 50 ms so
		// background threads can make progress.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(50);
		}
	}

	/** The reside menu's item with this title (it is clicked as the user taps it). */
	public static View menuItem(MenuActivity menu, String title) {
		ViewGroup items = (ViewGroup) menu.getResideMenu().findViewById(R.id.layout_menu);
		for (int i = 0; i < items.getChildCount(); i++)
			if (texts(items.getChildAt(i)).contains(title))
				return items.getChildAt(i);
		// Thrown with the title as its message when no menu child shows that text.
		throw new AssertionError(title);
	}

	/** The texts of the shown TextViews under v, in tree order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// An invisible view hides its whole subtree, so its children are skipped as well.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// TextViews with empty text are left out of the result.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
