/*
 * Hosts the side menu and the fragment area that each screen is swapped into. onCreate builds the
 * ResideMenu in setUpMenu, shows HomeFragment, then starts ShareSDK and runs a connectivity check;
 * ShareSDK is stopped in onDestroy. Each handled menu click replaces the fragment in
 * main_fragment, and every click closes the menu. Fragments reach the same ResideMenu through
 * getResideMenu. Touch events go first to registered listeners and then to the menu, which can
 * keep them from the normal view dispatch.
 */
package com.special.ResideMenu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.special.tools.AppUtils;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;

public class MenuActivity extends FragmentActivity implements View.OnClickListener {

	public ResideMenu resideMenu;
	private ResideMenuItem itemHome;
	private ResideMenuItem itemNotify;
	private ResideMenuItem itemNetSet;
	private ResideMenuItem itemCity;
	private ResideMenuItem itemPlay;
	private ResideMenuItem itemQzon;
	private ResideMenuItem itemSetting;
	private ResideMenuItem itemProjectAbout;
	private ResideMenuItem itemSuggest;
	private ResideMenuItem itemfuzhe;
	private ResideMenuItem itemAboutUs;
	private MenuActivity mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mContext = this;

		// 库检查的结果不影响后续初始化
		if (!LibsChecker.checkVitamioLibs(this)) {
		}

		// setUpMenu must come before changeFragment, which calls clearIgnoredViewList on
		// resideMenu; fragments also fetch the menu from here when they build their views.
		setUpMenu();

		changeFragment(new HomeFragment());

		ShareSDK.initSDK(this);
		
		AppUtils.testConnectivityManager(mContext);
		
	}

	@SuppressLint({ "ResourceAsColor", "ResourceAsColor" })
	private void setUpMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.setBackgroundColor(android.R.color.black);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);

		// create menu items;
		itemHome = new ResideMenuItem(this, 0, "爱天气");
		itemCity = new ResideMenuItem(this, 0, "城市管理");
		itemPlay = new ResideMenuItem(this, 0, "历史播放");
		itemQzon = new ResideMenuItem(this, 0, "主播空间");
		itemSetting = new ResideMenuItem(this, 0, "设置");
		itemNotify = new ResideMenuItem(this, 0, "天气通知");
		itemNetSet = new ResideMenuItem(this, 0, "网络设置");
		itemProjectAbout = new ResideMenuItem(this, 0, "产品相关");
		itemSuggest = new ResideMenuItem(this, 0, "意见反馈");
		itemfuzhe = new ResideMenuItem(this, 0, "负责声明");
		itemAboutUs = new ResideMenuItem(this, 0, "关于爱天气");

		// These two are still added to the menu but hidden, and they get no click listener, so
		// they never reach onClick.
		itemSetting.setGone();
		itemProjectAbout.setGone();

		itemHome.setOnClickListener(this);
		itemCity.setOnClickListener(this);
		itemPlay.setOnClickListener(this);
		itemQzon.setOnClickListener(this);
		itemNotify.setOnClickListener(this);
		itemNetSet.setOnClickListener(this);
		itemSuggest.setOnClickListener(this);
		itemfuzhe.setOnClickListener(this);
		itemAboutUs.setOnClickListener(this);

		resideMenu.addMenuItem(itemHome);
		resideMenu.addMenuItem(itemCity);
		resideMenu.addMenuItem(itemPlay);
		resideMenu.addMenuItem(itemQzon);
		resideMenu.addMenuItem(itemSetting);
		resideMenu.addMenuItem(itemNotify);
		resideMenu.addMenuItem(itemNetSet);
		resideMenu.addMenuItem(itemProjectAbout);
		resideMenu.addMenuItem(itemSuggest);
		resideMenu.addMenuItem(itemfuzhe);
		resideMenu.addMenuItem(itemAboutUs);

	}

	public interface MyOnTouchListener {
		public boolean onTouch(MotionEvent ev);
	}

	/**
	 * Listeners are called in registration order; one registered twice is called twice, and
	 * unregister removes only its first copy.
	 */
	private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<MyOnTouchListener>(
			10);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each listener sees every event first, and their return values are ignored.
		for (MyOnTouchListener listener : onTouchListeners) {
			listener.onTouch(ev);
		}
		// If the menu intercepts the event, super is not called, so the views below never receive
		// it.
		return resideMenu.onInterceptTouchEvent(ev)
				|| super.dispatchTouchEvent(ev);
	}

	public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.add(myOnTouchListener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {
		onTouchListeners.remove(myOnTouchListener);
	}

	@Override
	public void onClick(View view) {

		// Views are matched by identity with the menu items; a click on any other view only closes
		// the menu. Each click builds a new fragment, even for the screen already shown.
		if (view == itemHome) {
			changeFragment(new HomeFragment());
		} else if (view == itemCity) {
			changeFragment(new CityFragment());
		} else if (view == itemPlay) {
			changeFragment(new HistoryFragment());
		} else if (view == itemQzon) {
			changeFragment(new QzoneFragment());
		} else if (view == itemNotify) {
			changeFragment(new NotifyFragment());
		} else if (view == itemNetSet) {
			changeFragment(new NetSetFragment());
		} else if (view == itemSuggest) {
			changeFragment(new SuggestFragment());
		} else if (view == itemfuzhe) {
			changeFragment(new fuzeiFragment());
		} else if (view == itemAboutUs) {
			changeFragment(new AboutUsFragment());
		}

		resideMenu.closeMenu();

	}

	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
		}

		@Override
		public void closeMenu() {
		}
	};

	public void changeFragment(Fragment targetFragment) {
		resideMenu.clearIgnoredViewList();
		// Each swap replaces whatever is in main_fragment and is added to the back stack.
		// commitAllowingStateLoss does not throw when called after the activity's state was saved,
		// but the change may then be lost.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.main_fragment, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.addToBackStack(null).commitAllowingStateLoss();
	}

	public ResideMenu getResideMenu() {
		return resideMenu;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu and otherwise finishes the activity; super is not called, so
		// back-stack entries from changeFragment are never popped by the back key.
		if (resideMenu.isShown())
			resideMenu.closeMenu();
		else
			this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with initSDK in onCreate.
		ShareSDK.stopSDK(this);
	}
}
