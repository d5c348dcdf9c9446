/*
 * Dismiss-only click listener for SparringMeetActivity popups; its constructor ignores the
 * activity argument.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SparringDismissClickListener implements View.OnClickListener {
 SparringDismissClickListener(SparringMeetActivity act){
  
 }
 
 @Override
 public final void onClick(View v) {
  PopupHelper.dismissPopup();
 }
}
