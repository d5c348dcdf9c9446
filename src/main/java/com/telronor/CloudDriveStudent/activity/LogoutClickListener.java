/*
 * Logs the user out from the settings screen. It clears the stored logged-in flag, resets the
 * login fields of AppState, marks data for refresh and then sends a broadcast.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class LogoutClickListener implements View.OnClickListener {

    private SettingCenterActivity activity;

    LogoutClickListener(final SettingCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        PopupHelper.dismissPopup();
        // Only sp_islogined is cleared. The autologin preference written by the settings switch
        // keeps its value, while AppState.isAutoLogin is reset in memory only.
        AppTools.putBoolean(activity.context, "sp_root_login", "sp_islogined",
                false);
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "\u5df2\u9000\u51fa\u767b\u5f55",
                R.drawable.ic_popup_sync, 1000);
        AppState.UserSession = null;
        AppState.isLogin = false;
        AppState.isAutoLogin = false;
        AppState.needRefresh = true;
        activity.finish();
        final Intent intent = new Intent("com.yunjia.student.ACTION_MSG_READ");
        activity.sendBroadcast(intent);
    }
}
