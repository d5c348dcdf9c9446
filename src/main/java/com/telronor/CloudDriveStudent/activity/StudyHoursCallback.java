package com.telronor.CloudDriveStudent.activity;

import android.support.v7.widget.u_2;

import com.telronor.CloudDriveStudent.customView.OnValueSelectedListener;

final class StudyHoursCallback
  implements OnValueSelectedListener
{
  private ToStudyActivity activity;

  StudyHoursCallback(ToStudyActivity paramToStudyActivity)
  {
    this.activity = paramToStudyActivity;
  }
  
  @Override
  public final void onValueSelected(String paramString)
  {
    // The value must be a number followed by "学时". Any other text makes Integer.valueOf throw
    // NumberFormatException.
    this.activity.hours = Integer.valueOf(paramString.replace("学时", ""));
    u_2.logInfo("ToStudyActivity", new StringBuilder(String.valueOf(this.activity.hours)).toString());
  }
}
