package com.special.ResideMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class StartActivity extends Activity {
	private final int START_GIF_LENGTH = 3000;// 读条时间
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_gif);
		// Delays the jump to MenuActivity by START_GIF_LENGTH milliseconds, i.e. 3 seconds.
		Log.i("info", "发送");
		// 3秒后跳转到首页
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(StartActivity.this,
						MenuActivity.class);
				startActivity(intent);
			}
		}, START_GIF_LENGTH);
	}

	/* 离开启动页时结束该界面 */
	@Override
	protected void onPause() {
		super.onPause();
		// Finishing here keeps the splash screen off the back stack; the jump is dropped too, so
		// leaving within the 3 seconds opens nothing.
		handler.removeCallbacksAndMessages(null);
		finish();
	}
}
