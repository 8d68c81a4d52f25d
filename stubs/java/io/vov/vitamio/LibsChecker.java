// Stand-in for Vitamio's LibsChecker (io.vov.vitamio). The real one checks that Vitamio's native
// decoder libraries are unpacked; this stand-in plays without native code, so they are always there.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/**
	 * Says whether the player's libraries are there; with nothing native to load they always are.
	 */
	public static boolean checkVitamioLibs(Activity ctx) {
		return true;
	}
}
