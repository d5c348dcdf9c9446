/*
 * Handles the reply to the request that asks to begin study on a StudyPageActivity. d disables the
 * begin button and shows a waiting popup. On status 1, the two-argument a puts the page into a
 * waiting state: the timer is stopped and reset, and the remaining time is set to the full order
 * length. On any other status it re-enables the button and shows the server's msg. The
 * three-argument a re-enables the button and shows a failure popup.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class StudyPreBeginResponseHandler
  extends E
{
  private StudyPageActivity activity;

  StudyPreBeginResponseHandler(StudyPageActivity studyPageActivity)
  {
    this.activity = studyPageActivity;
  }
  
  @Override
  public final void a(int paramInt, String paramString)
  {
    PopupHelper.dismissPopup();
    // Responses that already look like JSON are used as they are, others are decoded first
    if ((!paramString.contains("status")) || (!paramString.contains("{")) || (!paramString.contains("["))) {
      paramString = Base64Coder.decodeToString(paramString);
    }
    // The text is logged as empty when it is null.
    AppTools.logInfo("StudyPageActivityonStudyPreBegin()", paramString == null ? "" : paramString);
    boolean empty = TextUtils.isEmpty(paramString);
    try
    {
      if (!empty)
      {
        JSONObject response = new JSONObject(paramString);
        AppTools.logInfo("StudyPageActivity", response.toString());
        if (response.getInt("status") == 1)
        {
          this.activity.beginButton.setEnabled(false);
          this.activity.beginButton.setBackgroundResource(R.drawable.btn_gray_selector);
          // flag 0 selects one fixed label, and every other flag value selects the other.
          if (response.getInt("flag") == 0) {
            this.activity.beginButton.setText("等待教练开始");
          } else {
            this.activity.beginButton.setText("准备开始");
          }
          // Pending timerTask runs are removed before elapsedSeconds is zeroed, so the count does
          // not keep advancing after the reset.
          this.activity.timerHandler.removeCallbacks(this.activity.timerTask);
          this.activity.elapsedSeconds = 0L;
          this.activity.timerText.setTextColor(this.activity.getResources().getColor(R.color.theme_orange));
          StudyPageActivity.setStartPending(this.activity, true);
          // With elapsedSeconds just zeroed, this is the full lesson length: 2 hours with an
          // hourSeconds of 2700 gives 5400. hourSeconds is set by StudyTimeResponseHandler from
          // class_time.
          this.activity.remainingSeconds = (this.activity.order.getHours() * this.activity.hourSeconds - this.activity.elapsedSeconds);
          this.activity.timerText.setText("00:00:00");
          this.activity.statusHint.setText(this.activity.getString(R.string.study_waiting_coach_hint));
          PopupHelper.dismissPopup();
        }
        else
        {
          // The button is enabled again so the request can be retried after the warning.
          this.activity.beginButton.setEnabled(true);
          PopupHelper.showProgressPopup(this.activity.context, this.activity.rootLayout, response.getString("msg"), R.drawable.ic_warning, 1000);
        }
      }
    }
    catch (JSONException jsonException)
    {
      jsonException.printStackTrace();
    }
  }
  
  @Override
  public final void a(int paramInt, String paramString, Throwable throwable)
  {
    this.activity.beginButton.setEnabled(true);
    PopupHelper.showProgressPopup(this.activity.context, this.activity.rootLayout, "请求失败", -1, 6000);
  }
  
  @Override
  public final void d()
  {
    this.activity.beginButton.setEnabled(false);
    // The button stays disabled until one of the a methods enables it again. On status 1 it is
    // kept disabled.
    PopupHelper.showProgressPopup(this.activity.context, this.activity.rootLayout, "请稍候", -1, 6000);
  }
}
