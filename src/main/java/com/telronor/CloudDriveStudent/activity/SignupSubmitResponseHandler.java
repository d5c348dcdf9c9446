/*
 * Reacts to the signup submit request for SignupActivity. d shows a "submitting" popup with a 6000
 * ms duration. a then shows either the server's message or a two-button dialog whose buttons
 * depend on the selected pay plan. Each dialog listener gets this handler and reaches the screen
 * through activity. The failure callback does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

/**
 * Handles the signup submission response. The body is always Base64-decoded before it is parsed.
 */
final class SignupSubmitResponseHandler extends E {
    /**
     * Not private, so the listeners built here can reach the screen through it.
     */
    final SignupActivity activity;

    SignupSubmitResponseHandler(SignupActivity signupActivity) {
        this.activity = signupActivity;
    }

    @Override
    public final void a(int statusCode, String responseString) {
  String decodeToString = Base64Coder.decodeToString(responseString);
  // An empty decode result does nothing, leaving whatever popup d showed.
  if (!TextUtils.isEmpty(decodeToString)) {
   try {
    JSONObject json = new JSONObject(decodeToString);
    AppTools.logInfo("报名结果", json.toString());
    if (json.getInt("status") == 1) {
     // No plan, or a price of zero or less, skips payment. Free plans offer the real-name location or cancel;
     // paid plans offer payment first.
     if(activity.payPlan == null || activity.payPlan.getThisCost()<=0.00){
      PopupHelper.showTwoButtonPopup(activity.context, activity.rootLayout, "报名成功", "您的报名信息正审核当中，请耐心等待！", "查看认证地点", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,new RealnameNavigateListener(this),new SignupCancelClickListener(this));
     }else{
      PopupHelper.showTwoButtonPopup(activity.context, activity.rootLayout, "报名成功", "您的报名信息正审核当中，请耐心等待！", "去支付", "查看认证地点", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector,new SignupPayClickListener(this), new SignupRealnameClickListener(this));
     }
    } else {
     // Any status other than 1 shows the server's msg text.
     PopupHelper.showProgressPopup(activity.context, activity.rootLayout, json.getString("msg"), R.drawable.ic_success, 1000);
    }
   } catch (JSONException e) {
    // Malformed JSON only prints the stack trace, and no dialog appears.
    e.printStackTrace();
   }
  }
    }

    @Override
    public final void a(int statusCode, String responseString, Throwable error) {
    }

    @Override
    public final void d() {
  PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "正在提交信息", -1, 6000);
    }
}
