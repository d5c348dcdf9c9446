/*
 * Message handler that drives the signup screen's verification-code countdown and its verify
 * reset, reading and writing fields of the LZSignupActivity it holds. Code 4097 is one countdown
 * tick, queued each second by CountdownRunnable through the activity's handler, and code 4096
 * resets the verify views; any other code is ignored.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CountdownHandler extends Handler
{

    private LZSignupActivity activity;

    CountdownHandler(final LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        // Code 4096 resets the verify UI and stops the countdown. A logged-in type 0 user then
        // submits signup, other types go to showSignupStatus, and without a session nothing more
        // happens.
        if (message.what != 4097) {
            if (message.what == 4096) {
                PopupHelper.dismissPopup();
                activity.verifyLayout.setVisibility(View.GONE);
                activity.handler.removeCallbacks(activity.countdownTask);
                activity.codeLayout.setVisibility(View.GONE);
                activity.verifyCodeButton.setText("获取验证码");
                activity.verifyCodeButton.setBackgroundResource(R.drawable.signup_btn);
                if (AppState.isLogin && AppState.UserSession != null) {
                    if (AppState.UserSession.getApplyFlag() == 0) {
                        activity.submitSignup();
                    }
                    else {
                        LZSignupActivity.showSignupStatus(activity);
                    }
                }
            }
            return;
        }
        // The label shows the value before the decrement, so starting from 60 the ticks read 60s
        // down to 0s, which is 61 ticks in all.
        activity.sendCodeButton.setText("已发送(" + activity.countdownSeconds + "s)");
        final LZSignupActivity activity1 = activity;
        --activity1.countdownSeconds;
        // Reached on the tick after 0s is shown, when the count drops to -1: pending countdownTask
        // posts are removed, the button turns clickable and orange again, and the count goes back
        // to 60 for the next request.
        if (activity.countdownSeconds < 0) {
            activity.handler.removeCallbacks(activity.countdownTask);
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.orangish_red));
            activity.countdownSeconds = 60;
            activity.sendCodeButton.setText("重新获取");
        }
    }
}
