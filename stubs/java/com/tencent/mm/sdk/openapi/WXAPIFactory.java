// Stand-in for the WeChat SDK's WXAPIFactory: a payment service that can't be had here, so it
// always answers unpaid. As WeChat does after a payment, sendReq(PayReq) starts the app's
// <package>.wxapi.WXPayEntryActivity, whose handleIntent(...) then gives its handler's onResp a
// payment answer (type 5) with errCode -2 (the user cancelled), unless a test has called
// setNextPayResult(...) first: then the next answer carries that code instead (0 = paid), once.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
	private static final String EXTRA_ERR_CODE = "wx_standin_pay_err_code";
	private static final int CANCELLED = -2;

	private static Integer nextPayResult;

	private WXAPIFactory() {
	}

	/** Only tests call this: the errCode of the next payment answer (0 = paid). */
	public static synchronized void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	private static synchronized int takePayResult() {
		int result = nextPayResult != null ? nextPayResult : CANCELLED;
		nextPayResult = null;
		return result;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Any request other than a PayReq gets false and is never sent, unlike the WeChat
				// SDK, whose sendReq also passes other requests, such as SendAuth.Req, on to
				// WeChat.
				if (!(req instanceof PayReq)) {
					return false;
				}
				String pkg = context.getPackageName();
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_ERR_CODE, takePayResult());
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, CANCELLED);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
