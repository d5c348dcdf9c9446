/*
 * Handles the reply to LZCancelMeetActivity's cancel request. The reply is passed through
 * Base64Coder and parsed as JSON. Status 1 shows a success popup and schedules message 1 on the
 * activity's delayHandler, while any other status shows the server's "msg" with an error icon. d()
 * puts up a waiting popup with a 6000 duration.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class CancelRequestHandler extends E {

    private LZCancelMeetActivity activity = null;

    CancelRequestHandler(LZCancelMeetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int paramInt, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                AppTools.logInfo("LZCancelMeetActivity", jsonString);
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "取消成功", R.drawable.ic_success, 1500);
                    // The delay equals the 1500 passed to the success popup, so the screen is
                    // closed only after that message has had its time; what 1 is the code
                    // CancelFinishHandler acts on.
                    activity.delayHandler.sendEmptyMessageDelayed(1, 1500);
                } else {
                    // A non-1 status without a "msg" key throws here and falls to the catch, so no
                    // popup appears.
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, jsonObject.getString("msg"), R.drawable.ic_error, 1500);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int paramInt, String error, Throwable throwable) {
    }

    @Override
    public final void d() {
        super.d();
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "请稍后", -1, 6000);
    }

    @Override
    public final void e() {
        super.e();
    }
}
