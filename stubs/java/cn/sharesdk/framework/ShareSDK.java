// Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK). The real one connects the
// app to its social-share service; this stand-in reaches no service, so there is nothing to start
// or stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
