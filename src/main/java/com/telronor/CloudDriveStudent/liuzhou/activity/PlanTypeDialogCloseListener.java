/*
 * Keeps no fields, so it acts the same for any LZSignupActivity passed in, and one instance can be
 * shared across views.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * Closes the current popup on click; the activity argument is not kept.
 */
final class PlanTypeDialogCloseListener implements View.OnClickListener {

    PlanTypeDialogCloseListener(LZSignupActivity activity) {
    }

    @Override
    public final void onClick(View v) {
        PopupHelper.dismissPopup();
    }
}
