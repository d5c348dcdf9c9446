// Stand-in for ShareSDK's WXAppExtendObject: app data carried by a WeChat message (extInfo). See
// WechatHandlerActivity.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
