/*
 * Handles a reply that sets the cancel message of a StudyPageActivity. The body is passed through
 * Base64Coder, and on status 1 its info text becomes cancelMessage.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class StudyInfoResponseHandler
  extends E
{
  private StudyPageActivity activity;

  StudyInfoResponseHandler(StudyPageActivity studyPageActivity)
  {
    this.activity = studyPageActivity;
  }
  
  @Override
  public final void a(int paramInt, String paramString)
  {
    paramString = Base64Coder.decodeToString(paramString);
    // The HTTP code is not checked; only the status inside the body decides.
    if (!TextUtils.isEmpty(paramString)) {
      try
      {
        JSONObject response = new JSONObject(paramString);
        if (response.getInt("status") == 1) {
          this.activity.cancelMessage = response.getString("info");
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
