/*
 * Item-click listener for the pickup-type list on SignupActivity. Position 0 writes "C1手动档" into
 * carTypeView, every other position writes "C2自动档", and then the popup is dismissed.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class PickupTypeItemClickListener implements AdapterView.OnItemClickListener {
 private SignupActivity act;
 PickupTypeItemClickListener(SignupActivity act){
  this.act=act;
 }
 
 @Override
 public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     
      // Only position 0 is tested, so any further list entry would also show the second text.
      if(position==0){
       act.carTypeView.setText("C1手动档");
      }else{
       act.carTypeView.setText("C2自动档");
      }
      
      PopupHelper.dismissPopup();
 }
}
