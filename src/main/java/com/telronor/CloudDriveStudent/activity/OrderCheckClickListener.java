/*
 * Click listener that opens CoachListActivity with the static SparringMeetActivity.orderId as
 * "orderId", reaching the activity through the handler it was built with.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

final class OrderCheckClickListener implements View.OnClickListener {
 private SparringOrderCheckResponseHandler handle;
 OrderCheckClickListener(SparringOrderCheckResponseHandler handle){
  this.handle=handle;
 }
 @Override
 public final void onClick(View v) {
  Intent intent = new Intent(handle.activity.context, CoachListActivity.class);
         // This reads whatever order id was last stored in the static field; the listener holds no
         // id of its own.
         intent.putExtra("orderId", SparringMeetActivity.orderId);
         handle.activity.startActivity(intent);
 }
}
