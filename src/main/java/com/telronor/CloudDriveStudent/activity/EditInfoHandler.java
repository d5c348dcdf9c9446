/*
 * Handles the reply to a user-info edit made from EditInfoPageActivity. d shows a progress popup.
 * The two-argument a Base64-decodes arg1, parses it as JSON and, on status 1, writes newValue into
 * AppState.UserSession, saves the session and closes the page. The three-argument a, which takes a
 * Throwable, does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class EditInfoHandler extends E {
    private EditInfoPageActivity activity;
    /**
     * The edited value, kept so it can be written into the session once the server accepts it.
     */
    private final String newValue;
    EditInfoHandler(EditInfoPageActivity activity, String newValue) {
        this.activity = activity;
        this.newValue = newValue;
    }
    @Override
    public final void d() {
        // The popup text joins the fixed prefix "正在" with the page's title.
        PopupHelper.showProgressPopup(activity.context,
                activity.rootLayout, "正在" + activity.title, -1, 6000);
    }

    @Override
    public final void a(int arg0, String arg1) {

        // A null or empty decode result is caught by TextUtils.isEmpty, and then no popup is
        // shown.
        String json = Base64Coder.decodeToString(arg1);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                // Status 1 means success: local UserSession is updated, userInfoChanged is set, and
                // the activity finishes. Any other status shows the server's "msg".
                if (jo.getInt("status") == 1) {
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
                            "修改成功", R.drawable.ic_loading_success, 1000);
                    AppState.userInfoChanged = true;
                    // Flag 1 updates the name; every other value updates the real name.
                    switch (activity.flags) {
                        case 1:
                            AppState.UserSession.setUsername(newValue);
                            break;
                        default:
                            AppState.UserSession.setRealname(newValue);
                            break;
                    }
                    // Saves the whole session's toString under key "json" in "sp_root_userinfo".
                    // It must follow the setter so the saved copy already holds newValue.
                    AppTools.putString(activity.context, "sp_root_userinfo", "json", AppState.UserSession.toString());
                    // The page closes only on status 1. On any other status it stays open after
                    // the error popup.
                    activity.finish();
                } else {
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
                            jo.getString("msg"), R.drawable.ic_loading_fail, 1000);
                }
            } catch (JSONException e) {
                // A missing "status" or, on failure, a missing "msg" throws here, so only a stack
                // trace is printed and no result popup appears.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int arg0, String arg1, Throwable arg2) {

    }
}
