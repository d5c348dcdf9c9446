/*
 * Marker-drag listener that ignores drag start and drag movement and shows the dragged marker's
 * info window when a drag ends. It keeps no reference to the activity.
 */
package com.telronor.CloudDriveStudent.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

final class PickPlaceMarkerDragListener implements AMap.OnMarkerDragListener {
 PickPlaceMarkerDragListener(SelectPickPlaceActivity act){
  
 }
 
 @Override
 public final void onMarkerDrag(Marker marker) {
  
 }

 @Override
 public final void onMarkerDragEnd(Marker marker) {
  marker.showInfoWindow();
  
 }

 @Override
 public final void onMarkerDragStart(Marker marker) {
  
 }
}
