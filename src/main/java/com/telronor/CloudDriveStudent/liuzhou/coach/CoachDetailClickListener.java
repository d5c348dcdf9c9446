/*
 * Opens the coach detail screen for a tapped coach row. It passes the adapter's current plan and
 * flag along with the row's CoachProfile.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.liuzhou.activity.LZCoachDetailActivity;
import com.telronor.CloudDriveStudent.model.CoachProfile;

final class CoachDetailClickListener implements View.OnClickListener {
    private final CoachProfile coach;
    private CoachAdapter adapter;

    CoachDetailClickListener(CoachAdapter mAdapter, CoachProfile coach) {
        adapter = mAdapter;
        this.coach = coach;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, LZCoachDetailActivity.class);
        // Plan and flag are read from the adapter when the row is clicked, so a bindPlan call made
        // after the row was drawn still takes effect.
        intent.putExtra("plan", adapter.plan);
        intent.putExtra("flag", adapter.flag);
        intent.putExtra("coach", coach);
        adapter.context.startActivity(intent);
    }
}
