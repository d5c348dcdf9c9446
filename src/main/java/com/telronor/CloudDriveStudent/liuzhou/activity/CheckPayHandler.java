/*
 * Handles the pay-status reply for LZSignupActivity. When status is 1 it opens ToPayActivity,
 * passing the "set_meal" and "order" strings as intent extras, then calls ActivityStack.finishAll
 * and sets AppState.payChecked. Other statuses and parse failures change nothing on screen.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.activity.ToPayActivity;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.config.AppState;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckPayHandler extends E {

    private LZSignupActivity activity = null;

    CheckPayHandler(LZSignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(int paramInt, String responseText) {
        AppTools.logInfo("checkPay", responseText);

        // A reply already containing the text "status" is taken as plain JSON; anything else goes
        // through Base64Coder first, so both encoded and plain replies are accepted.
        if (!responseText.contains("status")) {
            responseText = Base64Coder.decodeToString(responseText);
        }

        if (!TextUtils.isEmpty(responseText)) {
            try {
                JSONObject jsonObject = new JSONObject(responseText);
                AppTools.logInfo("LZSignupActivity", jsonObject.toString());
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    Intent intent = new Intent(activity.context, ToPayActivity.class);
                    // Either key may be absent; ToPayActivity then simply gets no extra under that
                    // name.
                    if (jsonObject.has("set_meal")) {
                        intent.putExtra("set_meal", jsonObject.getString("set_meal"));
                    }
                    if (jsonObject.has("order")) {
                        intent.putExtra("order", jsonObject.getString("order"));
                    }
                    activity.startActivity(intent);
                    ActivityStack.finishAll();
                    AppState.payChecked = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The three-argument callback only logs its error string under the LZSignupActivity tag.
     */
    @Override
    public final void a(int paramInt, String error, Throwable throwable) {
        AppTools.logInfo("LZSignupActivity", error);
    }
}
