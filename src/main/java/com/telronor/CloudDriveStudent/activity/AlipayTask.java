/*
 * Runs an Alipay PayTask for BackUpPayBillActivity and posts the raw result string to the
 * activity's handler as a message with what = 1. PayTask.pay blocks until the Alipay flow ends, so
 * this runnable belongs on a worker thread.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * <p>
 * 支付宝支付任务
 * <p>
 */

final class AlipayTask implements Runnable {
	private BackUpPayBillActivity         activity;
	private final String         payInfo;

	AlipayTask(BackUpPayBillActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		PayTask alipay = new PayTask(this.activity);
		String result = alipay.pay(payInfo);
		Message message = new Message();
		message.what = 1;
		message.obj = result;
		activity.handler.sendMessage(message);
	}
}
