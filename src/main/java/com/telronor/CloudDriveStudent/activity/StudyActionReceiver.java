/*
 * Broadcast receiver for a StudyPageActivity that reacts to study events about its order. Each
 * broadcast's data extra is parsed into the activity's hourInfo. When its order_code equals the
 * page's orderId, the phone vibrates for half a second and the intent action picks the reaction: a
 * tip dialog, starting study, an add-course popup or the finish dialog.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class StudyActionReceiver extends BroadcastReceiver
{
  /**
   * Package-visible, so StudyConfirmClickListener and StudyDeclineClickListener reach the activity
   * through this receiver.
   */
  StudyPageActivity activity;

  StudyActionReceiver(StudyPageActivity studyPageActivity)
  {
    this.activity = studyPageActivity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String str = intent.getAction();
    String paramString = intent.getStringExtra("data");
    if (!TextUtils.isEmpty(paramString)) {
      try
      {
        // hourInfo is replaced for every parsable data extra, before the order code is compared.
        this.activity.hourInfo = new JSONObject(paramString);
        paramString = this.activity.hourInfo.getString("order_code");
        // Only react to broadcasts that belong to the order shown on this page
        if (this.activity.orderId.equals(paramString))
        {
          ((Vibrator)context.getSystemService("vibrator")).vibrate(500L);
          if (TextUtils.equals(str, "com.yunjia.student.ACTION_STUDY_TIP"))
          {
            this.activity.showTipDialog();
            return;
          }
          if (TextUtils.equals(str, "com.yunjia.student.ACTION_BEGIN_STUDY"))
          {
            StudyPageActivity.startStudy(this.activity);
            return;
          }
          if (TextUtils.equals(str, "com.yunjia.student.ACTION_ADD_COURSE"))
          {
            // The popup shows the coach name, the hour count text and num from hourInfo. Its
            // confirm and decline buttons call requestAddCourse with 1 and 0.
            PopupHelper.showThreeLinePopup(context, this.activity.rootLayout, this.activity.coachName.getText().toString(), this.activity.hourCountText.getText().toString(), this.activity.hourInfo.getString("num"), new StudyConfirmClickListener(this), new StudyDeclineClickListener(this));
            return;
          }
          if (TextUtils.equals(str, "com.yunjia.student.ACTION_CLASS_OVER"))
          {
            this.activity.showFinishDialog();
            return;
          }
        }
      }
      catch (JSONException jsonException)
      {
        // Unparsable data, or a missing order_code or num, ends here with no further reaction.
        jsonException.printStackTrace();
      }
    }
  }
}
