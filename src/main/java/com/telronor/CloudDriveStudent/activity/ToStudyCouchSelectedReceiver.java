/*
 * Clears ToStudyActivity's static couch selection state when a couch-selected broadcast arrives,
 * so no activity reference is needed.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ToStudyCouchSelectedReceiver
  extends BroadcastReceiver
{
  /**
   * The activity is not kept. Only ACTION_COUCH_SELECTED resets the static couchSelectState to 0.
   */
  ToStudyCouchSelectedReceiver(ToStudyActivity toStudyActivity) {}
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // equals is called on the constant, so a null action is simply a mismatch.
    if ("com.yunjia.student.ACTION_COUCH_SELECTED".equals(intent.getAction())) {
      ToStudyActivity.couchSelectState = 0;
    }
  }
}
