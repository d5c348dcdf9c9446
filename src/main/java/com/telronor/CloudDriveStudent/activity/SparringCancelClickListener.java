/*
 * Click listener that only dismisses the current popup; the SparringMeetActivity passed in is not
 * stored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SparringCancelClickListener implements View.OnClickListener {
 SparringCancelClickListener(SparringMeetActivity act){
  
 }
 
 @Override
 public final void onClick(View v) {
  PopupHelper.dismissPopup();
 }
}
