/*
 * On click, closes the current popup through PopupHelper and then finishes SignupActivity, so the
 * popup is dismissed before the activity goes away.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 关闭界面的回调
 * 
 */
final class SignupCloseClickListener implements View.OnClickListener {

    private SignupActivity activity;

    SignupCloseClickListener(SignupActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        PopupHelper.dismissPopup();
        activity.finish();
    }

}
