/*
 * Handles the verification-code reply for LZSignupActivity. The two-argument a decodes the Base64
 * body. Status 1 starts the countdown and swaps which button is usable, and any other status shows
 * the server's info text in a one-second popup. An empty body or bad JSON changes nothing. The
 * three-argument a does nothing.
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

final class VerifyCodeResponseHandler extends E
{

    private LZSignupActivity activity;

    VerifyCodeResponseHandler(final LZSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final int i, final String s, final Throwable throwable) {
    }

    @Override
    public final void a(final int i, final String s) {
        final String str = Base64Coder.decodeToString(s);
        if (!TextUtils.isEmpty(str)) {
            try {
                final JSONObject jsonObject = new JSONObject(str);
                AppTools.logInfo("LZSignupActivity", jsonObject.toString());
                if (jsonObject.getInt("status") == 1) {
                    // countdownTask is posted at once, so its first run queues the first 4097 tick
                    // one second later, and the send button keeps its current text until then.
                    activity.handler.post(activity.countdownTask);
                    // Stays disabled and greyed until the countdown ends, when CountdownHandler
                    // re-enables it.
                    activity.sendCodeButton.setEnabled(false);
                    activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.midgrey));
                    activity.verifyCodeButton.setEnabled(true);
                    activity.verifyCodeButton.setBackgroundResource(R.drawable.signup_btn);
                }
                else {
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout, jsonObject.getString("info"), R.drawable.wrong, 1000);
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
