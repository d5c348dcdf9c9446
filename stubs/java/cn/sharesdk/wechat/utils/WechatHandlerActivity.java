// Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat opens (the app's
// wxapi.WXEntryActivity extends it) to hand over a message. A plain stand-in: WeChat is not here,
// so nothing ever opens it with a message, and it closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes at once here; ShareSDK's activity first handles WeChat's intent.
		finish();
	}

	/** WeChat asks the app for a message. */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** WeChat shows a message from the app. */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
