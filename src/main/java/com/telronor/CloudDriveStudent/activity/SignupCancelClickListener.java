/*
 * Cancel button for the signup popup. It dismisses the popup, sets AppState.exitRequested and
 * finishes every activity through ActivityStack. The constructor keeps no reference.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SignupCancelClickListener implements View.OnClickListener {
 SignupCancelClickListener(SignupSubmitResponseHandler h){
  
 }
 
 @Override
 public final void onClick(View v) {
  PopupHelper.dismissPopup();
     AppState.exitRequested = true;
     ActivityStack.finishAll();
 }
}
