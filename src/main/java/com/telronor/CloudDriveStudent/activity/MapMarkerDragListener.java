/*
 * Keeps a dragged marker's info window showing once the drag ends; the activity passed in is not
 * kept, and drag start and drag move do nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import com.amap.api.maps2d.AMap.OnMarkerDragListener;
import com.amap.api.maps2d.model.Marker;

final class MapMarkerDragListener implements OnMarkerDragListener {

	MapMarkerDragListener(MapActivity activity) {

	}

	@Override
	public final void onMarkerDrag(Marker maker) {

	}

	@Override
	public final void onMarkerDragEnd(Marker maker) {
		maker.showInfoWindow();
	}

	@Override
	public final void onMarkerDragStart(Marker maker) {
	}

}
