// Stand-in for ShareSDK's ShareContentCustomizeCallback (cn.sharesdk.onekeyshare): lets the app
// change what is shared to one platform just before it is shared.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
