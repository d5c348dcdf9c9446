/*
 * Handles the order-submission reply for SparringMeetActivity. d shows a "submitting" progress
 * popup for 6000 ms. On success the two-argument a stores the order id and opens
 * CoachListActivity; otherwise it shows the server msg and resets the submit button text. The
 * three-argument a does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class SparringOrderResponseHandler extends E {
 private  SparringMeetActivity act;
 SparringOrderResponseHandler(SparringMeetActivity act){
  this.act=act;
 }
 
 @Override
 public final void a(int statusCode, String string) {
   // The body is decoded unless it contains all three of "status", "{" and "[". For example, a
   // plain object with no array still goes through Base64Coder.
   if(!string.contains("status") || !string.contains("{") || !string.contains("[")){
    string=Base64Coder.decodeToString(string);
   }
   AppTools.logInfo("MeetActivity", string.toString());
   
   if (!TextUtils.isEmpty(string)) {
    try {
     JSONObject json = new JSONObject(string);
     int status = json.getInt("status");
     // Both HTTP code 200 and status 1 are required; any other pair takes the else branch.
     if (statusCode == 200 && status == 1) {
        PopupHelper.showProgressPopup(act.context, act.rootLayout, "订单提交成功", R.drawable.ic_success, 1000);
        // orderId is static, so it is shared with SparringOrderCheckResponseHandler and read later by
        // OrderCheckClickListener.
        SparringMeetActivity.orderId = json.getInt("o_id");
      Intent intent = new Intent(act.context, CoachListActivity.class);
      intent.putExtra("orderId", SparringMeetActivity.orderId);
      // Setting flags to 0 clears any flags on the Intent before it is started.
      intent.setFlags(0);
      act.startActivity(intent);
         }else{
       PopupHelper.showProgressPopup(act.context, act.rootLayout, json.getString("msg"), R.drawable.ic_success, 1000);
       // Restores the submit button's label to "提交订单".
       act.submitButton.setText("提交订单");
      }
    } catch (JSONException e) {
     e.printStackTrace();
    }
   }
  
 }

 @Override
 public final void a(int statusCode, String string, Throwable error) {
 }

 @Override
 public final void d() {
  PopupHelper.showProgressPopup(act.context, act.rootLayout, "正在提交订单", -1, 6000);
 }

}
