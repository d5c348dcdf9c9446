/*
 * Marker-click listener that keeps no reference and returns true for every marker, which marks
 * each click as consumed.
 */
package com.telronor.CloudDriveStudent.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

final class PickPlaceMarkerClickListener implements AMap.OnMarkerClickListener {
 PickPlaceMarkerClickListener(SelectPickPlaceActivity act){
  
 }
 
 @Override
 public final boolean onMarkerClick(Marker marker) {
  return true;
 }
}
