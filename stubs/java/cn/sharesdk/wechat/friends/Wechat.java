// Stand-in for ShareSDK's WeChat (friends) platform: its NAME, as given to
// ShareSDK.getPlatform(name). See cn.sharesdk.framework.ShareSDK.
package cn.sharesdk.wechat.friends;

public final class Wechat {
	public static final String NAME = "Wechat";

	private Wechat() {
	}
}
