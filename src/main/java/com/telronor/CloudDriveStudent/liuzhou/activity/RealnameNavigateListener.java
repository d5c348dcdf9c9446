/*
 * First button of the popup SignupSubmitHandler shows when the plan's cost is zero or less: it
 * opens RealnameActivity and finishes the signup activity, without calling
 * PopupHelper.dismissPopup as RealnameGoListener does.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.RealnameActivity;

final class RealnameNavigateListener implements View.OnClickListener {

    private SignupSubmitHandler signupTask = null;

    RealnameNavigateListener(SignupSubmitHandler task) {
        this.signupTask = task;
    }

    @Override
    public final void onClick(View v) {
        signupTask.activity.startActivity(new Intent(signupTask.activity.context, RealnameActivity.class));
        signupTask.activity.finish();
    }

}
