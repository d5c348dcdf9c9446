/*
 * Handler for SignupActivity that drives the SMS resend countdown and the step after verification.
 * Message 4097 shows and then decrements countdownSeconds. Message 4096 closes the popup, hides
 * the verification views, stops countdownRunnable and resets the get-code button before moving on
 * to submission. Both branches share countdownSeconds, timerHandler and countdownRunnable with the
 * activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.R;

final class SmsCountdownHandler extends Handler {
 private SignupActivity act;
 SmsCountdownHandler(SignupActivity act){
  this.act=act;
 }

 @Override
 public final void handleMessage(Message msg) {
     // countdown tick
     if (msg.what == 4097) {
         // The value is shown before the decrement, so a count starting at 60 displays 60s down to
         // 0s.
         act.resendButton.setText("已发送(" + act.countdownSeconds + "s)");
         act.countdownSeconds--;
         // Example: at 0 the label shows "(0s)" and the count drops to -1. This block then stops
         // the runnable, re-enables the button and resets the count to 60 for the next send.
         if (act.countdownSeconds < 0) {
       act.timerHandler.removeCallbacks(act.countdownRunnable);
       act.resendButton.setEnabled(true);
       act.resendButton.setTextColor(act.getResources().getColor(R.color.theme_blue));
       act.countdownSeconds = 60;
       act.resendButton.setText("重新获取");
      }
     } else if(msg.what==4096){
      PopupHelper.dismissPopup();
            act.verifyLayout.setVisibility( View.GONE);
             // Stopping the runnable here ends any countdown still running when this message
             // arrives.
             act.timerHandler.removeCallbacks(act.countdownRunnable);
             act.codeLayout.setVisibility( View.GONE);
             act.getCodeButton.setText("获取验证码");
             act.getCodeButton.setBackgroundResource(R.drawable.btn_blue_selector);
             
             
         // Submission needs a logged-in session. Status 0 submits, and any other status goes to
         // showSignupStatus.
         if (AppState.isLogin && AppState.UserSession != null) {
          if(AppState.UserSession.getApplyFlag()==0){
              act.submitSignup();
          }else{
           act.showSignupStatus();
          }
         }
     }
 }
}
