// Stand-in for ShareSDK's WXMediaMessage: a message WeChat hands to the app, with its media
// object. See WechatHandlerActivity.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
