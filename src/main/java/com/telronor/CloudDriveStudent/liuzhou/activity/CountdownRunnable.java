/*
 * Each run queues a 4097 countdown tick on the activity's handler one second later and reposts
 * itself, so ticks repeat until countdownTask's callbacks are removed.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

final class CountdownRunnable implements Runnable
{

    private LZSignupActivity activity;

    CountdownRunnable(final LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessageDelayed(4097, 1000L);
        activity.handler.postDelayed(activity.countdownTask, 1000L);
    }
}
