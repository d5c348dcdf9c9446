/*
 * Loads signup rules for LZSignupActivity. On status 1 of the Base64Coder-decoded JSON reply,
 * "basic_rule" is shown in processLayout and "non_local_rule" is kept in tempValue for
 * NonLocalChangeListener's popup. A non-1 status, or the three-argument callback, shows
 * cityReloadLayout, while d() shows cityLayout and e() hides it.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class NonLocalRuleHandler extends E {

    private LZSignupActivity activity = null;

    NonLocalRuleHandler(LZSignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(int statusCode, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    // Each key is optional; a missing one leaves the earlier text or tempValue
                    // unchanged.
                    if (jsonObject.has("basic_rule")) {
                        activity.processLayout.setText(jsonObject.getString("basic_rule"));
                    }
                    if (jsonObject.has("non_local_rule")) {
                        activity.tempValue = jsonObject.getString("non_local_rule");
                    }
                } else {
                    activity.cityReloadLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int statusCode, String responseText, Throwable error) {
        activity.cityReloadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void d() {
        // Showing cityLayout here also hides cityReloadLayout, clearing a retry view left by an
        // earlier failure.
        activity.cityLayout.setVisibility(View.VISIBLE);
        activity.cityReloadLayout.setVisibility(View.GONE);
    }

    @Override
    public final void e() {
        activity.cityLayout.setVisibility(View.GONE);
    }
}
