/*
 * Click handler for the signup screen: it dismisses whatever popup PopupHelper is showing and then
 * finishes the LZSignupActivity passed in at construction.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CloseClickListener implements View.OnClickListener
{

    private LZSignupActivity activity;

    CloseClickListener(final LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        PopupHelper.dismissPopup();
        activity.finish();
    }
}
