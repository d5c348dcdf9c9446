/*
 * Finishes SparringMeetActivity when the couch-selected broadcast arrives, so that screen closes
 * on that broadcast and ignores all others.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SparringCouchSelectedReceiver extends BroadcastReceiver {
 /**
  * The activity to close; finish is the only call made on it.
  */
 private SparringMeetActivity act;
 SparringCouchSelectedReceiver(SparringMeetActivity act){
  this.act=act;
 }
 
 @Override
 public final void onReceive(Context context, Intent intent) {
  // TextUtils.equals tolerates a null action. Only this exact action finishes the meet screen.
  if (TextUtils.equals(intent.getAction(),
    "com.yunjia.student.ACTION_COUCH_SELECTED")) {
   act.finish();
  }
 }
}
