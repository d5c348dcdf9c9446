/*
 * Runs the resend-code countdown for ResetPwdActivity. Message 4097 shows countdownSeconds on
 * sendCodeButton and then decrements it. Message 4098 closes the activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;

import com.telronor.CloudDriveStudent.R;

final class ResetPwdCountdownHandler extends Handler {
    private ResetPwdActivity activity;
    ResetPwdCountdownHandler(ResetPwdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 4097) {
            activity.sendCodeButton.setText(new StringBuilder(String.valueOf(activity.countdownSeconds)).append("秒").toString());
            activity.countdownSeconds--;

            // The label is set before the decrement, so a start of 60 shows 60秒 down to 0秒. The
            // counter then reaches -1, which stops countdownRunnable, re-enables the button in
            // blue, resets the counter to 60 and shows 重新获取 (get again).
            if (activity.countdownSeconds < 0) {
                activity.handler.removeCallbacks(activity.countdownRunnable);
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.countdownSeconds = 60;
                activity.sendCodeButton.setText("重新获取");
            }
        } else if (msg.what == 4098) {
            activity.finish();
        }
    }
}
