// Stand-in for ShareSDK (sharing and sign-in through WeChat and others), which is not served:
// a plain stand-in. initSDK does nothing; getPlatform(name) gives a Platform whose share(...)
// reports a completed share to its PlatformActionListener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

	private ShareSDK() {
	}

	/**
	 * Does nothing here; ShareSDK's initSDK initialises the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
