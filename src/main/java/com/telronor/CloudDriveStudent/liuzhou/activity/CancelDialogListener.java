/*
 * Cancel button of the popup that SignupSubmitHandler shows when the plan's cost is zero or less:
 * it closes the popup, sets AppState.payChecked and calls ActivityStack.finishAll; the constructor
 * argument is not kept.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;

final class CancelDialogListener implements View.OnClickListener {

    CancelDialogListener(SignupSubmitHandler handler) {
    }

    @Override
    public final void onClick(View v) {
        PopupHelper.dismissPopup();
        AppState.payChecked = true;
        ActivityStack.finishAll();
    }
}
