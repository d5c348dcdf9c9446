/*
 * Opens AppriseCouchActivity with the study page's orderId as o_id, then finishes that study page
 * so it is not left beneath the new screen.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

final class AppriseCouchClickListener implements View.OnClickListener {
    private StudyPageResponseHandler owner;

    AppriseCouchClickListener(StudyPageResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.context, AppriseCouchActivity.class);
        intent.putExtra("o_id", owner.activity.orderId);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
