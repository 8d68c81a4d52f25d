/*
 * A share dialog that shows four buttons, each starting a OnekeyShare share and then closing the
 * dialog. The constructor keeps the title, the context and a callback, and onCreate inflates the
 * layout and wires the buttons to one shared listener. The dialog's own onClick only forwards its
 * view to that callback.
 */
package com.special.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.onekeyshare.OnekeyShare;

import io.vov.vitamio.R;

public class MyCustomDialog extends Dialog implements android.view.View.OnClickListener{
	private String name;
	/**
	 * Kept for the share panel, which is shown with this context rather than the dialog's own.
	 */
	private Context mContext;
	/**
	 * Must be non-null before onClick is called, since it is dereferenced without a check.
	 */
	private OnCustomDialogListener customDialogListener;
	public interface OnCustomDialogListener {
		public void onClick(View dialogView);
	}	
	public MyCustomDialog(Context context, String name, OnCustomDialogListener customDialogListener) {
		super(context);
		this.mContext = context;
		this.name = name;		
		this.customDialogListener = customDialogListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.special.ResideMenu.R.layout.dialog);
		
		// Uses the name passed to the constructor as the window title.
		setTitle(name);
		
		Button clickSina = (Button) findViewById(com.special.ResideMenu.R.id.clickbtn_sina);
		Button clickqq = (Button) findViewById(com.special.ResideMenu.R.id.clickbtn_qq);
		Button clickqzone = (Button) findViewById(com.special.ResideMenu.R.id.clickbtn_qzone);
		Button clickren = (Button) findViewById(com.special.ResideMenu.R.id.clickbtn_renren);
		clickSina.setOnClickListener(clickListener);
		clickqq.setOnClickListener(clickListener);
		clickqzone.setOnClickListener(clickListener);
		clickren.setOnClickListener(clickListener);
	}
	/**
	 * Shared by all four buttons and ignores the clicked view, so each button starts the same
	 * share.
	 */
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener(){
		public void onClick(View v) {
			OnekeyShare oks = new OnekeyShare();
			// The icon comes from io.vov.vitamio.R, while the layout, ids and app name come from
			// com.special.ResideMenu.R.
			oks.setNotification(R.drawable.ic_launcher, MyCustomDialog.this.getContext().getString(com.special.ResideMenu.R.string.app_name));
			oks.setSilent(true);//直接分享，而不是编辑页面
			oks.show(mContext);
			// Dismissed after show, so the share runs without this dialog on screen.
			MyCustomDialog.this.dismiss();
		} };
	public void onClick(View dialogView) {
		this.customDialogListener.onClick(dialogView);
	}
}
