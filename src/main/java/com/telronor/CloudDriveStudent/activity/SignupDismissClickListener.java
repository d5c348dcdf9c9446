/*
 * Click listener that only dismisses the current popup; the SignupActivity passed in is not
 * stored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SignupDismissClickListener implements View.OnClickListener {
 SignupDismissClickListener(SignupActivity act){
  
 }
 
 @Override
 public final void onClick(View v) {
        PopupHelper.dismissPopup();
 }
}
