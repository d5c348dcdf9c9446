/*
 * Opens MyCoachDetailActivity for the coach captured when the row was bound, passing it under the
 * extra key "coach".
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.MyCoachDetailActivity;
import com.telronor.CloudDriveStudent.model.CoachProfile;

/** 监听列表项点击事件，实现跳转到MyCoachDetailActivity */
final class CoachDetailClickListener implements View.OnClickListener {

        private final CoachProfile coach;
        private CoachListAdapter owner;

        CoachDetailClickListener(CoachListAdapter owner, CoachProfile coach) {
                this.owner = owner;
                this.coach = coach;
        }

        @Override
        public final void onClick(View v) {
                Intent intent = new Intent(owner.context, MyCoachDetailActivity.class);
                intent.setFlags(0);
                // setFlags(0) above clears any intent flags before the coach object is attached.
                intent.putExtra("coach", coach);
                owner.context.startActivity(intent);
        }
}
