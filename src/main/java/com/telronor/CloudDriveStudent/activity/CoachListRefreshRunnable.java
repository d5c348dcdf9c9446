/*
 * Repeating tick for the coach list. Each run queues an empty 0x9001 message on the activity's
 * handler and reposts the activity's refreshTask, both one second later.
 */
package com.telronor.CloudDriveStudent.activity;

/**
 * 教练列表刷新任务
 * 通过Handler每秒重复投递自身
 *
 */
final class CoachListRefreshRunnable implements Runnable {

	private CoachListActivity activity;

	/**
	 * @param activity 教练列表活动
	 */
	CoachListRefreshRunnable(CoachListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 一秒后发送刷新消息，并在一秒后再次执行刷新任务
	 */
	@Override
	public final void run() {
		activity.handler.sendEmptyMessageDelayed(0x9001, 1000);
		activity.handler.postDelayed(activity.refreshTask, 1000);
	}
}
