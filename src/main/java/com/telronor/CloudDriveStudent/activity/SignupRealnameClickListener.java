/*
 * Dismisses the popup first, then starts RealnameActivity from the handler's activity and finishes
 * that activity so it leaves the back stack.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SignupRealnameClickListener implements View.OnClickListener {
 private  SignupSubmitResponseHandler handle;
 SignupRealnameClickListener(SignupSubmitResponseHandler h){
  handle=h;
 }
 
 @Override
 public final void onClick(View v) {
  PopupHelper.dismissPopup();
  handle.activity.startActivity(new Intent(handle.activity.context,RealnameActivity.class));
  handle.activity.finish();
 }
}
