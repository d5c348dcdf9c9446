/*
 * Handles the reply to an avatar upload for EditUserInfoActivity. The two-argument a decodes the
 * body with Base64Coder and parses it as JSON. On status 1 it stores the returned avatar URL in
 * the shared user session, saves the session to preferences and shows the new bitmap; any other
 * status shows the server's msg text. The three-argument a only shows a failure popup. d shows a
 * progress popup and sets activity.uploading, and e dismisses the popup and clears that flag.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

/**
 * 
 * 
 * Description: Handles the avatar upload response.
 */
final class AvatarUploadResponseHandler extends E {

    private EditUserInfoActivity activity;
    /**
     * Shown in avatarImage only after the server accepts the upload, so the old picture stays when
     * the upload fails.
     */
    private final Bitmap avatarBitmap;

    AvatarUploadResponseHandler(EditUserInfoActivity activity, Bitmap avatarBitmap) {
        this.activity = activity;
        this.avatarBitmap = avatarBitmap;
    }

    public void a(int statusCode, String responseString) {
        responseString = Base64Coder.decodeToString(responseString);

        // An empty decode result ends the call with no popup at all.
        if (TextUtils.isEmpty(responseString)) {
            return;
        }

        try {
            JSONObject json = new JSONObject(responseString);
            AppTools.logInfo("EditUserInfo", json.toString());
            if (json.getInt("status") == 1) {
                PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "上传成功", R.drawable.ic_success, 1000);
                String avatarUrl = json.getString("avatar");
                AppState.UserSession.setAvatar(avatarUrl);
                // Runs after setAvatar, so the JSON copy saved under sp_root_userinfo already
                // holds the new avatar URL.
                AppTools.putString(activity.context, "sp_root_userinfo", "json", AppState.UserSession.toString());
                AppState.userInfoChanged = true;
                activity.avatarImage.setImageBitmap(avatarBitmap);
            } else {
                PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, json.getString("msg"), R.drawable.ic_warning,
                        1000);
            }
        } catch (JSONException e) {
            // A malformed body or a missing status, avatar or msg key ends up here, and this
            // method then shows the user nothing.
            e.printStackTrace();
        }
    }

    public void a(int statusCode, String responseString, Throwable error) {
        PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "上传失败", R.drawable.ic_error, 1000);
    }

    public void d() {
        // The popup has no icon (-1) and lasts 6000 ms; e removes it through
        // PopupHelper.dismissPopup.
        PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "上传中", -1, 6000);
        activity.uploading = true;
    }

    public void e() {
        PopupHelper.dismissPopup();
        activity.uploading = false;
    }
}
