/*
 * Each run queues message 4097 on ResetPwdActivity's handler one second later and reposts itself
 * one second later, repeating until its callbacks are removed.
 */
package com.telronor.CloudDriveStudent.activity;

final class ResetPwdCountdownRunnable implements Runnable {

    private ResetPwdActivity activity;

    ResetPwdCountdownRunnable(ResetPwdActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        // 发通知, 每一秒刷新一次
        activity.handler.sendEmptyMessageDelayed(4097, 1000L);
        // 再次启动
        activity.handler.postDelayed(activity.countdownRunnable, 1000L);
    }
}
