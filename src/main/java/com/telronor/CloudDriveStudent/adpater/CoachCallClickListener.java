/*
 * Dial handler for a coach row: it looks up the coach by position and opens the dialer with that
 * coach's phone number.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.model.CoachProfile;

/** 监听教练电话点击，拨打电话 */
final class CoachCallClickListener implements View.OnClickListener {

        private CoachListAdapter owner;
        private final int position;

        CoachCallClickListener(CoachListAdapter owner, int pos) {
                this.owner = owner;
                position = pos;
        }

        @Override
        public final void onClick(View v) {
                // The coach is read from owner.items at click time, so it is whatever item sits at
                // that position then. Its phone is also stored in the adapter's shared phoneNumber
                // field.
                CoachProfile coach = (CoachProfile) owner.items.get(position);
                owner.phoneNumber = coach.getPhone();
                if (!TextUtils.isEmpty(owner.phoneNumber)) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call. NEW_TASK lets a non-activity context start it.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + owner.phoneNumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        owner.context.startActivity(intent);
                }
        }
    
}
