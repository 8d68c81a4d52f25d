/*
 * Checks that the Vitamio native libraries are present and, if so, opens MenuActivity and closes
 * this screen.
 */
package com.special.activity.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.special.ResideMenu.MenuActivity;

import io.vov.vitamio.LibsChecker;

/**
 * 执行判断库里面的libs是否存在
 */
public class VitamioLibsCheckerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (LibsChecker.checkVitamioLibs(this)){
			showNext();
		}
	}

	public void showNext() {
		Intent intent = new Intent(this, MenuActivity.class);
		startActivity(intent);
		// Finishing here removes the checker from the back stack, so pressing back from the menu
		// doesn't return to it.
		finish();
	}
}
