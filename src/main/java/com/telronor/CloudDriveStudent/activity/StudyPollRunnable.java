/*
 * Each run sends message 37009 to the page's timerHandler and schedules activity.timerTask again
 * 1000 ms later. StudyPageResponseHandler ends this chain with removeCallbacks.
 */
package com.telronor.CloudDriveStudent.activity;

final class StudyPollRunnable implements Runnable {
    private StudyPageActivity activity;

    StudyPollRunnable(StudyPageActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // 每秒发送一次刷新消息
        activity.timerHandler.sendEmptyMessage(37009);
        activity.timerHandler.postDelayed(activity.timerTask, 1000L);
    }
}
