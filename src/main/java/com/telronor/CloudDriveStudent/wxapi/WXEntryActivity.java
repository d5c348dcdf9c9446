/*
 * Entry activity for the WeChat SDK. A request from WeChat reopens the app through its launch
 * intent, and a shown message that carries a WXAppExtendObject displays that object's extInfo as a
 * short toast.
 */
package com.telronor.CloudDriveStudent.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	// 处理微信发来的请求
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 从微信请求您的应用
		// 返回你的应用
		startActivity(getPackageManager().getLaunchIntentForPackage(
				getPackageName()));

	}

	// 处理微信向第三方应用发起的消息
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// 微信向第三方发消息

		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject appInfo = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(WXEntryActivity.this, appInfo.extInfo,
					Toast.LENGTH_SHORT).show();
		}
	}
}
