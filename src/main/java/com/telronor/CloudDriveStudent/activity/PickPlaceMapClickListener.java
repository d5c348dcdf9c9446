/*
 * Map-click listener whose constructor keeps no reference and whose onMapClick has an empty body,
 * so map taps change nothing through it.
 */
package com.telronor.CloudDriveStudent.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;

final class PickPlaceMapClickListener implements AMap.OnMapClickListener {
 PickPlaceMapClickListener(SelectPickPlaceActivity act){

 }

 @Override
 public final void onMapClick(LatLng point) {
  
 }
}
