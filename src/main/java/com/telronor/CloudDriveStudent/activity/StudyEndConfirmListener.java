/*
 * Confirm button for the popup that StudyTimerHandler raises once study time runs out. It reaches
 * StudyPageActivity through the handler's activity field.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class StudyEndConfirmListener implements View.OnClickListener {
    private StudyTimerHandler handle;

    StudyEndConfirmListener(StudyTimerHandler timerHandler) {
        this.handle = timerHandler;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed before requestFinish runs.
        PopupHelper.dismissPopup();
        StudyPageActivity.requestFinish(this.handle.activity);
    }
}
