/*
 * Touch listener on the pickup map. A move hides the address panel, and lifting the finger asks
 * the activity to reverse-geocode the map center. Other actions are ignored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.AMap;

final class PickPlaceMapTouchListener implements AMap.OnMapTouchListener {
 private SelectPickPlaceActivity act;
 PickPlaceMapTouchListener(SelectPickPlaceActivity act){
  this.act=act;
 }
 
 
 @Override
 public final void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The visibility test skips setVisibility on later move events once the panel is
            // already hidden.
            if (act.addressPanel.getVisibility() == View.VISIBLE) {
             act.addressPanel.setVisibility(View.INVISIBLE);
            }
            break;
        case MotionEvent.ACTION_UP:
         act.reverseGeocodeCenter();
            break;
        default:
            break;
        }
 }
}
