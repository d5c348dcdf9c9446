// Stand-in for the WeChat SDK's BaseResp (WeChat's answer to a request): errCode 0 is success,
// -2 the user cancelled; getType() 5 is a payment. See openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();
}
