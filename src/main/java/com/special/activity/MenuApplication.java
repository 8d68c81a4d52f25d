/*
 * Application subclass that adds nothing beyond the base startup.
 */
package com.special.activity;

import android.app.Application;

public class MenuApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
