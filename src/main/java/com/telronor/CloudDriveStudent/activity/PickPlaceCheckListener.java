/*
 * Toggle handler on ToStudyActivity. Checking it opens SelectPickPlaceActivity for a result.
 * Unchecking it hides and clears the pick-up address and price and resets the price to zero.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.widget.CompoundButton;
import android.view.View;

final class PickPlaceCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private ToStudyActivity activity;

  PickPlaceCheckListener(ToStudyActivity toStudyActivity)
  {
    this.activity = toStudyActivity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      Intent intent = new Intent(this.activity.context, SelectPickPlaceActivity.class);
      // Request code 1 identifies this launch when the result comes back to the activity.
      this.activity.startActivityForResult(intent, 1);
      return;
    }
    this.activity.addressLayout.setVisibility(View.GONE);
    this.activity.addressText.setText("");
    this.activity.priceText.setText("");
    // Passes 0.0 to the activity's updatePrice after the price text has been cleared.
    ToStudyActivity.updatePrice(this.activity, 0.0D);
  }
}
