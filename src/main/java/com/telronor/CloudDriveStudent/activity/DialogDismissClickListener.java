/*
 * Closes the shown popup through PopupHelper when clicked; SignupNonLocalCheckListener attaches
 * one to the confirm button of its notice popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(SignupNonLocalCheckListener listener) {
    }

    @Override
    public void onClick(View v) {
        PopupHelper.dismissPopup();
    }
}
