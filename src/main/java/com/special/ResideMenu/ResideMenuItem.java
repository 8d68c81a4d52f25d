/*
 * Builds one menu row from a layout, with the title as text and an optional icon on the text's
 * left side.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 侧滑菜单中的一项：显示标题(icon为0时不显示图标)，可点击
 */
public class ResideMenuItem extends LinearLayout {

	private TextView tv_title;

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.residemenu_item, this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		if (icon != 0)
			tv_title.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
	}

	/* 隐藏该菜单项 */
	public void setGone() {
		// GONE also frees the row's space, so the items below it in the menu move up.
		setVisibility(View.GONE);
	}
}
