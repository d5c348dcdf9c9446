/*
 * Click listener on StudyPageActivity that dismisses the popup, then passes its stored activity to
 * StudyPageActivity.requestFinish.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class StudyEndClickListener implements View.OnClickListener {
    private StudyPageActivity activity;

    StudyEndClickListener(StudyPageActivity studyPageActivity) {
        this.activity = studyPageActivity;
    }

    @Override
    public final void onClick(View view) {
        PopupHelper.dismissPopup();
        StudyPageActivity.requestFinish(this.activity);
    }
}
