/*
 * Shows a slide switch for a network setting and keeps it in step with the Net_SET preference; its
 * menu button opens or closes the shared side menu. initView reads the saved value and sets the
 * switch to match. setListener then attaches the listener, which writes "open" or "close" whenever
 * the user flips the switch.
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

public class NetSetFragment extends Fragment implements View.OnClickListener {
	private ImageView net_btn_menu;
	private View parentView;
	private ResideMenu resideMenu;
	private MySlipSwitch slipswitch_MSL;
	private String netSet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.netset, container, false);
		initView();
		// setListener runs after initView, so the listener is attached only once the starting
		// state is in place.
		setListener();
		return parentView;
	}

	private void initView() {

		net_btn_menu = (ImageView) parentView
				.findViewById(R.id.netset_btn_menu);
		net_btn_menu.setOnClickListener(this);
		slipswitch_MSL = (MySlipSwitch) parentView
				.findViewById(R.id.net_myslipswitch);
		slipswitch_MSL.setImageResource(R.drawable.bkg_switch,
				R.drawable.bkg_switch, R.drawable.btn_slip);
		MenuActivity parentActivity = (MenuActivity) getActivity();// 获取宿主activity
		resideMenu = parentActivity.getResideMenu();

		netSet = AppUtils.readPreferences(getActivity(), Constant.Net_SET, Constant.Net_SET);
		// Only the exact value "open" turns the switch on; a missing value or any other value
		// shows it off.
		if ("open".equals(netSet)) {
			slipswitch_MSL.setSwitchState(true);
		} else {
			slipswitch_MSL.setSwitchState(false);
		}
	}

	private void setListener() {
		slipswitch_MSL.setOnSwitchListener(switchListener);
	}

	MySlipSwitch.OnSwitchListener switchListener = new MySlipSwitch.OnSwitchListener() {
		@Override
		public void onSwitched(boolean isSwitchOn) {
			// The state is stored as the text "open" or "close" under Net_SET, the same key
			// initView reads.
			if (isSwitchOn) {
				Log.i("info", "监听到打开事件");
				AppUtils.writePreferences(getActivity(), Constant.Net_SET, Constant.Net_SET,
						"open");
			} else {
				Log.i("info", "监听到关闭事件");
				AppUtils.writePreferences(getActivity(), Constant.Net_SET, Constant.Net_SET,
						"close");
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.netset_btn_menu:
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
