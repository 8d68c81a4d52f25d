/*
 * Shows a settings screen with two slide switches and a button that opens or closes the shared
 * slide-out menu. On creation it reads the saved push-message flag from preferences to set the
 * message switch. The switch listener then writes the flag back each time the switch is flipped,
 * so the preference follows the switch. The other switch only gets its images.
 */
package com.special.ResideMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.special.tools.AppUtils;
import com.special.tools.Constant;
import com.special.widget.MySlipSwitch;

/**
 * 设置定制类
 */
public class NotifyFragment extends Fragment implements View.OnClickListener {
	private View parentView;
	private MySlipSwitch slipswitch_MSL;
	private MySlipSwitch myslipswitch_message;
	private ResideMenu resideMenu;
	private ImageView notify_btn_menu;

	// 读取消息推送的状态
	private String messageOpen;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.notify, container, false);
		notify_btn_menu = (ImageView) parentView
				.findViewById(R.id.notify_btn_menu);
		notify_btn_menu.setOnClickListener(this);

		// 获取按钮的根布局
		slipswitch_MSL = (MySlipSwitch) parentView
				.findViewById(R.id.main_myslipswitch);
		slipswitch_MSL.setImageResource(R.drawable.bkg_switch,
				R.drawable.bkg_switch, R.drawable.btn_slip);

		// 获取到消息推送的按钮根布局
		myslipswitch_message = (MySlipSwitch) parentView
				.findViewById(R.id.myslipswitch_message);
		myslipswitch_message.setImageResource(R.drawable.bkg_switch,
				R.drawable.bkg_switch, R.drawable.btn_slip);

		// The host must be a MenuActivity or this cast throws; the menu it returns is used later
		// by onClick to open or close.
		MenuActivity parentActivity = (MenuActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();

		// 得到消息推送状态的数据
		messageOpen = AppUtils.readPreferences(getActivity(), Constant.Send_Message,
				Constant.Send_Message);
		// 更改消息推送的按钮的初始状态
		if ("open".equals(messageOpen)) {
			myslipswitch_message.setSwitchState(true);
		} else {
			myslipswitch_message.setSwitchState(false);
		}
		// 监听
		selistener();
		return parentView;
	}

	/**
	 * Attached only after the initial state is set, so restoring the saved state cannot reach the
	 * listener and rewrite the preference.
	 */
	private void selistener() {
		// 监听消息推送的按钮
		myslipswitch_message.setOnSwitchListener(switchMessageListener);
	}

	// 消息推送的开关按钮监听
	MySlipSwitch.OnSwitchListener switchMessageListener = new MySlipSwitch.OnSwitchListener() {
		@Override
		public void onSwitched(boolean isSwitchOn) {
			// Stores "open" or "close" under the same file name and key that onCreateView reads,
			// keeping the two in step.
			if (isSwitchOn) {
				Log.i("info", "监听到打开事件");
				AppUtils.writePreferences(getActivity(), Constant.Send_Message, Constant.Send_Message,
						"open");
			} else {
				Log.i("info", "监听到关闭事件");
				AppUtils.writePreferences(getActivity(), Constant.Send_Message, Constant.Send_Message,
						"close");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.notify_btn_menu:
			if (resideMenu.isOpened()) {
				resideMenu.closeMenu();
			} else {
				resideMenu.openMenu();
			}
			break;
		default:
			break;
		}
	}
}
