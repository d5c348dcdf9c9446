package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class SignupPayClickListener implements View.OnClickListener {
 private SignupSubmitResponseHandler handle;
 SignupPayClickListener(SignupSubmitResponseHandler h){
  handle=h;
 }
 
 @Override
 public final void onClick(View v) {
  // Payment goes through checkPayStatus, and the dialog is left open here.
  handle.activity.checkPayStatus();
 }
}
