/*
 * Confirm button of the add-course popup that StudyActionReceiver shows. It closes the popup and
 * calls requestAddCourse on the receiver's activity with 1.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;

final class StudyConfirmClickListener
  implements View.OnClickListener
{
  private StudyActionReceiver receiver;

  StudyConfirmClickListener(StudyActionReceiver studyActionReceiver)
  {
    this.receiver = studyActionReceiver;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    try
    {
      // The popup is closed before the request is made, so it is already gone even if
      // requestAddCourse throws.
      PopupHelper.dismissPopup();
      StudyPageActivity.requestAddCourse(this.receiver.activity, 1);
      return;
    }
    catch (JSONException jsonException)
    {
      jsonException.printStackTrace();
    }
  }
}
