/*
 * Loads the signup rules for SignupActivity. d() shows payLayout and hides cityLayout, and e()
 * hides payLayout again. On status 1, basic_rule fills carTypeLabel and non_local_rule becomes
 * phoneNumber, which SignupNonLocalCheckListener shows in its popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取报名规则的回调
 * 
 */
final class SignupRulesResponseHandler extends E {

    private SignupActivity activity;

    SignupRulesResponseHandler(SignupActivity act) {
        activity = act;
    }

    @Override
    public void d() {
        activity.payLayout.setVisibility(View.VISIBLE);
        activity.cityLayout.setVisibility(View.GONE);
    }

    @Override
    public void e() {
        activity.payLayout.setVisibility(View.GONE);
    }

    @Override
    public void a(int statusCode, String decodedContent) {
        String result = Base64Coder.decodeToString(decodedContent);

        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int status = json.getInt("status");

                if (status == 1) {
                    // Both rule keys are optional; a missing key leaves the earlier label text or
                    // phoneNumber in place.
                    if (json.has("basic_rule")) {
                        activity.carTypeLabel.setText(json.getString("basic_rule"));
                    }
                    if (json.has("non_local_rule")) {
                        activity.phoneNumber = json.getString("non_local_rule");
                    }
                } else {
                    // cityLayout appears for a status other than 1 or for a failed request, but
                    // not when the body is empty or cannot be parsed.
                    activity.cityLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(int statusCode, String decodedContent, Throwable error) {
        activity.cityLayout.setVisibility(View.VISIBLE);
    }
}
