package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.CommonUtils;

final class ToStudyAdSwitchClickListener implements View.OnClickListener {

    private ToStudyActivity activity;
    private final int screenWidth;

    ToStudyAdSwitchClickListener(final ToStudyActivity activity,
                                 final int screenWidth) {
        this.activity = activity;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onClick(final View view) {
        // Each click advances one guide frame. status indexes frameResIds, so the bound check
        // below must stay before the array access.
        activity.status += 1;
        // hide the guide after its last frame
        if (activity.status >= AppState.frameResIds.length) {
            activity.guideImage.setVisibility(View.GONE);
            activity.guideTip.setVisibility(View.GONE);
        } else {
            // Left and right are the screen width minus a dp offset. This keeps the
            // tip at a fixed distance from the right edge on any width.
            activity.guideTip.setOvalBounds(
                    screenWidth
                            - CommonUtils.dpToPx(activity, 130),
                    CommonUtils.dpToPx(activity, 13),
                    screenWidth
                            - CommonUtils.dpToPx(activity, 40),
                    CommonUtils.dpToPx(activity, 107));
            activity.guideImage
                    .setBackgroundResource(AppState.frameResIds[activity.status]);
        }
    }
}
