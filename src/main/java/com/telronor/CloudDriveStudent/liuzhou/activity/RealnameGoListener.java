/*
 * Second button of the popup SignupSubmitHandler shows when the plan's cost is above zero: it
 * closes the popup, starts RealnameActivity using the handler's activity context, then finishes
 * that signup activity.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.RealnameActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class RealnameGoListener implements View.OnClickListener {

    private SignupSubmitHandler signupTask = null;

    RealnameGoListener(SignupSubmitHandler task) {
        this.signupTask = task;
    }

    @Override
    public final void onClick(View v) {
        PopupHelper.dismissPopup();
        signupTask.activity.startActivity(new Intent(signupTask.activity.context, RealnameActivity.class));
        signupTask.activity.finish();
    }

}
