// Stand-in for the WeChat SDK's PayResp: WeChat's answer to a payment (type 5). See
// openapi.WXAPIFactory.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return 5;
	}
}
