/*
 * Opens CoachListActivity with the static ToStudyActivity.orderId. The value is read at click
 * time, so it carries whatever id ToStudyOrderStatusHandler stored last, not one fixed when the
 * listener was built.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

final class OpenCoachListClickListener implements View.OnClickListener {
    private ToStudyOrderStatusHandler owner;

    OpenCoachListClickListener(ToStudyOrderStatusHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(owner.activity.context, CoachListActivity.class);
        mIntent.putExtra("orderId", ToStudyActivity.orderId);
        owner.activity.startActivity(mIntent);
    }
}
