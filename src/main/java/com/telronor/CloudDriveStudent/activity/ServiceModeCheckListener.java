/*
 * Radio-group listener on SparringMeetActivity. Choosing any button other than radio_address hides
 * the address layout, resets the shown price and the address hint, and passes 0.0 to
 * updatePickupMoney.
 */
package com.telronor.CloudDriveStudent.activity;

import android.widget.RadioGroup;
import android.view.View;

import com.telronor.CloudDriveStudent.R;

final class ServiceModeCheckListener implements RadioGroup.OnCheckedChangeListener {
 private SparringMeetActivity act;
 ServiceModeCheckListener(SparringMeetActivity act){
  this.act=act;
 }
 
 @Override
 public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        // Choosing radio_address changes nothing here.
        case R.id.radio_address:
            break;
        default:
         act.addressLayout.setVisibility(View.GONE);
         // The "%*" placeholder in text_settlement_amount is replaced with "0.0".
         act.priceText.setText(act.getString(R.string.text_settlement_amount).replace(
           "%*", "0.0"));
         // The hint colour and text return addressText to its unselected look.
         act.addressText.setTextColor(act.getResources().getColor(R.color.hint_text));
         act.addressText.setText("请选择接送地点");
         act.updatePickupMoney(0.0);
            break;
        }
 }
}
