/*
 * Handles the reply to a posted message for LZSendMsgActivity, with every popup anchored on the
 * activity's anchorLayout. d shows a 6000 ms "请稍后" popup with icon -1. The two-argument a decodes
 * the Base64 body and shows either a success popup or the server's msg. The three-argument a does
 * nothing, and e only calls super.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SendMsgResponseHandler extends E
{

    private LZSendMsgActivity activity;

    SendMsgResponseHandler(final LZSendMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final int i, final String s, final Throwable throwable) {
    }

    @Override
    public final void d() {
        super.d();
        PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "请稍后", -1, 6000);
    }

    @Override
    public final void a(final int i, final String s) {
        final String str = Base64Coder.decodeToString(s);
        if (!TextUtils.isEmpty(str)) {
            try {
                final JSONObject s2 = new JSONObject(str);
                AppTools.logInfo("LZCancelMeetActivity", str);
                if (s2.getInt("status") == 1) {
                    PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, "留言成功", R.drawable.icon_done, 1500);
                    // Queued with the same 1500 ms as the success popup, so message 1 reaches
                    // activity.handler as the popup's time ends.
                    activity.handler.sendEmptyMessageDelayed(1, 1500L);
                }
                else {
                    // A status other than 1 shows the server's msg text; an empty body or
                    // unparsable JSON shows nothing.
                    PopupHelper.showProgressPopup(activity.context, activity.anchorLayout, s2.getString("msg"), R.drawable.done, 1500);
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void e() {
        super.e();
    }
}
