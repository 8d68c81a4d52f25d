// Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), the activity WeChat
// calls back after a share. Nothing is sent to WeChat here, so no answer comes back to handle: it
// closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
