/*
 * Value-picker callback that stores the chosen hour count on ToStudyActivity.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;

import com.telronor.CloudDriveStudent.customView.OnValueSelectedListener;

final class StudyHoursCallback
  implements OnValueSelectedListener
{
  private ToStudyActivity activity;

  StudyHoursCallback(ToStudyActivity toStudyActivity)
  {
    this.activity = toStudyActivity;
  }
  
  @Override
  public final void onValueSelected(String paramString)
  {
    // The fixed unit suffix is stripped before parsing, so 3 followed by the suffix gives 3. Any
    // other leftover text makes Integer.valueOf throw NumberFormatException, which is not caught
    // here.
    this.activity.hours = Integer.valueOf(paramString.replace("学时", ""));
    AppTools.logInfo("ToStudyActivity", new StringBuilder(String.valueOf(this.activity.hours)).toString());
  }
}
