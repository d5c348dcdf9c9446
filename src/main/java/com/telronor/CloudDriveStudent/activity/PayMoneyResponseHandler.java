/*
 * Handles the reply to a payment request from MainActivity. d shows a 6000 ms wait popup. The
 * two-argument a decodes the body when it has no brace and, on status 1, opens PayMoneyActivity
 * with the stored flags, the caller's data and the reply as order, then dismisses the popup. A
 * non-1 status shows the server's msg, and the three-argument a shows a retry popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class PayMoneyResponseHandler extends E {
    
    private MainActivity activity;
    
    /**
     * Applied with setFlags, so they replace any flags on the new intent rather than adding to
     * them.
     */
    private final int flags;
    /**
     * Passed on unchanged as the data extra.
     */
    private final String data;
    
    PayMoneyResponseHandler(MainActivity activity, int flags, String data) {
        this.activity = activity;
        this.flags = flags;
        this.data = data;
    }

    public void a(int statusCode, String responseString) {
        // 如果直接返回了JSON对象的话，不执行下面的解密
        if (responseString != null && !responseString.contains("{")) {
            responseString = Base64Coder.decodeToString(responseString);
        }
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject json = new JSONObject(responseString);
                if (json.getInt("status") == 1) {
                    Intent intent = new Intent(activity.context, PayMoneyActivity.class);
                    intent.setFlags(flags);
                    intent.putExtra("data", data);
                    // toString re-serialises the parsed object, so a reply that arrived encoded
                    // reaches PayMoneyActivity as plain JSON text.
                    intent.putExtra("order", json.toString());
                    activity.startActivity(intent);
                    // Dismissed only after startActivity, so the wait popup from d stays until the
                    // next screen is launched.
                    PopupHelper.dismissPopup();
                } else {
                    PopupHelper.showProgressPopup(activity.context, activity.contentLayout, json.getString("msg"), R.drawable.ic_error, 1000);
                }
            } catch (JSONException e) {
                // A parse error shows no message from this method.
                e.printStackTrace();
            }
        }
    }

    public void a(int statusCode, String responseString, Throwable error) {
        PopupHelper.showProgressPopup(activity.context, activity.contentLayout, "请重试", R.drawable.ic_error, 1000);
    }

    public void d() {
        super.d();
        PopupHelper.showProgressPopup(activity.context, activity.contentLayout, "请稍后", -1, 6000);
    }

}
