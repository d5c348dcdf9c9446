// Stand-in for AMap's 2D map SDK UiSettings (the map's own controls). Plain stand-in: see MapView.
package com.amap.api.maps2d;

public final class UiSettings {
	boolean myLocationButtonEnabled;

	UiSettings() {
	}

	/**
	 * Only stores the flag; AMap shows or hides the button.
	 */
	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
