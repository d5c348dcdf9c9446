/*
 * Answers a share request on SharesActivity. It vibrates for 200 ms, then copies the invite code
 * only when CommonUtils.ensureLoggedIn passes and the invite code text is non-empty.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.callback.ShareCallback;
import com.telronor.CloudDriveStudent.common.CommonUtils;

final class ShareActionListener implements ShareCallback {

    private SharesActivity activity;

    ShareActionListener(final SharesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareRequested() {
        activity.vibrator.vibrate(200);
        if (CommonUtils.ensureLoggedIn(activity.context, "")
                && !TextUtils.isEmpty(activity.inviteCodeText.getText())) {
            activity.copyInviteCode();
        } else {
            AppTools.showToast(
                    activity.context, "请先登录");
        }
    }
}
