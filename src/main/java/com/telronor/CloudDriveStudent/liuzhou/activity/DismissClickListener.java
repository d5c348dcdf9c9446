/*
 * Dismisses the PopupHelper popup and then finishes the held LZSignupActivity, so a single tap
 * both closes the dialog and leaves the signup screen.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class DismissClickListener implements View.OnClickListener
{

    private LZSignupActivity activity;

    DismissClickListener(final LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        PopupHelper.dismissPopup();
        activity.finish();
    }
}
