/*
 * Keeps a full-screen menu layer over an activity's content and opens or closes it by visibility
 * alone, so isOpened simply checks for VISIBLE. attachToActivity must run before any touch
 * handling, because a claimed swipe sends its cancel through that activity's window.
 * onInterceptTouchEvent records the down point, tracks the finger and toggles the menu at most
 * once per gesture. openMenu and closeMenu also notify the optional listener.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单：盖在Activity的内容之上，关闭时不可见(GONE)。
 * 标题按钮调用openMenu/closeMenu，横向滑动(向右打开，向左关闭)也可开关。
 */
public class ResideMenu extends FrameLayout {

	/* 滑动超过该距离(dp)才算开关菜单的手势 */
	private static final int SWIPE_DISTANCE_DP = 50;

	private Activity activity;
	private LinearLayout layout_menu;
	private OnMenuListener menuListener;
	private List<View> ignoredViews = new ArrayList<View>();
	/**
	 * Threshold in pixels: with density 2, the 50dp becomes 100px.
	 */
	private float swipeDistance;
	private float downX;
	private float downY;
	// 本次手势是否还能开关菜单
	private boolean swipeTracking;

	public ResideMenu(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.residemenu, this);
		layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
		swipeDistance = SWIPE_DISTANCE_DP
				* getResources().getDisplayMetrics().density;
		setVisibility(View.GONE);
	}

	/* 把菜单加到Activity的内容之上 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup content = (ViewGroup) activity
				.findViewById(android.R.id.content);
		// MATCH_PARENT in both directions makes the layer cover the whole content area.
		content.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/* 菜单项按加入的顺序从上到下排列 */
	public void addMenuItem(ResideMenuItem menuItem) {
		layout_menu.addView(menuItem);
	}

	public void openMenu() {
		setVisibility(View.VISIBLE);
		// The listener is optional; with none set, only the visibility changes.
		if (menuListener != null)
			menuListener.openMenu();
	}

	public void closeMenu() {
		setVisibility(View.GONE);
		if (menuListener != null)
			menuListener.closeMenu();
	}

	public boolean isOpened() {
		return getVisibility() == View.VISIBLE;
	}

	/* 从这些view上开始的滑动不开关菜单 */
	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	public void clearIgnoredViewList() {
		ignoredViews.clear();
	}

	/**
	 * MenuActivity把每个触摸事件都交给这里：横向滑动超过SWIPE_DISTANCE_DP且大于纵向距离时，
	 * 向右打开、向左关闭菜单并返回true，按下时收到事件的view收到取消(不会点击)，本次手势余下的事件
	 * 不再分给它们。用屏幕坐标(raw)，所以菜单自身分发时再调用一次结果相同。
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			// An open menu can always be swiped closed. A closed one can be swiped open only when
			// the press did not start on an ignored view.
			swipeTracking = isOpened() || !isInIgnoredView(ev);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (!swipeTracking)
				break;
			float dx = ev.getRawX() - downX;
			float dy = ev.getRawY() - downY;
			// The horizontal travel must beat both the threshold and the vertical travel. At
			// density 2, dx 120 with dy 40 toggles, while dx 120 with dy 150, or dx 80, does not.
			if (Math.abs(dx) > swipeDistance && Math.abs(dx) > Math.abs(dy)) {
				// A right swipe on an open menu, or a left swipe on a closed one, falls through
				// and changes nothing.
				if (dx > 0 && !isOpened()) {
					takeGesture(ev);
					openMenu();
					return true;
				} else if (dx < 0 && isOpened()) {
					takeGesture(ev);
					closeMenu();
					return true;
				}
			}
			break;
		}
		return false;
	}

	/* 手势归菜单：窗口里按下时收到事件的view收到取消，余下的事件没有view接收 */
	private void takeGesture(MotionEvent ev) {
		// Clearing the flag makes the later MOVE and UP events of this gesture skip the check, so
		// one swipe toggles at most once.
		swipeTracking = false;
		// The cancel is a copy of the current event and is recycled after dispatch, so the
		// original event is left untouched.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		activity.getWindow().superDispatchTouchEvent(cancel);
		cancel.recycle();
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		int[] location = new int[2];
		for (View v : ignoredViews) {
			v.getLocationOnScreen(location);
			// Half-open rectangle test in screen coordinates: a view at x 0 with width 100
			// contains raw x 0 up to 99.99 but not 100.
			if (ev.getRawX() >= location[0]
					&& ev.getRawX() < location[0] + v.getWidth()
					&& ev.getRawY() >= location[1]
					&& ev.getRawY() < location[1] + v.getHeight())
				return true;
		}
		return false;
	}

	public interface OnMenuListener {
		public void openMenu();

		public void closeMenu();
	}
}
