/*
 * Each run sends message 4097 and posts the activity's countdownTask again, both 1000 ms later.
 */
package com.telronor.CloudDriveStudent.activity;

final class LoginPollRunnable implements Runnable {
	
	private LoginActivity activity;
	
	LoginPollRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessageDelayed(4097, 1000);
		activity.handler.postDelayed(activity.countdownTask, 1000);
	}
}
