/*
 * Handles the reply that sets the timing values of a StudyPageActivity. The body is passed through
 * Base64Coder and, on HTTP 200, blue_time becomes reminderSeconds and class_time becomes
 * hourSeconds.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class StudyTimeResponseHandler
  extends E
{
  private StudyPageActivity activity;

  StudyTimeResponseHandler(StudyPageActivity studyPageActivity)
  {
    this.activity = studyPageActivity;
  }
  
  @Override
  public final void a(int paramInt, String paramString)
  {
    paramString = Base64Coder.decodeToString(paramString);
    if (!TextUtils.isEmpty(paramString)) {
      try
      {
        JSONObject response = new JSONObject(paramString);
        if (paramInt == 200)
        {
          // The status in the body is not checked. A missing key throws and is caught below,
          // possibly after reminderSeconds has already been set.
          this.activity.reminderSeconds = response.getInt("blue_time");
          this.activity.hourSeconds = response.getInt("class_time");
        }
      }
      catch (JSONException jsonException)
      {
        jsonException.printStackTrace();
      }
    }
  }
  
  @Override
  public final void a(int paramInt, String paramString, Throwable throwable) {}
}
