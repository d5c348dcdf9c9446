/*
 * Checks whether the user still has an unhandled order when SparringMeetActivity asks. The body
 * may be plain JSON or Base64: a body that lacks the text "status" is decoded first. On HTTP 200
 * with status 1, o_id is stored in the static SparringMeetActivity.orderId. When handle allows it,
 * a dialog then offers to view the order or to order again, and OrderCheckClickListener handles
 * its buttons. e sets the activity's firstResume to false.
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

final class SparringOrderCheckResponseHandler extends E {
 /**
  * When false, the pending-order dialog is never shown, though orderId is still updated.
  */
 private  final boolean handle;
 final SparringMeetActivity activity;
 SparringOrderCheckResponseHandler(SparringMeetActivity activity, boolean handle){
  this.activity=activity;
  this.handle=handle;
 }
 
 @Override
 public final void a(int statusCode, String responseString) {
  String decoded;
  if(!responseString.contains("status")){
   decoded=Base64Coder.decodeToString(responseString);
  } else {
   decoded=responseString;
  }
 // This logs the raw body, not the decoded one.
 AppTools.logInfo("MeetActivity" + "checkOrder()", responseString == null ? "null" : responseString.toString());
 
 if (!TextUtils.isEmpty(decoded)) {
  try {
   JSONObject json = new JSONObject(decoded);
   int status = json.getInt("status");
   // Both HTTP 200 and status 1 are needed; otherwise orderId keeps its earlier value.
   if (statusCode == 200 && status == 1) {
    // Stored even when no dialog follows, so a later click reads this value.
    SparringMeetActivity.orderId = json.getInt("o_id");
    
    // A missing flag throws after orderId is already stored, so the id changes but no dialog
    // shows.
    int flag = json.getInt("flag");
    AppTools.logInfo("订单id是","订单id是"+SparringMeetActivity.orderId);
    // The dialog needs a non-zero id, flag 1 and handle true.
    if (SparringMeetActivity.orderId != 0 && flag == 1 && handle) {
     PopupHelper.showIconButtonPopup(activity.context, activity.rootLayout, "温馨提示",
       "您还有尚未处理的订单，是否去查看", "去看看", "重新下单", R.drawable.btn_red_selector,
       R.drawable.btn_gray_selector,new OrderCheckClickListener(this));
    }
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
  public final void e(){
   activity.firstResume = false;
  }
}
