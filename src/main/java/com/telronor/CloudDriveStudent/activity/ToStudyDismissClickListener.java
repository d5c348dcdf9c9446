/*
 * Click handler for a ToStudyActivity popup that only closes the current popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class ToStudyDismissClickListener
  implements View.OnClickListener
{
  /**
   * The activity is accepted but not stored; closing the popup needs none of its state.
   */
  ToStudyDismissClickListener(ToStudyActivity toStudyActivity) {}
  
  @Override
  public final void onClick(View paramView)
  {
    PopupHelper.dismissPopup();
  }
}
