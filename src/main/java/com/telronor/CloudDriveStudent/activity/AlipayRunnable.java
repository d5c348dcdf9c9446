/*
 * Runs an Alipay SDK payment for one order string and hands the raw result string to
 * PayBillActivity's handler as a message with what 1.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayRunnable implements Runnable {

	private final String orderInfo;
	private PayBillActivity activity;

	AlipayRunnable(PayBillActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run() {
		// pay returns only once the payment flow ends, so the result is sent back through the
		// handler instead of touching any views here.
		PayTask alipay = new PayTask(this.activity);
		String result = alipay.pay(this.orderInfo);
		Message msg = new Message();
		// PayBillHandler parses a what of 1 as a PayResult.
		msg.what = 1;
		msg.obj = result;
		this.activity.handler.sendMessage(msg);
	}

}
