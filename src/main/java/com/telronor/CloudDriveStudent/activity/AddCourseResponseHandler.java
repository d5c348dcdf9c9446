/*
 * Handles the reply to adding a course on the study page, accepting the body as either plain JSON
 * or Base64. For status 1 with payMode 1 it opens PayBillActivity with the new order's details,
 * then dismisses the popup. Any other status shows the server's msg in a popup. The d override
 * calls super.d() and then shows a "please wait" popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCourseResponseHandler extends E {
    private StudyPageActivity activity;
    /**
     * Only the value 1 leads to PayBillActivity; any other mode just dismisses the popup on
     * success.
     */
    private final int payMode;

    AddCourseResponseHandler(StudyPageActivity act, int payMode) {
        this.activity = act;
        this.payMode = payMode;
    }

    @Override
    public void a(int statusCode, String content) {

        String result;
        // A body that already contains "status" is taken as plain JSON, so {"status":1,...} passes
        // through unchanged; anything else is decoded. A null body stays null and is skipped
        // below.
        if (null != content && !content.contains("status")) {
            result = Base64Coder.decodeToString(content);
        } else {
            result = content;
        }

        AppTools.logInfo("StudyPageActivity" + "responseAddCourse()",
                String.valueOf(content));
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                AppTools.logInfo("StudyPageActivity", jsonObject.toString());
                int resultStatus = jsonObject.getInt("status");
                if (resultStatus == 1) {
                    if (payMode == 1) {
                        Intent intent = new Intent(activity, PayBillActivity.class);
                        intent.putExtra("couch", activity.coach);
                        intent.putExtra("type", 1);
                        // order_no comes from the response and o_id from the activity's hourInfo.
                        // A missing key throws before startActivity, which leaves the popup
                        // showing.
                        intent.putExtra("order_no", jsonObject.getString("order_code"));
                        intent.putExtra("hours", activity.hourInfo.getInt("num"));
                        intent.putExtra("money", jsonObject.getDouble("money"));
                        intent.putExtra("o_id", activity.hourInfo.getString("order_code"));
                        activity.startActivity(intent);
                    }
                    PopupHelper.dismissPopup();
                } else {
                    PopupHelper.showProgressPopup(activity.context,
                            activity.rootLayout, jsonObject.getString("msg"),
                            R.drawable.popup_cancel_btn_icon, 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
    }

    @Override
    public void d() {
        super.d();
        PopupHelper.showProgressPopup(activity.context,
                activity.rootLayout, "请稍后", -1, 6000);
    }
}
