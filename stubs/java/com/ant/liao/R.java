// Stand-in for the R of the com.ant.liao GIF library: only R.drawable.icon, which DetialGridViewAdapt
// uses, set to the app's ic_launcher number (com.special.ResideMenu.R), as a library R merged into
// the app would be.
package com.ant.liao;

public final class R {

    public static final class drawable {
        public static final int icon = 2130837596;
    }
}
