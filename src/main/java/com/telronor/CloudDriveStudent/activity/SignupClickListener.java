/*
 * Click handler that opens SignupActivity from ToStudyActivity and closes the current popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class SignupClickListener
  implements View.OnClickListener
{
  private ToStudyActivity activity;

  SignupClickListener(ToStudyActivity toStudyActivity)
  {
    this.activity = toStudyActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.startActivity(new Intent(this.activity.context, SignupActivity.class));
    // The popup is closed only after the new screen has been started.
    PopupHelper.dismissPopup();
  }
}
