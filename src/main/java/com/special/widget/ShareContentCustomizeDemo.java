/*
 * A callback for the share library that edits outgoing share parameters: only a platform named
 * exactly Twitter gets new text, others are unchanged.
 */
package com.special.widget;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

// 这个类是对ShareContentCustomizeCallback进行实现的范例
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// 改写twitter分享内容中的text字段
		if ("Twitter".equals(platform.getName())) {
			paramsToShare.text = "去分享吧！";
		}
	}
}
