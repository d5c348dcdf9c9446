/*
 * Starts a signup screen for the tapped coach, passing the adapter's plan and the coach's teacher
 * id. The adapter's flag decides which screen opens.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.SignupActivity;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZSignupActivity;
import com.telronor.CloudDriveStudent.model.CoachProfile;

final class SignupClickListener implements View.OnClickListener {
    private final CoachProfile coach;
    private CoachAdapter adapter;

    SignupClickListener(CoachAdapter mAdapter, CoachProfile coach) {
        adapter = mAdapter;
        this.coach = coach;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("plan", adapter.plan);
        intent.putExtra("coach_id", coach.getTeacherId());
        // Flag 1 opens LZSignupActivity; any other value, including the default 0 before bindPlan,
        // opens SignupActivity.
        if(adapter.flag == 1){
            intent.setClass(adapter.context, LZSignupActivity.class);
        }else {
            intent.setClass(adapter.context, SignupActivity.class);
        }
        adapter.context.startActivity(intent);
    }
}
