// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), the one-key share panel. show()
// opens a plain dialog with the text, a few platforms and the app's own entries
// (setCustomerLogo). A platform gets the text in its ShareParams, passes it through the
// ShareContentCustomizeCallback and ends as shared with a toast; nothing leaves the machine.
// An own entry runs its listener; finish() closes the dialog.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

public class OnekeyShare {

	/** 分享面板列出的平台 */
	private static final String[] PLATFORMS = { "SinaWeibo", "QZone", "Wechat", "Twitter" };

	private int notificationIcon;
	private String notificationTitle;
	private String titleUrl;
	private String imagePath;
	private String url;
	private String site;
	private String text;
	private String siteUrl;
	private float latitude;
	private float longitude;
	private boolean silent;
	private String platform;
	private ShareContentCustomizeCallback customizeCallback;
	private ArrayList<Bitmap> logos = new ArrayList<Bitmap>();
	private ArrayList<String> labels = new ArrayList<String>();
	private ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
	private AlertDialog dialog;

	public void setNotification(int icon, String title) {
		// The icon and title are only kept here; ShareSDK's OnekeyShare shows them in a
		// notification while a share is running.
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	/** true: share at once, without an edit page (this stand-in has none either way) */
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/** A platform set here is shared to directly, without the panel. */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	/** Adds an entry of the app's own to the panel; the logo may be null. */
	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener ocListener) {
		logos.add(logo);
		labels.add(label);
		listeners.add(ocListener);
	}

	public void show(final Context context) {
		if (platform != null) {
			share(context, platform);
			return;
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		row(layout, text);
		for (final String name : PLATFORMS) {
			row(layout, name).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share(context, name);
					finish();
				}
			});
		}
		for (int i = 0; i < labels.size(); i++) {
			TextView item = row(layout, labels.get(i));
			if (logos.get(i) != null)
				item.setCompoundDrawablesWithIntrinsicBounds(
						new BitmapDrawable(context.getResources(), logos.get(i)), null, null, null);
			item.setOnClickListener(listeners.get(i));
		}
		dialog = new AlertDialog.Builder(context).setView(layout).create();
		dialog.show();
	}

	/** One line of the panel, added to it. */
	private TextView row(LinearLayout layout, String s) {
		TextView item = new TextView(layout.getContext());
		item.setText(s);
		item.setPadding(32, 24, 32, 24);
		layout.addView(item);
		return item;
	}

	/** The text, after the callback has had its say, is "shared" to the named platform. */
	private void share(Context context, String name) {
		Platform p = new Platform(name);
		Platform.ShareParams params = new Platform.ShareParams();
		params.text = text;
		if (customizeCallback != null)
			customizeCallback.onShare(p, params);
		Toast.makeText(context, name + " 分享成功：" + params.text, Toast.LENGTH_SHORT).show();
	}

	public void finish() {
		if (dialog != null)
			dialog.dismiss();
	}
}
