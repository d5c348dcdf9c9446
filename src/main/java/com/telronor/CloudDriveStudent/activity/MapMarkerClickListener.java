/*
 * Handles taps on MapActivity's markers: it shows the marker's info window, copies the marker's
 * title and position into the activity, and starts an address search for that position.
 */
package com.telronor.CloudDriveStudent.activity;

import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.model.Marker;

final class MapMarkerClickListener implements OnMarkerClickListener {

	private MapActivity activity;

	MapMarkerClickListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMarkerClick(Marker maker) {
		maker.showInfoWindow();
		this.activity.addressText.setText(maker.getTitle());
		this.activity.selectedLatLng = maker.getPosition();

		this.activity.searchAddress(maker.getPosition());
		// Returning true consumes the click, so the map does not also run its default marker
		// handling.
		return true;
	}

}
