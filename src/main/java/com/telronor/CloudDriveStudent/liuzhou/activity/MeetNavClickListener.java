package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.MeetActivity;
import com.telronor.CloudDriveStudent.config.AppState;

final class MeetNavClickListener implements View.OnClickListener
{

    private LZSignupActivity activity;

    MeetNavClickListener(final LZSignupActivity activity) {
        this.activity = activity;
    }

    /**
     * cityType 1 opens MeetActivity and any other value opens LZMeetActivity. Either way signup
     * finishes, so back skips it.
     */
    @Override
    public final void onClick(final View view) {
        if (AppState.cityType == 1) {
            activity.startActivity(new Intent(activity.context, MeetActivity.class));
        }
        else {
            activity.startActivity(new Intent(activity.context, LZMeetActivity.class));
        }
        activity.finish();
    }
}
