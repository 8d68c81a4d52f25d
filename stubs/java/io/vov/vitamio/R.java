// Stand-in for Vitamio's library R (io.vov.vitamio.R): only the ids callers use, each set to the
// app's own number (com.special.ResideMenu.R), as a library R merged into the app would be.
package io.vov.vitamio;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837596;
    }
}
