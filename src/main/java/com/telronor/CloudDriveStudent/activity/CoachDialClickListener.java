/*
 * Click handler that opens the phone dialer with the page's coach number filled in, then closes
 * the current popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class CoachDialClickListener
  implements View.OnClickListener
{
  private StudyPageActivity activity;

  CoachDialClickListener(StudyPageActivity studyPageActivity)
  {
    this.activity = studyPageActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent intent = new Intent("android.intent.action.DIAL");
    // The coach's phone replaces the %* placeholder in the tel_uri_format string. The activity's
    // coach must already be set, because its phone is read on every click.
    intent.setData(Uri.parse(this.activity.getString(R.string.tel_uri_format).replace("%*", this.activity.coach.getPhone())));
    this.activity.startActivity(intent);
    PopupHelper.dismissPopup();
  }
}
