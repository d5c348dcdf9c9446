/*
 * Button listener on SignupActivity that starts RealnameActivity and then finishes SignupActivity,
 * removing it from the back stack.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

final class SignupRealnameButtonListener implements View.OnClickListener {
 private SignupActivity act;
 SignupRealnameButtonListener(SignupActivity act){
  this.act=act;
 }
 
 @Override
 public final void onClick(View v) {
        Intent intent = new Intent(act.context, RealnameActivity.class);
        act.startActivity(intent);
        act.finish();
 }
}
