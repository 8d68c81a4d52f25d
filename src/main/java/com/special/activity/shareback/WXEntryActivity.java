/*
 * Entry activity whose behavior comes entirely from ShareSDK's WeChat handler base class.
 */
package com.special.activity.shareback;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

}
