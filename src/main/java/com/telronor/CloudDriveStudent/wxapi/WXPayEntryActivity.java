/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass each incoming intent to
 * api.handleIntent, which calls onReq or onResp on this activity. A payment response is relayed as
 * an ACTION_PAY_PAGE broadcast with its error string and code, and the activity then finishes;
 * other response types leave it open on the pay_result layout.
 */
package com.telronor.CloudDriveStudent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		// api must be created here because onNewIntent uses it without a null check.
		api = WXAPIFactory.createWXAPI(this, AppState.wxAppId);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls return this newest intent instead of the one that started
		// the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
		// 5 为微信支付结果
		if (resp.getType() == 5) {
				Intent wechatIntent = new Intent("com.yunjia.student.ACTION_PAY_PAGE");
				wechatIntent.putExtra("resultStr", resp.errStr);
				// The SDK's raw errCode is passed through unchanged, so receivers must interpret
				// the success and failure codes themselves.
				wechatIntent.putExtra("resultCode", resp.errCode);
				sendBroadcast(wechatIntent);
				this.finish();

		}
	}
}
