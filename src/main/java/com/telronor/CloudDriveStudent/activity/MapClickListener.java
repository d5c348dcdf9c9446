/*
 * On each map tap in MapActivity, records the tapped LatLng and shows a 6000 ms locating popup. It
 * then replaces originPoints with that single point as a NaviLatLng and starts an address lookup
 * through searchAddress.
 */
package com.telronor.CloudDriveStudent.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class MapClickListener implements AMap.OnMapClickListener {
    
    private MapActivity activity;
    
    MapClickListener(MapActivity activity) {
        this.activity = activity;
    }

    public void onMapClick(LatLng location) {
        activity.selectedLatLng = location;
        PopupHelper.showProgressPopup(activity.context, activity.rootLayout, "正在定位", -1, 6000);
        // Cleared first, so after a tap the list holds only the newest point.
        activity.originPoints.clear();
        activity.originPoints.add(new NaviLatLng(location.latitude, location.longitude));
        activity.searchAddress(location);
    }
    
}
