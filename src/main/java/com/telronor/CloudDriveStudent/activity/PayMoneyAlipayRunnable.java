/*
 * Runs an Alipay payment on a worker thread and hands the outcome back to PayMoneyActivity:
 * PayTask.pay waits for the user to finish, then the raw result string travels to the activity's
 * handler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付线程
 * 
 */
final class PayMoneyAlipayRunnable implements Runnable {
    /**
     * Used both as the PayTask context and as the source of the handler that receives the result.
     */
    private PayMoneyActivity activity;
    /** 订单 */
    private final String orderInfo;

    PayMoneyAlipayRunnable(PayMoneyActivity act, String order) {
        activity = act;
        orderInfo = order;
    }

    /**
     * PayTask.pay blocks, so this runs off the main thread; the raw result is sent to the activity
     * handler as message 1.
     */
    @Override
    public final void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }

}
