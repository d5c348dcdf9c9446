// Stand-in for AMap's 2D map SDK LocationSource: the map activates it when its my-location layer
// is on, and it reports fixes to the map through OnLocationChangedListener. Plain stand-in: see
// MapView.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
