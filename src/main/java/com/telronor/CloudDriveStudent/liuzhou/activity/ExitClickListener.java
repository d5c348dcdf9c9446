/*
 * Tapping the view this listens on hides the current PopupHelper popup and finishes the
 * LZSignupActivity it was constructed with, leaving that screen.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class ExitClickListener implements View.OnClickListener
{

    private LZSignupActivity activity;

    ExitClickListener(final LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        PopupHelper.dismissPopup();
        activity.finish();
    }
}
