package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

/**
 * Pay button of the success popup; it hands off to the activity's checkPayStatus.
 */
final class SignupRetryListener implements View.OnClickListener {

    private SignupSubmitHandler signupTask = null;

    SignupRetryListener(SignupSubmitHandler task) {
        this.signupTask = task;
    }

    @Override
    public final void onClick(View v) {
        LZSignupActivity.checkPayStatus(signupTask.activity);
    }

}
