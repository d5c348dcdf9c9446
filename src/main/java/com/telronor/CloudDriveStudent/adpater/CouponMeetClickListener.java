/*
 * Click handler for coloured coupons. It finishes every activity in ActivityStack, then opens
 * MeetActivity from the adapter's context with no extras or flags.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.MeetActivity;
import com.telronor.CloudDriveStudent.common.ActivityStack;

final class CouponMeetClickListener implements View.OnClickListener {

        private CouponListAdapter owner;

        CouponMeetClickListener(CouponListAdapter owner) {
                this.owner = owner;
        }

        @Override
        public final void onClick(View v) {
                ActivityStack.finishAll();
                owner.context.startActivity(new Intent(owner.context, MeetActivity.class));
        }
}
