/*
 * Dismisses the current popup through PopupHelper; the constructor keeps no reference to the
 * activity it is given.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class PopupDismissClickListener implements View.OnClickListener {
    PopupDismissClickListener(StudyPageActivity activity) {}

    @Override
    public void onClick(View v) {
        PopupHelper.dismissPopup();
    }
}
