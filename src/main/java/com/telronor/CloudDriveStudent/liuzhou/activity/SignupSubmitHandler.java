/*
 * Handles the reply to a signup submission from LZSignupActivity. On status 1 of the
 * Base64Coder-decoded JSON reply, it shows a popup saying the signup succeeded and is under
 * review, with buttons that depend on the plan's cost. It then records the activity's coachId as
 * the bound coach in AppState.UserSession. Any other status shows the server's "msg" instead. The
 * activity field is shared with the button listeners this handler creates.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.R;

final class SignupSubmitHandler extends E {

    /**
     * Package-visible so that RealnameGoListener, RealnameNavigateListener and SignupRetryListener
     * can reach the signup activity through this handler.
     */
    final LZSignupActivity activity;

    SignupSubmitHandler(LZSignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(int paramInt, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);

        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                AppTools.logInfo("报名结果", jsonObject.toString());
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    // A cost of zero or below gives a view-location button and a cancel button. A
                    // cost above zero, for example 1, gives a pay button wired to
                    // SignupRetryListener, with view-location as the second button.
                    if (activity.plan.getThisCost() <= 0) {
                        PopupHelper.showUpdateButtonPopup(activity.context, activity.rootLayout, "报名成功",
                                "您的报名信息正审核当中，请耐心等待！", "查看认证地点", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,
                                new RealnameNavigateListener(this), new CancelDialogListener(this));
                    } else {
                        PopupHelper.showUpdateButtonPopup(activity.context, activity.rootLayout, "报名成功",
                                "您的报名信息正审核当中，请耐心等待！",
                                "去支付", "查看认证地点", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,
                                new SignupRetryListener(this), new RealnameGoListener(this));
                    }

                    // This runs in both cost branches, after the popup has been requested.
                    AppState.UserSession.setBindingCoachId(activity.coachId);
                } else {
                    // A non-1 status with no "msg" key throws here and is only printed.
                    PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
                            jsonObject.getString("msg"), R.drawable.ic_success, 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int paramInt, String error, Throwable throwable) {
    }

    /**
     * Shows a "submitting" popup with a 6000 duration and no icon, passed as -1.
     */
    @Override
    public final void d() {
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "正在提交信息", -1, 6000);
    }

}
