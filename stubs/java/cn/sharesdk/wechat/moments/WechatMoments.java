// Stand-in for ShareSDK's WeChat Moments platform: its NAME, as given to
// ShareSDK.getPlatform(name). See cn.sharesdk.framework.ShareSDK.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
	public static final String NAME = "WechatMoments";

	private WechatMoments() {
	}
}
