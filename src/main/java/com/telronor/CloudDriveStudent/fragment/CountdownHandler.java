/*
 * Turns each tick message into an hours:minutes:seconds display of the owner's remaining seconds.
 * It then counts that value down by one and advances the owner's copy of the server clock by a
 * second. Once the count drops below zero, it reloads the list.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	/**所有者*/
	private ToStudyFragment owner;

	CountdownHandler(ToStudyFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only code 2313 is handled, which is the code CountdownTicker sends. For example, 3725
		// seconds gives hours 3725/3600 = 1, minutes (3725%3600)/60 = 2 and seconds 5, padded to
		// "01:02:05".
		if (msg.what == 2313) {
			// 把剩余秒数格式化为 时:分:秒
			long timeSeconds = owner.countdownSeconds;
			String secondsString = new StringBuilder(String.valueOf((int)(timeSeconds%60))).toString();
			String hourString = new StringBuilder(String.valueOf((int)(timeSeconds/3600))).toString();
			String minuteString = new StringBuilder(String.valueOf((int)((timeSeconds%3600)/60))).toString();
			if (hourString.length() == 1) {
				hourString = "0" + hourString;
			}
			if (minuteString.length() == 1) {
				minuteString = "0" + minuteString;
			}
			if (secondsString.length() == 1) {
				secondsString = "0" + secondsString;
			}
			String hms = new StringBuilder(String.valueOf(hourString)).append(":").append(minuteString).append(":").append(secondsString).toString();
			owner.countdownView.setText(hms);
			// 秒数自减
			owner.countdownSeconds --;
			owner.systemTime += 1000;
			// The text is set before the decrement, so "00:00:00" stays on screen for one tick and
			// the refresh happens on the following message.
			if (owner.countdownSeconds < 0) {
				// 倒计时结束，刷新列表
				owner.refresh();
			}
		}
	}
	
}
