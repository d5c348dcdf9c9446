/*
 * Fills one part of the signup screen from a server parameter reply. The reply goes through
 * Base64Coder and is parsed as JSON. On status 1, the "value" of the first "params" element is
 * routed by fieldIndex. Text fields get the value with commas turned into line breaks, while index
 * 1 keeps only its first comma-separated part as servicePhone.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class SignupFieldHandler extends E {

    /**
     * 0 means stepOneView, 1 servicePhone, 2 stepThreeView and 3 stepTwoView; any other value
     * drops the reply.
     */
    private final int fieldIndex;
    private LZSignupActivity activity = null;

    SignupFieldHandler(LZSignupActivity activity, int index) {
        super();
        this.activity = activity;
        this.fieldIndex = index;
    }

    @Override
    public final void a(int paramInt, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                AppTools.logInfo("LZSignupActivity", jsonObject.toString());
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    // Example: "x,y,z" shows as three lines in a step view and gives a
                    // servicePhone of "x"; a value with no comma is used whole in both cases, and
                    // an empty params array throws and is only printed.
                    String text = jsonObject.getJSONArray("params").getJSONObject(0)
                            .getString("value").replace(",", "\n");
                    switch (fieldIndex) {
                        case 0:
                            activity.stepOneView.setText(text);
                            break;
                        case 1:
                            activity.servicePhone = jsonObject.getJSONArray("params").getJSONObject(0)
                                    .getString("value").split(",")[0];
                            break;
                        case 2:
                            activity.stepThreeView.setText(text);
                            break;
                        case 3:
                            activity.stepTwoView.setText(text);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int paramInt, String error, Throwable throwable) {
    }
}
