/*
 * Handles the pickup-fee reply for SelectPickPlaceActivity and writes the fare and the
 * hasValidPick flag back onto the activity. Both d and e hide the activity's loading view. The
 * three-argument a has an empty body, so those fields keep their previous values.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class PickPlaceFeeResponseHandler extends E {
 private SelectPickPlaceActivity act;
 PickPlaceFeeResponseHandler(SelectPickPlaceActivity activity) {
        this.act = activity;
    }
 
 @Override
 public final void a(int statusCode, String responseString) {
  PopupHelper.dismissPopup();
  // Unlike the pay-check handler, this one always decodes the body and has no plain-JSON test.
  responseString = Base64Coder.decodeToString(responseString);
        if (!TextUtils.isEmpty(responseString)) {
         try {
          JSONObject json = new JSONObject(responseString);
          AppTools.logInfo("SelectPickPlaceActivity", "money:" + json.toString());
          int status = json.getInt("status");
          if (status == 1) {
           // When "pickupMoney" is missing, the previous fare stays while the pick is still marked
           // valid.
           if (json.has("pickupMoney")) {
            act.fare = json.getDouble("pickupMoney");
           }
           act.hasValidPick = true;
          } else {
           // Any other status marks the pick invalid and passes the server msg to AppTools.showLongToast.
           act.hasValidPick = false;
           // hasValidPick is already false before getString runs, so a missing "msg", caught
           // below, still leaves the pick invalid.
           AppTools.showLongToast(act.context, json.getString("msg"));
          }
          
         } catch (JSONException e) {
          e.printStackTrace();
         }
        }
 }
 @Override
 public final void a(int statusCode, String responseString, Throwable error) {
  
 }
 @Override
 public final void d(){
  super.d();
  act.hideLoading();
 }
 @Override
 public final void e(){
  act.hideLoading();        
 }
}
