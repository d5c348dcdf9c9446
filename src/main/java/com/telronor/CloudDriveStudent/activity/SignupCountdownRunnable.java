/*
 * Each run sends message 4097 to timerHandler and reposts activity.countdownRunnable, both after
 * one second. This loops while that field holds this runnable.
 */
package com.telronor.CloudDriveStudent.activity;

final class SignupCountdownRunnable implements Runnable {

	private SignupActivity activity;

	SignupCountdownRunnable(final SignupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timerHandler.sendEmptyMessageDelayed(4097, 1000);
		activity.timerHandler.postDelayed(activity.countdownRunnable, 1000);
	}

}
