/*
 * Click handler that opens the phone dialer with the app's service number filled in, then closes
 * the current popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class StudyDialClickListener
  implements View.OnClickListener
{
  private StudyPageActivity activity;

  StudyDialClickListener(StudyPageActivity studyPageActivity)
  {
    this.activity = studyPageActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent intent = new Intent("android.intent.action.DIAL");
    // The service_phone_number resource replaces the %* placeholder in tel_uri_format, so no order
    // or coach data is needed.
    intent.setData(Uri.parse(this.activity.getString(R.string.tel_uri_format).replace("%*", this.activity.getString(R.string.service_phone_number))));
    this.activity.startActivity(intent);
    PopupHelper.dismissPopup();
  }
}
