/*
 * Each run queues message 8193 for RegisterCountdownHandler one second later and reposts itself
 * one second later, so it ticks once a second until its callbacks are removed.
 */
package com.telronor.CloudDriveStudent.activity;

final class RegisterCountdownRunnable implements Runnable {

    private RegisterActivity activity;

    RegisterCountdownRunnable(RegisterActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        // 发通知, 每一秒刷新一次
        activity.handler.sendEmptyMessageDelayed(8193, 1000L);
        // 再次启动
        activity.handler.postDelayed(activity.countdownRunnable, 1000L);
    }
}
