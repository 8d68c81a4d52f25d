/*
 * Shows the about page and lets its title button open or close the side menu. The menu belongs to
 * the host activity and is fetched in onCreateView, so it is always set before any click can
 * arrive.
 */
package com.special.ResideMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 关于爱天气页面，标题按钮开关侧滑菜单
 */
public class AboutUsFragment extends Fragment implements View.OnClickListener {
	private ImageView about_btn_menu;
	private View parentView;
	private ResideMenu resideMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.about, container, false);
		about_btn_menu = (ImageView) parentView.findViewById(R.id.about_btn_menu);
		about_btn_menu.setOnClickListener(this);
		// This cast needs a MenuActivity host; any other activity throws ClassCastException here.
		MenuActivity parentActivity = (MenuActivity) getActivity();// 获取宿主activity
		resideMenu = parentActivity.getResideMenu();
		return parentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_btn_menu:
			// isOpened reads the menu's visibility, so one tap opens a closed menu and the next
			// tap closes it.
			if (resideMenu.isOpened())
				resideMenu.closeMenu();
			else
				resideMenu.openMenu();
			break;

		default:
			break;
		}

	}

}
