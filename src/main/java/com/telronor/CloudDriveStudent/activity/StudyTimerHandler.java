/*
 * Handler that advances the study-page clock on each message 37009. While isStartPending is false
 * it shows elapsedSeconds and counts it down, moving the page to the prepared, waiting-start or
 * cancel-locked state. Once isStartPending is set it counts elapsedSeconds up and remainingSeconds
 * down, locks and hides cancel, and offers to end study when remainingSeconds drops below zero.
 * All state it reads and changes lives on the activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class StudyTimerHandler extends Handler {
    StudyPageActivity activity;

    StudyTimerHandler(StudyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if ((message.what == 37009) && (!this.activity.isStartPending)) {
            // The value shown is the one before the decrement.
            this.activity.timerText.setText(StudyPageActivity.formatDuration(this.activity, this.activity.elapsedSeconds));
            this.activity.elapsedSeconds -= 1;
            // Example: with reminderSeconds at 300, a tick that drops elapsedSeconds from 301 to
            // 300 calls showPrepared while isPrepared is false.
            if ((!this.activity.isPrepared) && (this.activity.elapsedSeconds <= (this.activity.reminderSeconds + 0)) && (this.activity.elapsedSeconds >= 0)) {
                this.activity.showPrepared();
            } else if ((!this.activity.isStudying) && (this.activity.isPrepared) && (this.activity.elapsedSeconds < 0)) {
                this.activity.showWaitingStart();
            } else if ((!this.activity.isCancelLocked) && (this.activity.elapsedSeconds <= 7200)) {
                StudyPageActivity.setCancelLocked(this.activity, true);
                // The cancel button is greyed here but stays visible; the pending-start branch
                // below hides it instead.
                this.activity.cancelOrderButton.setTextColor(this.activity.getResources().getColor(R.color.gray));
            }
        } else if ((message.what == 37009) && (this.activity.isStartPending)) {
            this.activity.timerText.setText(StudyPageActivity.formatDuration(this.activity, this.activity.elapsedSeconds));
            this.activity.elapsedSeconds += 1;
            this.activity.remainingSeconds -= 1;
            StudyPageActivity.setCancelLocked(this.activity, true);
            this.activity.cancelOrderButton.setVisibility(View.INVISIBLE);
            // setCompleted is called with true right after the popup is shown.
            if ((this.activity.remainingSeconds < 0) && (!this.activity.isCompleted)) {
                PopupHelper.showIconButtonPopup(this.activity.context, this.activity.rootLayout, "温馨提示", "学时已用完，是否结束学车？", "确定", "取消", R.drawable.btn_red_selector, R.drawable.btn_gray_selector, new StudyEndConfirmListener(this));
                StudyPageActivity.setCompleted(this.activity, true);
            }
        }
    }
}
