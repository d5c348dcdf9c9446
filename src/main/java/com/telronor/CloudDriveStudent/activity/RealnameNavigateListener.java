/*
 * Click listener that starts RealnameActivity from the activity held by the submit-response
 * handler and then finishes that activity, so it is removed from the back stack.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

final class RealnameNavigateListener implements View.OnClickListener {
 private  SignupSubmitResponseHandler handle;
 RealnameNavigateListener(SignupSubmitResponseHandler h){
  this.handle=h;
 }
 
 @Override
 public final void onClick(View v) {
  Intent intent = new Intent(handle.activity.context, RealnameActivity.class);
  handle.activity.startActivity(intent);
  handle.activity.finish();
 }
}
