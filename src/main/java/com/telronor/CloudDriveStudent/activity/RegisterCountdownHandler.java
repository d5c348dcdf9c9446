/*
 * Drives RegisterActivity's countdown for resending the code. Each message 8193 shows the
 * remaining seconds on sendCodeButton and counts down by one. Once the count passes zero, it
 * removes the repeating runnable and restores the button.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;

import com.telronor.CloudDriveStudent.R;

final class RegisterCountdownHandler extends Handler {
    private RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193:
                activity.sendCodeButton.setText(activity.countdownSeconds + "秒重新发送");
                // Starting from 60, the button shows 60, 59 … 0 over 61 messages; the decrement
                // after 0 gives -1, which triggers the reset to 60 below.
                activity.countdownSeconds--;
                if (activity.countdownSeconds < 0) {
                    // 停止计时
                    activity.handler.removeCallbacks(activity.countdownRunnable);
                    activity.sendCodeButton.setEnabled(true);
                    activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.orange));
                    activity.sendCodeButton.setText("重新发送");
                    activity.countdownSeconds = 60;
                }
                break;
            default:
                break;
        }
    }
}
