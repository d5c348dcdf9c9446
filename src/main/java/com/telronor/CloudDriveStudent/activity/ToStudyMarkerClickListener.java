package com.telronor.CloudDriveStudent.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

final class ToStudyMarkerClickListener implements AMap.OnMarkerClickListener {

	/**
	 * The activity argument is not kept.
	 */
	ToStudyMarkerClickListener(final ToStudyActivity activity) {
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		// consume the click so the map applies no default marker behaviour
		return true;
	}
}
