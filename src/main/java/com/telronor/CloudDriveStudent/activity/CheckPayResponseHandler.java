/*
 * Handles the pay-check reply for SignupActivity: the two-argument a decodes and parses the body
 * and, on status 1, opens ToPayActivity, while the three-argument a only logs. The activity passed
 * at construction supplies the context for the Intent and starts it.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckPayResponseHandler extends E {
 private SignupActivity act;
 CheckPayResponseHandler(SignupActivity act){
  this.act=act;
 }
 
 @Override
 public final void a(int statusCode, String responseString) {
  AppTools.logInfo("checkPay", responseString);
  // A body that already contains "status" is parsed as plain JSON; any other body goes through
  // Base64Coder first.
  if(!responseString.contains("status")){
   responseString=Base64Coder.decodeToString(responseString);
  }
     if (!TextUtils.isEmpty(responseString)) {
      try {
          JSONObject json = new JSONObject(responseString);
          AppTools.logInfo("", json.toString());
          // getInt throws JSONException when "status" is absent, and the catch below swallows it,
          // so no screen opens. Any status other than 1 also does nothing.
          if (json.getInt("status") == 1) {
              Intent intent = new Intent(act.context, ToPayActivity.class);
              // Each extra is added only when its key is present, and is read as a string.
              if (json.has("set_meal")) {
                  intent.putExtra("set_meal", json.getString("set_meal"));
              }
              if (json.has("order")) {
                  intent.putExtra("order", json.getString("order"));
              }
              act.startActivity(intent);
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }
  }


  @Override
  public final void a(int statusCode, String responseString, Throwable error) {
   AppTools.logInfo("checkPay_onFailure", responseString);
  }
}
