/*
 * Gives a SettingCenterActivity dialog button a close action through the static
 * PopupHelper.dismissPopup, and keeps no state of its own.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * Closes the popup on click. The activity argument is not kept.
 */
final class ResetPwdDialogCloseListener implements View.OnClickListener {

    ResetPwdDialogCloseListener(final SettingCenterActivity activity) {
    }

    @Override
    public void onClick(final View v) {
        PopupHelper.dismissPopup();
    }
}
