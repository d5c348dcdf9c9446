/*
 * Handles the reply to a password change made from SettingPwdActivity, reading that activity's
 * context, tip layout and new-password field. The body is Base64-decoded and parsed as JSON.
 * Besides the screen, it writes only the static AppState.UserSession and the preferences reached
 * through AppTools.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the change-password response. On status 1 it updates the session password, hands the
 * session JSON to AppTools.putString and closes every activity. Otherwise it shows the server's msg.
 */
final class ChangePwdResponseHandler extends E {

    private SettingPwdActivity activity;

    ChangePwdResponseHandler(final SettingPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d() {
        // Progress popup shown for 6000 ms with -1 in the icon slot, where the success and error
        // popups below pass a drawable and 1000 ms.
        PopupHelper.showProgressPopup(activity.context, activity.tipLayout, "\u6b63\u5728\u4fee\u6539",
                -1, 6000);
    }

    /**
     * Left empty, so a failed request changes nothing on screen from this handler.
     */
    @Override
    public void a(final int statusCode, final String content, final Throwable error) {
    }

    @Override
    public void a(final int statusCode, final String content) {
        final String str = Base64Coder.decodeToString(content);
        // An empty decode result skips all handling, and no success or error popup follows the
        // progress one.
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = null;
            try {
                json = new JSONObject(str);
                final int status = json.getInt("status");
                if (status == 1) {
                    PopupHelper.showProgressPopup(activity.context, activity.tipLayout,
                            "\u4fee\u6539\u6210\u529f", R.drawable.ic_popup_sync, 1000);
                    // The password is read from the edit field when the reply arrives and trimmed.
                    // The whole session is then serialized under sp_root_userinfo / json, so the
                    // saved login data carries the new password.
                    AppState.UserSession.setPwd(activity.newPwdEdit.getText().toString().trim());
                    AppTools.putString(activity.context, "sp_root_userinfo",
                            "json", AppState.UserSession.toJson().toString());
                    // The session is saved before any activity is closed, and the explicit finish
                    // closes this activity as well.
                    ActivityStack.finishAll();
                    activity.finish();
                } else {
                    PopupHelper.showProgressPopup(activity.context, activity.tipLayout,
                            json.getString("msg"), R.drawable.ic_popup_error_grey, 1000);
                }
            } catch (JSONException e) {
                // A missing status, or a missing msg on a failed change, ends up here and is only
                // printed.
                e.printStackTrace();
            }
        }
    }

}
