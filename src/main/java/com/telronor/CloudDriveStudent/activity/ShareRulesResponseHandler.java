/*
 * Handles the share-rules reply for SharesActivity. On status 1 it keeps both rule HTML strings on
 * the activity and shows the student one. Other statuses, failures and parse errors leave the
 * screen untouched.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.Html;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareRulesResponseHandler extends E {

    private SharesActivity activity;

    ShareRulesResponseHandler(final SharesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final int statusCode, final String content, final Throwable error) {
    }

    @Override
    public void a(final int statusCode, final String content) {
        final String str = Base64Coder.decodeToString(content);
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = null;
            try {
                json = new JSONObject(str);
                AppTools.logInfo("Shares", json.toString());
                final int status = json.getInt("status");
                if (status == 1) {
                    // Both strings are stored so either rule can be shown later. A missing teaRule
                    // throws after stuRule is already stored, and the rule text is then not
                    // updated.
                    activity.studentRuleHtml = json.getString("stuRule");
                    activity.coachRuleHtml = json.getString("teaRule");
                    activity.ruleText.setText(Html.fromHtml(activity.studentRuleHtml));

                    // the rule panel is shown automatically only once
                    if (!AppTools.getBoolean(activity.context, "sp_root_setting",
                            "sharepop_showed", false)) {
                        // The flag is written before the panel is shown, so every later reply, in
                        // this or a later session, skips showRulePanel.
                        AppTools.putBoolean(activity.context, "sp_root_setting",
                                "sharepop_showed", true);

                        activity.showRulePanel();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
