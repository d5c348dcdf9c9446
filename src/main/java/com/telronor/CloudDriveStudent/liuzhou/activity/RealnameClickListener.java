/*
 * Sends the user from signup to RealnameActivity and finishes the LZSignupActivity it holds, so
 * that screen is removed rather than left under the real-name screen.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.RealnameActivity;

final class RealnameClickListener implements View.OnClickListener
{

    private LZSignupActivity activity;

    RealnameClickListener(final LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.startActivity(new Intent(activity.context, RealnameActivity.class));
        activity.finish();
    }
}
